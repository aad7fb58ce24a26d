/*
 * Wraps a call to the activity's pickerView.refresh() in a Runnable, so the refresh can be handed
 * off and run later.
 */
package com.qualevan.calendar;

class PickerRefreshTask implements Runnable {
    @Override
    public void run() {
        activity.pickerView.refresh();
    }

    final CalendarPickActivity activity;

    PickerRefreshTask(CalendarPickActivity activity) {
        this.activity = activity;
    }
}
