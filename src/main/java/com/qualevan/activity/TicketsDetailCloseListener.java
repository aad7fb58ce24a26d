/*
 * Closes TicketsDetailActivity when the attached view is clicked.
 */
package com.qualevan.activity;

import android.view.View;

class TicketsDetailCloseListener implements View.OnClickListener {
	
	final TicketsDetailActivity activity;
	
	TicketsDetailCloseListener(TicketsDetailActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
