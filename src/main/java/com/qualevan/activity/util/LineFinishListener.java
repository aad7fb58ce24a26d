package com.qualevan.activity.util;

import android.view.View;

/**
 * Finishes the zsh_lineActivity it was built with on any click.
 */
class LineFinishListener implements View.OnClickListener {

    final zsh_lineActivity activity;

    LineFinishListener(zsh_lineActivity paramzsh_lineActivity) {
        this.activity = paramzsh_lineActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
