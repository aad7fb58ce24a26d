/*
 * Opens the destination index detail screen for a tapped list row and passes that row's GaddrID
 * and Title as string extras.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DestinationInfoListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final DestinationInfoList_Activity activity;

    DestinationInfoListItemClickListener(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent intent = new Intent(this.activity, DestinationDetail_Index_Activity.class);
        Bundle bundle = new Bundle();
        // Both values come from the same adapter row at the tapped position and go through
        // toString, so the detail screen receives them as text.
        bundle.putString("GaddrID", this.activity.adapter.getRowData(position).get("GaddrID").toString());
        bundle.putString("Title", this.activity.adapter.getRowData(position).get("Title").toString());
        intent.putExtras(bundle);
        this.activity.startActivity(intent);

    }

}
