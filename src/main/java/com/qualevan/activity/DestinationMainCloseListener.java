/*
 * Click handler that closes the destination main detail screen by calling finish on the activity
 * passed to its constructor.
 */
package com.qualevan.activity;

import android.view.View;

class DestinationMainCloseListener implements android.view.View.OnClickListener {

    final DestinationDetail_MainActivity activity;

    DestinationMainCloseListener(DestinationDetail_MainActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }


}
