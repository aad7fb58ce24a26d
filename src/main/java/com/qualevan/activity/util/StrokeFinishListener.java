package com.qualevan.activity.util;

import android.view.View;

/**
 * Closes the activity it was built with whenever the attached view is clicked.
 */
class StrokeFinishListener implements View.OnClickListener {

    final zsh_StrokeActivity activity;

    StrokeFinishListener(zsh_StrokeActivity paramZsh_StrokeActivity) {
        this.activity = paramZsh_StrokeActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
