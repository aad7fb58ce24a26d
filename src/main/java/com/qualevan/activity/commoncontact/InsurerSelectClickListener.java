/*
 * Row click handler for the insurer list that toggles selection on both the delete icon and the
 * contact, then relabels the delete button.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import com.qualevan.bean.commoncontact.CommonContact;

class InsurerSelectClickListener implements View.OnClickListener {
		final InsureCommitActivity.InsureAdapter.InsureViewHolder holder;
		private final CommonContact contact;
		/**
		 * Constructors
		 */
		InsurerSelectClickListener(final InsureCommitActivity.InsureAdapter.InsureViewHolder holder, CommonContact contact) {
			super();
			this.holder = holder;
			this.contact = contact;
		}

		@Override
		public void onClick(View v) {				
			if (holder.deleteIcon.isSelected()){
				holder.deleteIcon.setSelected(false);
				contact.setSelected(false);
			}else{
				holder.deleteIcon.setSelected(true);
				contact.setSelected(true);
			}
			// Unlike the contact list, the count is always shown here, so with nothing selected
			// the label reads "删除(0)".
			holder.adapter.activity.deleteButton.setText("删除("+holder.adapter.activity.countSelected()+")");
		}
	}
