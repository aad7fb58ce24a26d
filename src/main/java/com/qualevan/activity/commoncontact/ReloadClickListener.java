/*
 * Click handler that calls CommonUserActivity.enterEditMode, ignoring the clicked view, just as
 * RefreshClickListener does.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
		final CommonUserActivity activity;
		/**
		 * Constructors
		 */
		ReloadClickListener(final CommonUserActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.enterEditMode();
		}
	}
