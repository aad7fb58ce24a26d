/*
 * Opens the departure-date picker when tapped, or shows a long toast saying there is no departure
 * plan and to ask by phone when the activity has no date data.
 */
package com.qualevan.activity.team.order;

import android.view.View;
import android.widget.Toast;

class PlanCallClickListener implements View.OnClickListener {
    final Travel_Team_TakeOrder_Activity activity;

    PlanCallClickListener(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both null and the exact string "[]" count as having no dates.
        if (activity.dateTimeJson == null || activity.dateTimeJson.equals("[]")) {
            Toast.makeText(activity, "没有发团计划，请电询", Toast.LENGTH_LONG).show();
        } else {
            activity.dateSelector.showPopup();
        }
    }
}
