/*
 * Row click handler for SingleContactSelectActivity that marks the tapped row as selected and
 * returns its contact to the caller.
 */
package com.qualevan.activity.commoncontact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qualevan.bean.commoncontact.CommonContact;

class ContactSelectClickListener implements View.OnClickListener {
		final SingleContactSelectActivity.ContactAdapter.ContactViewHolder holder;
		private final CommonContact contact;
		/**
		 * Constructors
		 */
		ContactSelectClickListener(final com.qualevan.activity.commoncontact.SingleContactSelectActivity.ContactAdapter.ContactViewHolder holder, CommonContact contact) {
			super();
			this.holder = holder;
			this.contact = contact;
		}

		@Override
		public void onClick(View v) {

			// Clears the previously highlighted row first. selectedView is set only in bindView
			// for a row matching the preselected contact, so it stays null when no row matched.
			if (holder.adapter.selectedView != null){
				holder.adapter.selectedView.setSelected(false);
			}
			holder.selectedImage.setSelected(true);
			
			// The contact goes back under "data" with RESULT_OK, the same key and code the
			// activity uses for a phone-book pick.
			Intent intent = new Intent();
			intent.putExtra("data", contact);
			holder.adapter.activity.setResult(Activity.RESULT_OK, intent);
			holder.adapter.activity.finish();
		}
	}
