/*
 * Click handler that finishes the owning CommonUserAddActivity, so the screen closes without
 * calling save.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
		final com.qualevan.activity.commoncontact.CommonUserAddActivity activity;
		/**
		 * Constructors
		 */
		CloseClickListener(final com.qualevan.activity.commoncontact.CommonUserAddActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View btn) {
			activity.finish();
		}
	}
