/*
 * Handles a day picked in the calendar: a day with status 0 opens the balance dialog, and any
 * other day reprices the order for that date and closes the picker's info page.
 */
package com.qualevan.activity.team.order;

import com.qualevan.calendar.view.CalendarDay;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.util.CommonUtils;

class CalendarDateSelectListener implements CalendarPickerView.OnDateSelectedListener {
    final Travel_Team_TakeOrder_Activity activity;

    CalendarDateSelectListener(Travel_Team_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(CalendarDay calendarDay) {
        // Status 0 stops here without calling countPrices, so the order keeps its previous date
        // and prices.
        if (calendarDay.getStatus() == 0) {
            CommonUtils.showInsufficientBalanceDialog(activity.activityContext, "4000000000");
        } else {
            activity.countPrices(calendarDay.getDate());
            activity.dateSelector.hideInfoPage();
        }
    }
}
