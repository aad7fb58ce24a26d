package com.qualevan.activity.commoncontact;

import android.view.View;

import me.lib.logic.MyIntent;

class AddContactClickListener implements View.OnClickListener {
		final CommonUserActivity activity;
		/**
		 * Constructors
		 */
		AddContactClickListener(final CommonUserActivity activity) {
			super();
			this.activity = activity;
		}

		

		@Override
		public void onClick(View btn) {
			// This opens the add screen with type 0. Editing from a row uses type 1.
			MyIntent.create(activity.context, CommonUserAddActivity.class).type(0).start();
		}
	}
