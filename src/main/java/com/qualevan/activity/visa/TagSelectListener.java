/*
 * Handles a pick in the option popup. The clicked view's tag, parsed as an integer, becomes
 * personnelIndex; the personnel data is then parsed again, the adapter refreshed and the popup
 * hidden. The tag must hold integer text, or parsing throws.
 */
package com.qualevan.activity.visa;

import android.view.View;

// 下拉选项响应的事件
 class TagSelectListener implements View.OnClickListener {

	final VisaDetail_Personal_Activity activity;
	
	TagSelectListener(VisaDetail_Personal_Activity visaDetail_Personal_Activity) {
		this.activity = visaDetail_Personal_Activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.personnelIndex = Integer.valueOf(v.getTag().toString());
		this.activity.parsePersonnelData();
		this.activity.refreshAdapter();
		this.activity.optionPopupLayout.setVisibility(View.GONE);
	}
}
