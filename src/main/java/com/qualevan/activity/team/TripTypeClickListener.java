/*
 * Opens the product list screen for the tapped trip category, passing the matching ProductType
 * extra.
 */
package com.qualevan.activity.team;

import android.content.Intent;
import android.view.View;

class TripTypeClickListener implements View.OnClickListener {
    final TeamTrip_Type_Activity activity;

    TripTypeClickListener(TeamTrip_Type_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The clicked view's id serves as an index: 0 maps to ProductType "3", 1 to "2" and 2 to
        // "1"; any other id does nothing.
        int index = view.getId();
        
        if(index==0){
            Intent intent = new Intent(activity.context, TravelInfoList_Cluster_Activity.class);
            intent.putExtra("ProductType", "3");
            activity.startActivity(intent);
        }else if(index==1){
            Intent intent = new Intent(activity.context, TravelInfoList_Cluster_Activity.class);
            intent.putExtra("ProductType", "2");
            activity.startActivity(intent);
        }else if(index==2){
            Intent intent = new Intent(activity.context, TravelInfoList_Cluster_Activity.class);
            intent.putExtra("ProductType", "1");
            activity.startActivity(intent);
        }

    }
}
