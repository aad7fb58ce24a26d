/*
 * Closes the trip detail screen by finishing the activity this listener was built with.
 */
package com.qualevan.activity.team;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TeamTrip_Detail_Activity activity;

    BackClickListener(TeamTrip_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
