package com.qualevan.activity;

import android.view.View;

class DestinationInfoListShowListListener implements android.view.View.OnClickListener {

    final DestinationInfoList_Activity activity;

    DestinationInfoListShowListListener(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // 8 is View.GONE: the normal layout hides and the search layout shows.
        this.activity.normalLayout.setVisibility(8);
        this.activity.searchLayout.setVisibility(View.VISIBLE);
    }


}
