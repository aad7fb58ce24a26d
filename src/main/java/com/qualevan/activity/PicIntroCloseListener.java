/*
 * Click handler that closes the picture introduction screen by calling finish on the activity
 * passed to its constructor.
 */
package com.qualevan.activity;

import android.view.View;

class PicIntroCloseListener implements android.view.View.OnClickListener {

    final Detail_Pic_Intro_Activity activity;

    PicIntroCloseListener(Detail_Pic_Intro_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
