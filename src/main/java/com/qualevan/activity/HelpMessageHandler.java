/*
 * Turns integer message codes sent to it into UI actions on the help list activity it holds:
 * either rendering the fetched items or showing a toast.
 */
package com.qualevan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Message 1 renders the items. Messages 0 and 99 show a long toast.
 * Any other message is ignored.
 */
class HelpMessageHandler extends Handler {
    final HelpListActivity activity;

    HelpMessageHandler(HelpListActivity helpListActivity) {
        this.activity = helpListActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(this.activity, "", Toast.LENGTH_LONG).show();
                return;
            case 1:
                this.activity.renderItems();
                return;
            case 99:
                Toast.makeText(this.activity, "", Toast.LENGTH_LONG).show();
                return;
            // Unknown codes are dropped silently, so a sender using a new code gets no visible
            // result.
            default:
                return;
        }
    }
}
