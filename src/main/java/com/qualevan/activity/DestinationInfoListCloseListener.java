/*
 * Click handler that closes the destination info list screen by calling finish on the activity
 * passed to its constructor.
 */
package com.qualevan.activity;

import android.view.View;

class DestinationInfoListCloseListener implements android.view.View.OnClickListener {

    final DestinationInfoList_Activity activity;

    DestinationInfoListCloseListener(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }


}
