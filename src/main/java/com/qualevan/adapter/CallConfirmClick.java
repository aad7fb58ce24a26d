/*
 * Right-button handler for the call confirmation dialog: it dials the stored number directly,
 * using the context of the order adapter reached through the listener that opened the dialog.
 */
package com.qualevan.adapter;

import android.view.View;

import me.lib.alert.MyAlertDialog;
import me.lib.logic.MyPhone;

class CallConfirmClick implements MyAlertDialog.MenuClick {
    final OfficePhoneClickListener parent;
    private final String phoneNumber;

    CallConfirmClick(OfficePhoneClickListener parent1, String phone) {
        this.parent = parent1;

        phoneNumber = phone;
    }

    @Override
    public void onClick(View view, MyAlertDialog dlg) {
        (new MyPhone(parent.adapter.context)).directCall(phoneNumber);
    }
}
