/*
 * Handles a click on a first-level destination row in VisaInfoListActivity's continent list. A row
 * whose ID is 0 sets destinationId to -1, shows its Title on the first tab, hides both panels and
 * reloads. Any other row fills the second-level list from its Children, and ChildItemClickListener
 * handles the pick made there.
 */
package com.qualevan.activity.visa;

import android.view.View;
import android.widget.AdapterView;

import com.qualevan.adapter.DestinationAdapter;

import java.util.List;
import java.util.Map;

// 子类按钮点击后响应的事件
 class ChildCategoryClickListener implements AdapterView.OnItemClickListener {

	
	final VisaInfoListActivity activity;


	ChildCategoryClickListener(VisaInfoListActivity visaInfoListActivity) {
		this.activity = visaInfoListActivity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object>map = (Map<String, Object>) this.activity.continentAdapter.getItem(position);
		if (Integer.valueOf(map.get("ID").toString()) == 0) {
			this.activity.destinationId = -1;
			this.activity.firstTabText.setText(map.get("Title").toString());
			this.activity.destinationLayout.setVisibility(View.GONE);
			this.activity.popupLayout.setVisibility(View.GONE);
			this.activity.reloadData();
		} else {
			this.activity.secondLevelLayout.setVisibility(View.VISIBLE);
			List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("Children");
			// Each click on a non-zero first-level row builds a fresh adapter and a fresh
			// listener, which replace the ones from the previous click.
			this.activity.unusedAdapter = new DestinationAdapter(this.activity, this.activity.secondLevelList);
			this.activity.unusedAdapter.setData(list);
			this.activity.secondLevelList.setAdapter(this.activity.unusedAdapter);
			this.activity.secondLevelList.setOnItemClickListener(new ChildItemClickListener(this));
		}
	}
}
