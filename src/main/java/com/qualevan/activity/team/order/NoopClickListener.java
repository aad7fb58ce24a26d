/*
 * Click handler that does nothing; it is used to make the bill panel consume taps.
 */
package com.qualevan.activity.team.order;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final ShowBillPopup popup;

    NoopClickListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
    }
}
