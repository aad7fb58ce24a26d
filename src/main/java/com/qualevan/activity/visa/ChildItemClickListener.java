/*
 * Handles a pick in the second-level destination list that ChildCategoryClickListener fills, and
 * reaches VisaInfoListActivity through that listener. ID 0 maps to destinationId -1, the same
 * value the first-level ID 0 row sets, and any other ID becomes destinationId. The row's title is
 * then shown, the panels hidden and the data reloaded.
 */
package com.qualevan.activity.visa;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

 class ChildItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChildCategoryClickListener parent;


	ChildItemClickListener(ChildCategoryClickListener childCategoryClickListener) {
		this.parent = childCategoryClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object>map = (Map<String, Object>) this.parent.activity.unusedAdapter.getItem(position);
		if (Integer.valueOf(map.get("ID").toString()) == 0) {
			this.parent.activity.destinationId = -1;
		} else {
			this.parent.activity.destinationId = Integer.valueOf(map.get("ID").toString());
		}
		this.parent.activity.firstTabText.setText(map.get("Title").toString());
		this.parent.activity.destinationLayout.setVisibility(View.GONE);
		this.parent.activity.popupLayout.setVisibility(View.GONE);
		this.parent.activity.reloadData();
	}
}
