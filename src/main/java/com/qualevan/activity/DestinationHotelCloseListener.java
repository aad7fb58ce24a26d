/*
 * Click handler that closes the hotel destination detail screen by calling finish on the activity
 * passed to its constructor.
 */
package com.qualevan.activity;

import android.view.View;

class DestinationHotelCloseListener implements android.view.View.OnClickListener {

    final DestinationDetail_Hotel_Activity activity;

    DestinationHotelCloseListener(DestinationDetail_Hotel_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }


}
