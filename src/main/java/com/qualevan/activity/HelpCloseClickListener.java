/*
 * Click listener that closes the help list activity it was built with by finishing it.
 */
package com.qualevan.activity;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener {
    final HelpListActivity activity;

    HelpCloseClickListener(HelpListActivity helpListActivity) {
        this.activity = helpListActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
