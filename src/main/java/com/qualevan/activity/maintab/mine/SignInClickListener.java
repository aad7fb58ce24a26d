/*
 * Forwards a click on today's week cell to the owning fragment's onSignClick through the
 * callback's owner reference.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
	
	final SignInCallBack signCallBack;
	
	SignInClickListener(SignInCallBack callBack){
		this.signCallBack = callBack;
	}

	@Override
	public void onClick(View arg0) {
		
		signCallBack.owner.onSignClick(arg0);
		
	}

}
