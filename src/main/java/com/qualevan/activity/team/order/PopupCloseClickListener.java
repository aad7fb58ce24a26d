/*
 * Empty-area handler that asks the bill popup to dismiss, subject to its state checks.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final ShowBillPopup popup;

    PopupCloseClickListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
