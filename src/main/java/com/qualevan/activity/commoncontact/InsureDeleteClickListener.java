/*
 * Click handler that calls InsureCommitActivity.onCommitClick with the activity's commitButton,
 * whichever view was clicked.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class InsureDeleteClickListener implements View.OnClickListener {
		final InsureCommitActivity activity;
		/**
		 * Constructors
		 */
		InsureDeleteClickListener(final InsureCommitActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View btn) {
			activity.onCommitClick(activity.commitButton);
		}
	}
