/*
 * Opens the cruise detail screen for a tapped row of the cruise list, passing that row's ID from
 * the list activity's adapter data as the string extra "ID".
 */
package com.qualevan.activity.cruise;

import android.view.View;
import android.widget.AdapterView;

import me.lib.logic.MyIntent;

class CruiseItemClickListener implements AdapterView.OnItemClickListener {
	final Cruise_InfoList_Activity activity;

	CruiseItemClickListener(Cruise_InfoList_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有头部，位置减一
		MyIntent.create(activity.context, Cruise_Detail_Activity.class).put("ID", activity.adapter.getDataList().get(position - 1).ID + "").start();
	}
}
