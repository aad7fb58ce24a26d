/*
 * Handles a tap on one row of the date list. It moves the single check mark to this row, records
 * the row's day as the popup's selectedDay, and passes that day to the callback that was given to
 * show().
 */
package com.qualevan.activity.team.order;

import android.view.View;

import com.qualevan.calendar.view.CalendarDay;

class DateCellClickListener implements View.OnClickListener {
    final DateSelectPopup.DateSelectAdapter.DateViewHolder holder;
    private final CalendarDay dateItem;

    DateCellClickListener(DateSelectPopup.DateSelectAdapter.DateViewHolder holder, CalendarDay dateItem) {
        this.holder = holder;
        this.dateItem = dateItem;
    }

    @Override
    public void onClick(View v) {
        //控制选择的效果，保证只有1个被选中
        if (this.holder.adapter.selectedView != null) {
            this.holder.adapter.selectedView.setSelected(false);
        }
        this.holder.checkImage.setSelected(true);
        this.holder.adapter.selectedView = this.holder.checkImage;

        // selectedDay is updated before the callback runs, so the popup already holds the tapped
        // day when the listener is called.
        this.holder.adapter.popup.selectedDay = this.dateItem;
        this.holder.adapter.popup.cellClickListener.onDateSelected(this.dateItem);
    }
}
