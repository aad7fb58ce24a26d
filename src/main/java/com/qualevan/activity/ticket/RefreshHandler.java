/*
 * Calls the order activity's refresh for every message it receives, ignoring each message's code
 * and content.
 */
package com.qualevan.activity.ticket;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final Ticket_TakeOrder_Activity activity;

    RefreshHandler(Ticket_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.refresh();
    }
}
