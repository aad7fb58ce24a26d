/*
 * Dialog button handler that starts the owner's ClearCacheRunnable on a new thread, so the dialog
 * callback returns at once while clearing runs in the background.
 */
package com.qualevan.activity;

import android.content.DialogInterface;

class CacheModeDownloadListener implements android.content.DialogInterface.OnClickListener {
    final CacheAndUpdateModeActivity activity;

    CacheModeDownloadListener(CacheAndUpdateModeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new Thread(activity.new ClearCacheRunnable())).start();
    }
}
