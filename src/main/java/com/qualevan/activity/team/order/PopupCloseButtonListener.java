/*
 * Close-icon handler that asks the bill popup to dismiss, subject to its state checks.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class PopupCloseButtonListener implements View.OnClickListener {
    final ShowBillPopup popup;

    PopupCloseButtonListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
