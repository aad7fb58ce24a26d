/*
 * Closes SuggestionActivity when the attached view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class SuggestionCloseListener implements View.OnClickListener{
	
	final SuggestionActivity activity;
	
	SuggestionCloseListener(SuggestionActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
	
}
