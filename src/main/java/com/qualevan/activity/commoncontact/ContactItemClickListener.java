/*
 * Row click handler for CommonUserActivity's contact list. In select mode it toggles the row's
 * selection on both the delete icon and the contact. Otherwise it opens the contact for editing.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import com.qualevan.bean.commoncontact.CommonContact;

import me.lib.logic.MyIntent;

class ContactItemClickListener implements View.OnClickListener {
		final com.qualevan.activity.commoncontact.CommonUserActivity.ContactAdapter.ContactViewHolder holder;
		private final CommonContact contact;
		/**
		 * Constructors
		 */
		ContactItemClickListener(final com.qualevan.activity.commoncontact.CommonUserActivity.ContactAdapter.ContactViewHolder holder, CommonContact contact) {
			super();
			this.holder = holder;
			this.contact = contact;
		}

		@Override
		public void onClick(View v) {
			if (holder.adapter.selectMode){
				// The icon's current state decides the new value, and the contact is set to match
				// so that countSelected counts it.
				if (holder.deleteIcon.isSelected()){
					holder.deleteIcon.setSelected(false);
					contact.setSelected(false);
				}else{
					holder.deleteIcon.setSelected(true);
					contact.setSelected(true);
				}
				
				// The delete button label follows the count only when the activity's type is 0:
				// two selected shows "删除(2)", and zero shows plain "删除".
				if(holder.adapter.activity.type==0){
					if(holder.adapter.activity.countSelected()==0){
						holder.adapter.activity.deleteButton.setText("删除");
					}else{
						holder.adapter.activity.deleteButton.setText("删除("+holder.adapter.activity.countSelected()+")");
					}
				}
			}else{
				// Outside select mode, a tap opens the contact for editing.
				MyIntent.create(holder.adapter.context, CommonUserAddActivity.class).type(CommonUserAddActivity.TYPE_EDIT).put("data", contact).start();
			}
		}
	}
