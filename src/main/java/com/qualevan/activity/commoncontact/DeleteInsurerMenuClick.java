/*
 * Dialog callback that removes every selected insurer from InsureCommitActivity's contacts,
 * re-enables selection, rebinds the list and leaves delete mode.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import com.qualevan.util.ToastUtil;

import me.lib.alert.MyAlertDialog;

class DeleteInsurerMenuClick implements MyAlertDialog.MenuClick {
		final InsureCommitActivity activity;
		/**
		 * Constructors
		 */
		DeleteInsurerMenuClick(InsureCommitActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View menu, MyAlertDialog dialog) {
			// The loop walks backwards so each removal does not shift the indexes still to be
			// checked. With items 0 to 3 and items 1 and 2 selected, it removes 2 and then 1, and
			// both removals are correct.
			for (int i = activity.contacts.size() - 1; i >= 0; i--) {
				if (activity.contacts.get(i).isSelected()) {
					activity.contacts.remove(i);
				}
			}
			activity.enableSelectWhenNotFull();
			
			activity.adapter.setData(activity.contacts);
			activity.listView.setAdapter(activity.adapter);
			
			activity.exitDeleteMode();
			
			// The toast reads the activity's deletedCount and lastRemoved, not the number of items
			// this loop removed.
			if(activity.deletedCount==0){
				ToastUtil.show(activity.context, "没有选中任何保险人");
			}else if(activity.deletedCount==1){
				ToastUtil.show(activity.context, "已删除保险人:"+activity.lastRemoved.FullName);
			}else{
				ToastUtil.show(activity.context, "已删除个"+activity.deletedCount+"保险人。");
			}
		}
	}
