/*
 * Click handler for adding insurers on InsureCommitActivity: it opens the contact picker only
 * while the adapter is in select mode.
 */
package com.qualevan.activity.commoncontact;

import android.view.View;

import com.qualevan.util.ToastUtil;

import me.lib.logic.MyIntent;

class AddInsurerClickListener implements View.OnClickListener {
		final InsureCommitActivity activity;
		/**
		 * Constructors
		 */
		AddInsurerClickListener(final InsureCommitActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onClick(View btn) {
			if (activity.adapter.selectMode) {
				// The picker gets totalCount as "max" and the current contacts as "list"; its
				// reply comes back to the activity's onActivityResult with request code 1.
				MyIntent.create(activity.context, CommonUserActivity.class).type(CommonUserActivity.TYPE_SINGLE).put("max", activity.totalCount).put("list", activity.contacts).startActivityForResult(1);
			} else {
				// Outside select mode, a toast reports how many insurers already exist and asks
				// the user to delete one first.
				ToastUtil.show(activity.context, "已经有" + activity.totalCount + "个保险人了,若要修改出行人，请先删除出行人");
			}
		}
	}
