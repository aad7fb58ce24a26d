/*
 * Click handler that calls InsureCommitActivity.enterDeleteMode, ignoring the clicked view, just
 * as InsureRefreshClickListener does.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class InsureReloadClickListener implements View.OnClickListener {
		final InsureCommitActivity activity;
		/**
		 * Constructors
		 */
		InsureReloadClickListener(final InsureCommitActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.enterDeleteMode();
		}
	}
