/*
 * Click handler that shows the option popup of VisaDetail_Personal_Activity; TagSelectListener
 * hides it again after a pick.
 */
package com.qualevan.activity.visa;

import android.view.View;

// 展示下拉选项的按钮响应的事件

 class ShowPanelListener implements View.OnClickListener {

	final VisaDetail_Personal_Activity activity;


	ShowPanelListener(VisaDetail_Personal_Activity visaDetailActivity) {
		this.activity = visaDetailActivity;
	}



	@Override
	public void onClick(View v) {
		activity.optionPopupLayout.setVisibility(View.VISIBLE);
	}
}
