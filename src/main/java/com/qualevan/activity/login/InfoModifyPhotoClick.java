/*
 * Click listener that installs a fresh InfoModifyPhotoCallBack on the activity's shared photoTake
 * and then starts photo selection.
 */
package com.qualevan.activity.login;

import android.view.View;

class InfoModifyPhotoClick implements android.view.View.OnClickListener {

    final InfoModifyActivity activity;

    InfoModifyPhotoClick(InfoModifyActivity infomodifyactivity) {
        activity = infomodifyactivity;
    }

    public void onClick(View view) {
        // The callback is set before startGetPhoto because the chosen picture is delivered through
        // it.
        activity.photoTake.setCallBack(new InfoModifyPhotoCallBack(this));
        activity.photoTake.startGetPhoto();
    }
}
