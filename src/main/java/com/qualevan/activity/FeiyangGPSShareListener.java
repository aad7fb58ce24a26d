/*
 * Opens a share panel for the GPS screen, with a fixed link and the title and content taken from
 * the loaded GPS data.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.logic.ShareUmen;

class FeiyangGPSShareListener implements android.view.View.OnClickListener {
    final FeiyangGPSActivity activity;

    FeiyangGPSShareListener(FeiyangGPSActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // Until the data has loaded, gpsData is null and the tap does nothing.
        if (activity.gpsData != null) {
            ShareUmen share = new ShareUmen(activity.context);
            share.shareUrl = "http://www.tourservice.example/";
            share.shareTitle = activity.gpsData.data.ShareTitle;
            share.shareContent = activity.gpsData.data.ShareContent;
            share.openShare();
        }
    }


}
