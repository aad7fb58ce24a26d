/*
 * Click handler that calls finish on the zsh_lineActivity given to its constructor, closing that
 * screen on each tap.
 */
package com.qualevan.activity.util;

import android.view.View;

class LineFinishListener implements View.OnClickListener {

    final zsh_lineActivity activity;

    LineFinishListener(zsh_lineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
