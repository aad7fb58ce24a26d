/*
 * Closes Tips_Pic_Intro_Activity when the attached view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class TipsPicCloseListener implements View.OnClickListener{
	
	final Tips_Pic_Intro_Activity activity;
	
	TipsPicCloseListener(Tips_Pic_Intro_Activity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
