/*
 * Click handler for the hot-destination gallery. It picks a hotList entry from the clicked view's
 * id and opens DestinationDetail_Index_Activity with that entry's ID as GaddrID and its Title.
 */
package com.qualevan.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualevan.activity.DestinationDetail_Index_Activity;

import java.util.Map;

class ItemClickListener implements View.OnClickListener {
	final Strategy_Destination_Activity activity;

	ItemClickListener(Strategy_Destination_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		// The view id is reduced modulo the list size, so id 7 with 5 entries picks index 2; an
		// empty hotList throws ArithmeticException.
		Map<String, Object> topImage = activity.hotList.get(resId % activity.hotList.size());
		Intent intent = new Intent(activity.activity, DestinationDetail_Index_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("GaddrID", topImage.get("ID").toString());
		bundle.putString("Title", topImage.get("Title").toString());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
