/*
 * Click handler for tiles 0–3 of the hot-destination grid. It posts a DestinationItemClickTask to
 * the clicked view's queue, carrying the tile's destination and position, instead of acting at
 * once.
 */
package com.qualevan.activity.search;

import android.view.View;

import com.qualevan.bean.search.HotDestinationList;

class DestinationItemClickListener implements View.OnClickListener {
    final HotDestinationCallBack callBack;

    private final HotDestinationList.HotDestination destination;

    private final int index;

    DestinationItemClickListener(HotDestinationCallBack callBack, HotDestinationList.HotDestination destination, int index) {
        this.callBack = callBack;
        this.destination = destination;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        v.post(new DestinationItemClickTask(this, v, destination, index));
    }
}
