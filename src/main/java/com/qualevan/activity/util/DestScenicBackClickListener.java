/*
 * Click listener that finishes the held zsh_Dest_Scenic_DetailActivity_for_zsh, closing that
 * screen whenever its attached view is clicked.
 */
package com.qualevan.activity.util;

import android.view.View;

class DestScenicBackClickListener implements View.OnClickListener{

    final zsh_Dest_Scenic_DetailActivity_for_zsh activity;
    DestScenicBackClickListener (zsh_Dest_Scenic_DetailActivity_for_zsh this_){
        activity=this_;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
