package com.qualevan.activity.maintab.mine;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class SignInPreDrawListener implements ViewTreeObserver.OnPreDrawListener{

	final SignFragment owner;
	
	SignInPreDrawListener(SignFragment fragment){
		owner = fragment;
	}
	
	@Override
	public boolean onPreDraw() {
		
		// centre the experience label above today's cell
		int[] location = new int[2];
		owner.signDayText.getLocationInWindow(location);
		// An x of 0 is treated as not yet laid out. Returning false cancels this draw pass, so the
		// label is placed before it shows. Example: x 300, width 102, label 60 gives margin 321.
		if(location[0]!=0){
			int todayCenterX = location[0]+owner.signDayText.getMeasuredWidth()/2;
			int marginLeft = todayCenterX-owner.signFlag.getMeasuredWidth()/2;
			RelativeLayout.LayoutParams layoutParams =  (android.widget.RelativeLayout.LayoutParams) owner.signFlag.getLayoutParams();
			layoutParams.leftMargin = marginLeft;
			owner.signFlag.setLayoutParams(layoutParams);
			// Placed once: setLayoutParams asks for a new layout, and so another pre-draw, every frame.
			owner.signDayText.getViewTreeObserver().removeOnPreDrawListener(this);
			return true;
		}
		return false;
	}

}
