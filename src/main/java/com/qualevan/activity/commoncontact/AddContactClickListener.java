/*
 * Click handler that opens CommonUserAddActivity in TYPE_ADD mode from the owning
 * CommonUserActivity's context, so the user can enter a new contact.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import me.lib.logic.MyIntent;

class AddContactClickListener implements View.OnClickListener {
		final CommonUserActivity activity;
		/**
		 * Constructors
		 */
		AddContactClickListener(final CommonUserActivity activity) {
			super();
			this.activity = activity;
		}

		

		@Override
		public void onClick(View btn) {
			MyIntent.create(activity.context, CommonUserAddActivity.class).type(CommonUserAddActivity.TYPE_ADD).start();
		}
	}
