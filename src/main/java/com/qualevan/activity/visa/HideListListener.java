/*
 * Click handler that takes VisaInfoListActivity out of search mode by showing normalLayout and
 * hiding searchLayout; ShowListListener does the reverse.
 */
package com.qualevan.activity.visa;

import android.view.View;

// 隐藏搜索界面的按钮点击事件

 class HideListListener implements View.OnClickListener {
	
	final VisaInfoListActivity activity;


	HideListListener(VisaInfoListActivity visaInfoListActivity) {
		this.activity = visaInfoListActivity;
	}






	@Override
	public void onClick(View v) {
		this.activity.normalLayout.setVisibility(View.VISIBLE);
		this.activity.searchLayout.setVisibility(View.GONE);
	}
}
