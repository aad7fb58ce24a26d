/*
 * Finishes the PaySuccessActivity it was given when the view it listens on is clicked, closing
 * that screen.
 */
package com.qualevan.activity.util;

import android.view.View;

class SuccessFinishClickListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    SuccessFinishClickListener(PaySuccessActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
