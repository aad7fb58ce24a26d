/*
 * Click handler that closes the destination index detail screen by calling finish on the activity
 * passed to its constructor.
 */
package com.qualevan.activity;

import android.view.View;

class DestinationIndexCloseListener implements android.view.View.OnClickListener {

    final DestinationDetail_Index_Activity activity;

    DestinationIndexCloseListener(DestinationDetail_Index_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }


}
