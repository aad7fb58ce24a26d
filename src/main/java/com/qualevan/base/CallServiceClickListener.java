/*
 * On click, asks CommonUtils to show its service dialog over the tabbed detail activity, always
 * passing the same fixed number string.
 */
package com.qualevan.base;

import android.view.View;

import com.qualevan.util.CommonUtils;

class CallServiceClickListener implements View.OnClickListener {
	final TabbedDetailActivity activity;
	
	CallServiceClickListener(TabbedDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		CommonUtils.showServiceDialog(activity, "4000000000");
	}

}
