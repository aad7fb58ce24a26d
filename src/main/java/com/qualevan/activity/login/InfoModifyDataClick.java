/*
 * Click listener that hands submission of the edited profile data to
 * InfoModifyActivity.submitInfo.
 */
package com.qualevan.activity.login;

import android.view.View;

class InfoModifyDataClick implements android.view.View.OnClickListener {

    final InfoModifyActivity activity;

    InfoModifyDataClick(InfoModifyActivity infomodifyactivity) {
        activity = infomodifyactivity;
    }

    public void onClick(View view) {
        activity.submitInfo();
    }
}
