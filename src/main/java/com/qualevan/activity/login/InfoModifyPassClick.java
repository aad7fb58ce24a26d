/*
 * Click listener that opens PassModifyActivity from InfoModifyActivity. Unlike PassForgetHandler,
 * it puts no MT extra on the intent.
 */
package com.qualevan.activity.login;

import android.content.Intent;
import android.view.View;

class InfoModifyPassClick implements android.view.View.OnClickListener {

    final InfoModifyActivity activity;

    InfoModifyPassClick(InfoModifyActivity infomodifyactivity) {
        activity = infomodifyactivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, PassModifyActivity.class);
        activity.startActivity(intent);
    }
}
