/*
 * Header button handler for SingleContactSelectActivity that starts the phone-book picker through
 * ContactActivity.startPickContact; the picked number is handled in the activity's
 * onActivityResult.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import com.qualevan.activity.common.ContactActivity;

class ContactPickActivityClickListener implements View.OnClickListener {
		final SingleContactSelectActivity activity;
		/**
		 * Constructors
		 */
		ContactPickActivityClickListener(final SingleContactSelectActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			ContactActivity.startPickContact(activity.context);
		}
	}
