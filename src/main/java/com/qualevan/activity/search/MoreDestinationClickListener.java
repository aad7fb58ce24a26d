/*
 * Click handler for tiles 4–7 of the hot-destination grid. It posts a MoreDestinationClickTask on
 * the clicked view, so the second sub-pane toggles from the view's queue.
 */
package com.qualevan.activity.search;

import android.view.View;

import com.qualevan.bean.search.HotDestinationList;

class MoreDestinationClickListener implements View.OnClickListener {
    final HotDestinationCallBack callBack;

    private final HotDestinationList.HotDestination destination;


    MoreDestinationClickListener(HotDestinationCallBack callBack, HotDestinationList.HotDestination destination) {
        this.callBack = callBack;
        this.destination = destination;
    }

    @Override
    public void onClick(View v) {
        v.post(new MoreDestinationClickTask(this, v, destination));
    }
}
