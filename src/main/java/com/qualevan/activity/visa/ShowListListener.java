/*
 * Click handler that switches VisaInfoListActivity into search mode by hiding normalLayout and
 * showing searchLayout; HideListListener reverses it.
 */
package com.qualevan.activity.visa;

import android.view.View;

// 展示搜索界面的按钮响应的事件

 class ShowListListener implements View.OnClickListener {
	
	final VisaInfoListActivity activity;


	ShowListListener(VisaInfoListActivity visaInfoListActivity) {
		this.activity = visaInfoListActivity;
	}




	@Override
	public void onClick(View v) {
		this.activity.normalLayout.setVisibility(View.GONE);
		this.activity.searchLayout.setVisibility(View.VISIBLE);
	}
}
