/*
 * Click handler that takes CommonUserActivity out of edit mode and back to the plain list by
 * calling exitEditMode.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

class ShowContactsClickListener implements View.OnClickListener {
		final CommonUserActivity activity;
		/**
		 * Constructors
		 */
		ShowContactsClickListener(final CommonUserActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View btn) {
			activity.exitEditMode(); 
		}
	}
