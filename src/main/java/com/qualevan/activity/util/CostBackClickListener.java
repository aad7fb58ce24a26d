/*
 * Finishes the zsh_CostActivity passed to its constructor whenever the view it listens to is
 * clicked.
 */
package com.qualevan.activity.util;

import android.view.View;

class CostBackClickListener implements View.OnClickListener{
    final zsh_CostActivity activity;

    CostBackClickListener(zsh_CostActivity this_) {
        activity = this_;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
