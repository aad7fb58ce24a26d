/*
 * Click handler that calls finish on the AdvertiseMentActivity given to its constructor, closing
 * that screen on any tap.
 */
package com.qualevan.activity.util;

import android.view.View;

class AdvertiseFinishListener implements View.OnClickListener {

    final AdvertiseMentActivity activity;

    AdvertiseFinishListener(AdvertiseMentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
