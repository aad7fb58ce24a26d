/*
 * Click handler that hides the normal layout and shows the search layout of the destination list
 * screen; the show map listener does the reverse.
 */
package com.qualevan.activity;

import android.view.View;

class DestinationInfoListShowListListener implements android.view.View.OnClickListener {

    final DestinationInfoList_Activity activity;

    DestinationInfoListShowListListener(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        this.activity.normalLayout.setVisibility(View.GONE);
        this.activity.searchLayout.setVisibility(View.VISIBLE);
    }


}
