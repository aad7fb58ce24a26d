/*
 * Click handler that closes the cache and update mode screen by finishing the activity it was
 * built with.
 */
package com.qualevan.activity;

import android.view.View;

class CacheModeCloseListener implements android.view.View.OnClickListener {
    final CacheAndUpdateModeActivity activity;

    CacheModeCloseListener(CacheAndUpdateModeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
