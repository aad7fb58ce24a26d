/*
 * Switches the destination list to address type "0": it swaps the two tab underline images,
 * records the new type, shows a loading message and reloads the list on a background thread.
 */
package com.qualevan.activity;

import android.view.View;

import com.qualevan.R;
import com.qualevan.util.CommonUtils;

class DestinationInfoListTabListener implements android.view.View.OnClickListener {

    final DestinationInfoList_Activity activity;

    DestinationInfoListTabListener(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab that is already active does nothing, so no duplicate load starts.
        if (!this.activity.addrType.equals("0")) {
            this.activity.featureFilter1.setImageResource(R.drawable.line_top_new);
            this.activity.featureFilter2.setImageResource(R.drawable.line_red);
            this.activity.addrType = "0";
            CommonUtils.showProgress(this.activity.progressDialog, "正在加载数据，请稍候...", false);
            new Thread(this.activity.new LoadDetailTask()).start();
        }

    }


}
