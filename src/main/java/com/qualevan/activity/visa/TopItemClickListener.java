/*
 * Handles a pick in VisaInfoListActivity's visa type list. The row's ID, parsed from text, becomes
 * visaType and its Name is shown on the second tab. The second-level list and the popup are then
 * hidden and the list reloads.
 */
package com.qualevan.activity.visa;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

// 类型列表项点击后响应的事件
 class TopItemClickListener implements AdapterView.OnItemClickListener {

	
	final VisaInfoListActivity activity;

	TopItemClickListener(VisaInfoListActivity visaInfoListActivity) {
		this.activity = visaInfoListActivity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object>detailMap = (Map<String, Object>) this.activity.visaTypeAdapter.getItem(position);
		this.activity.visaType = Integer.valueOf(detailMap.get("ID").toString());
		this.activity.secondTabText.setText(detailMap.get("Name").toString());
		this.activity.secondLevelListView.setVisibility(View.GONE);
		this.activity.popupLayout.setVisibility(View.GONE);
		this.activity.reloadData();
	}
}
