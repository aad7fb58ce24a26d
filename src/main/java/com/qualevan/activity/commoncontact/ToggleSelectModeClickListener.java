/*
 * Click handler that passes the activity's deleteButton to CommonUserActivity.deleteSelected,
 * ignoring the view that was clicked.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class ToggleSelectModeClickListener implements View.OnClickListener {
		final CommonUserActivity activity;
		/**
		 * Constructors
		 */
		ToggleSelectModeClickListener(final CommonUserActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.deleteSelected(activity.deleteButton);
		}
	}
