/*
 * Opens the self-drive order form from the detail screen. It passes the chosen package index, the
 * whole detail array as a JSON string and the per-person discount, which the form reads back in
 * parseIntent.
 */
package com.qualevan.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenTakeOrderListener implements View.OnClickListener{
    final TravelDetail_SelfDActivity_zsh activity;
    OpenTakeOrderListener(TravelDetail_SelfDActivity_zsh activity){
        this.activity = activity;
    }
    public void onClick(View view) {
        Intent intent = new Intent(activity,Travel_SelfD_TakeOrder_Activity.class);
        Bundle data = new Bundle();
        data.putInt("chosedId", activity.counter);
        data.putString("info", activity.detailArray.toString());
        data.putInt("PrivilegePrice", activity.privilegePrice); // 添加满减金额
        intent.putExtras(data);
        activity.startActivity(intent);
    }
}
