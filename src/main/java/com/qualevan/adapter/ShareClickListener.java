/*
 * Starts a direct share of a fixed title and text when the adapter has a share listener; with none
 * set, the click does nothing.
 */
package com.qualevan.adapter;

import android.app.Activity;
import android.view.View;

import me.lib.logic.ShareUmen;

class ShareClickListener implements View.OnClickListener {
	final TicketTypeAdapter owner;
	ShareClickListener(TicketTypeAdapter adapter){
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		if(owner.shareListener != null){
			// The adapter's context is cast to Activity, so the adapter must have been built with
			// an Activity.
			ShareUmen umen = new ShareUmen((Activity) owner.context);
			umen.shareTitle = "还在纠结这个夏天去哪里解暑吗？听说青溪谷要举办国际漂流比赛!并且用悦行手机APP购买青溪谷门票可以获得全网最低价。某某某都可以去“漂”，你还有什么理由不去漂？我们的口号就是让你们漂个爽!";
			umen.shareContent = "还在纠结这个夏天去哪里解暑吗？听说青溪谷要举办国际漂流比赛!并且用悦行手机APP购买青溪谷门票可以获得全网最低价。某某某都可以去“漂”，你还有什么理由不去漂？我们的口号就是让你们漂个爽！下载地址：http://download.example/app\n";
			umen.directShare(owner.shareListener);
		}
	}

}
