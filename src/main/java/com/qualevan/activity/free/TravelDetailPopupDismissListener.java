/*
 * Closes the detail screen's popup window on click, and does nothing if the popup is null or not
 * showing.
 */
package com.qualevan.activity.free;

import android.view.View;

class TravelDetailPopupDismissListener implements android.view.View.OnClickListener {

    TravelDetailPopupDismissListener(TravelDetail_Free_zsh_Activity detailActivity) {
        activity = detailActivity;
    }

    final TravelDetail_Free_zsh_Activity activity;
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) 
        	activity.popupWindow.dismiss(); 
    }
    
}
