/*
 * Posts a MultiClicker trigger event with the value 1 on the default EventBus for each click on
 * the about screen, leaving any counting to the event's receivers.
 */
package com.qualevan.activity;

import android.view.View;

import me.lib.logic.MultiClicker;

//<editor-fold desc="关于点击监听类">
class AboutClickListener implements View.OnClickListener{

	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		de.greenrobot.event.EventBus.getDefault().post(new MultiClicker.TriggerEvent(1));
	}
}//</editor-fold>
