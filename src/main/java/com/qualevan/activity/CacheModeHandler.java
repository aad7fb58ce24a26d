/*
 * Handler subclass that keeps a reference to the cache and update mode screen for messages posted
 * to it.
 */
package com.qualevan.activity;

import android.os.Handler;
import android.os.Message;

class CacheModeHandler extends Handler {
    final CacheAndUpdateModeActivity activity;

    CacheModeHandler(CacheAndUpdateModeActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message message) {
        // No message is handled
        switch (message.what) {
        }
    }
}
