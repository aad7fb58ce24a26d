/*
 * Finishes the zsh_PromptActivity passed to its constructor whenever the view it is attached to is
 * clicked.
 */
package com.qualevan.activity.util;

import android.view.View;

class PromptBackClickListener implements View.OnClickListener{

    final zsh_PromptActivity activity;
    PromptBackClickListener (zsh_PromptActivity this_){
        activity=this_;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
    

}
