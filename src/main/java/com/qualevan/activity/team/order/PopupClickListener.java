/*
 * Routes each click inside the date popup by the view that was hit. Close, cancel and the empty
 * area all run the animated hideInfoPage, and the list and calendar tabs switch the workspace to
 * screen 0 or 1. The empty area is matched by id because PopupViews keeps no field for it.
 */
package com.qualevan.activity.team.order;

import android.view.View;

import com.qualevan.R;

class PopupClickListener implements View.OnClickListener {
    final DateSelectPopup.PopupViews popupViews;

    PopupClickListener(DateSelectPopup.PopupViews popupViews) {
        this.popupViews = popupViews;
    }

    @Override
    public void onClick(View v) {
        if (v == this.popupViews.closeButton) {
            this.popupViews.popup.hideInfoPage();
        } else if (v == this.popupViews.cancelButton) {
            this.popupViews.popup.hideInfoPage();
        } else if (v == this.popupViews.listPage) {
            this.popupViews.workSpace.setToScreen(0);
        } else if (v == this.popupViews.calendarPage) {
            this.popupViews.workSpace.setToScreen(1);
        } else if (v.getId() == R.id.empty) {
            this.popupViews.popup.hideInfoPage();
        }
    }
}
