/*
 * Click handler that calls InsureCommitActivity.onDeleteClick with the activity's deleteButton,
 * whichever view was clicked.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class InsureEditClickListener implements View.OnClickListener {
		final InsureCommitActivity activity;
		/**
		 * Constructors
		 */
		InsureEditClickListener(final InsureCommitActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View btn) {
			activity.onDeleteClick(activity.deleteButton);
		}
	}
