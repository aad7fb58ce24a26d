/*
 * Row button handler in InsureCommitActivity's insurer list that opens the tapped insurer in
 * CommonUserAddActivity for editing and waits for a result.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import com.qualevan.bean.commoncontact.CommonContact;

import me.lib.logic.MyIntent;

class InsurerEditClickListener implements View.OnClickListener {
		final InsureCommitActivity.InsureAdapter.InsureViewHolder holder;
		private final int position;
		private final CommonContact contact;
		/**
		 * Constructors
		 */
		InsurerEditClickListener(final InsureCommitActivity.InsureAdapter.InsureViewHolder holder, int position, CommonContact contact) {
			super();
			this.holder = holder;
			this.position = position;
			this.contact = contact;
		}

		@Override
		public void onClick(View btn) {
			// The row index is stored in selectedIndex before the screen opens, because the edit
			// result arrives later and is not passed a position here.
			holder.adapter.activity.selectedIndex = position;	
			// The add screen opens with this contact under "data".
			MyIntent intent = MyIntent.create(holder.adapter.context, CommonUserAddActivity.class).type(CommonUserAddActivity.TYPE_EDIT_FROM_RESULT).put("data", contact);		
			// Request code 1 is also the code AddInsurerClickListener uses when it opens the
			// picker.
			intent.startActivityForResult(1);
		}
	}
