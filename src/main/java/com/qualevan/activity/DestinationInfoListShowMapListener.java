/*
 * Click handler that shows the normal layout and hides the search layout of the destination list
 * screen; the show list listener does the reverse.
 */
package com.qualevan.activity;

import android.view.View;

class DestinationInfoListShowMapListener implements android.view.View.OnClickListener {

    final DestinationInfoList_Activity activity;

    DestinationInfoListShowMapListener(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        this.activity.normalLayout.setVisibility(View.VISIBLE);
        this.activity.searchLayout.setVisibility(View.GONE);
    }


}
