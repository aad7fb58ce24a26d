/*
 * Click handler that switches CommonUserActivity into edit mode through enterEditMode;
 * ReloadClickListener does the same.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
		final CommonUserActivity activity;
		/**
		 * Constructors
		 */
		RefreshClickListener(final CommonUserActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.enterEditMode();
		}
	}
