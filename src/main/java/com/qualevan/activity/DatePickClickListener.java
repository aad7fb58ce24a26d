/*
 * Opens the calendar picker for the detail fragment's date, passing type "2" and the fragment's
 * selectable-date JSON, and starts it for a result with request code 4 on the host activity, so
 * the pick returns to that activity.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualevan.calendar.CalendarPickActivity;

class DatePickClickListener implements View.OnClickListener {
    final FreeDetailInfoFragment fragment;

    DatePickClickListener(FreeDetailInfoFragment freeDetailInfoFragment) {
        this.fragment = freeDetailInfoFragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bl = new Bundle();
        bl.putString("type", "2");
        bl.putString("dateTime", this.fragment.dateTimeJson);
        intent.putExtras(bl);
        intent.setClass(this.fragment.getActivity(), CalendarPickActivity.class);
        this.fragment.getActivity().startActivityForResult(intent, 4);
    }
}
