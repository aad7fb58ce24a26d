package com.qualevan.activity.team.order;

import me.lib.view.WorkSpace;

/**
 * Keeps the list and calendar tabs in step with the page the work space shows: screen 0 is the
 * list page, screen 1 the calendar.
 */
class PageChangeListener implements WorkSpace.OnPageChaged {
    final DateSelectPopup.PopupViews popupViews;

    PageChangeListener(DateSelectPopup.PopupViews popupViews) {
        this.popupViews = popupViews;
    }

    @Override
    public void onPageChaged(int page) {
        if (page == 0) {
            this.popupViews.showListPage();
        } else {
            this.popupViews.showCalendarPage();
        }
    }
}
