/*
 * Click handler that takes InsureCommitActivity out of delete mode by calling exitDeleteMode,
 * ignoring the clicked view.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class InsureShowClickListener implements View.OnClickListener {
		final InsureCommitActivity activity;
		/**
		 * Constructors
		 */
		InsureShowClickListener(final InsureCommitActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View btn) {
			activity.exitDeleteMode();
		}
	}
