/*
 * Click handler that closes the VisaDetail_Personal_Activity it holds by calling finish on it.
 */
package com.qualevan.activity.visa;

import android.view.View;

// 点击后结束当前页面

 class PersonalBackListener implements View.OnClickListener {

	
	final VisaDetail_Personal_Activity activity;


	PersonalBackListener(VisaDetail_Personal_Activity visaDetailActivity) {
		this.activity = visaDetailActivity;
	}



	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
