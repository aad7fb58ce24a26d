/*
 * Dialog menu callback that is bound to one position and acts on the contact held by
 * CommonUserAddActivity.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import me.lib.alert.MyAlertDialog;

class ConfirmDeleteMenuClick implements MyAlertDialog.MenuClick {
		final com.qualevan.activity.commoncontact.CommonUserAddActivity activity;
		private final int position;
		/**
		 * Constructors
		 */
		ConfirmDeleteMenuClick(final com.qualevan.activity.commoncontact.CommonUserAddActivity activity, int position) {
			super();
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onClick(View menu, MyAlertDialog dialog) { 
			// The stored position is written into the contact's ID before the contact goes to
			// dataManager.updateContact, so the update carries that value as its ID.
			activity.contact.ID=position;			
			activity.dataManager.updateContact(activity.context, activity.contact);
		}
	}
