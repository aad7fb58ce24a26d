/*
 * Click handler that calls CommonUserAddActivity.save with the activity's saveButton, whichever
 * view triggered the click.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class SaveContactClickListener implements View.OnClickListener {
		final com.qualevan.activity.commoncontact.CommonUserAddActivity activity;
		/**
		 * Constructors
		 */
		SaveContactClickListener(final com.qualevan.activity.commoncontact.CommonUserAddActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.save(activity.saveButton);
		}
	}
