/*
 * Click handler that calls finish on the zsh_StrokeActivity given to its constructor, closing that
 * screen on each tap.
 */
package com.qualevan.activity.util;

import android.view.View;

class StrokeFinishListener implements View.OnClickListener {

    final zsh_StrokeActivity activity;

    StrokeFinishListener(zsh_StrokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
