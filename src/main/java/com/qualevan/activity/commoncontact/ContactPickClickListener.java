/*
 * Click handler that forwards to CommonUserAddActivity.contactBtn, always passing the activity's
 * contactButton rather than the view that was clicked.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class ContactPickClickListener implements View.OnClickListener {
		final com.qualevan.activity.commoncontact.CommonUserAddActivity activity;
		/**
		 * Constructors
		 */
		ContactPickClickListener(final com.qualevan.activity.commoncontact.CommonUserAddActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.contactBtn(activity.contactButton);
		}
	}
