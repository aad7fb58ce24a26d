/*
 * Starts a keyword search in VisaInfoListActivity. An empty search box only shows a toast;
 * otherwise the text is stored as keyword and loadFirstPage runs. A box that holds only spaces
 * passes the check.
 */
package com.qualevan.activity.visa;

import android.view.View;
import android.widget.Toast;

// 搜索按钮点击后响应的事件

 class SearchClickListener implements View.OnClickListener {

	final VisaInfoListActivity activity;


	SearchClickListener(VisaInfoListActivity visaInfoListActivity) {
		this.activity = visaInfoListActivity;
	}





	@Override
	public void onClick(View v) {
		if (this.activity.searchEditText.getText().toString().equals("")) {
			Toast.makeText(this.activity.context, "请输入搜索内容", Toast.LENGTH_LONG).show();
		} else {
			this.activity.keyword = this.activity.searchEditText.getText().toString();
			this.activity.loadFirstPage();
		}
	}
}
