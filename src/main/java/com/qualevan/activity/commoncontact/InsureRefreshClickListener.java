/*
 * Click handler that puts InsureCommitActivity into delete mode by calling enterDeleteMode; it
 * ignores the clicked view.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class InsureRefreshClickListener implements View.OnClickListener {
		final InsureCommitActivity activity;
		/**
		 * Constructors
		 */
		InsureRefreshClickListener(final InsureCommitActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View btn) {
			activity.enterDeleteMode();
		}
	}
