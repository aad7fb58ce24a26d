package com.qualevan.bean.search;

import android.view.View;

/**
 * Lets an item expose and replace the View click listener it carries.
 */
public interface OnClickAble {
	View . OnClickListener getOnClickListener();
	void setOnClickListener(View . OnClickListener onClickListener);

}
