/*
 * Request callback for a contact delete from CommonUserActivity. On success it rebinds the list
 * from activity.contacts, leaves edit mode, reports what was deleted and stores the list in
 * dataManager.
 */
package com.qualevan.activity.commoncontact;

import com.qualevan.bean.commoncontact.CommonContact;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

class DeleteContactCallback extends RequestCallBack<String> {
		final CommonUserActivity activity;
		/**
		 * The contacts sent for deletion; only their count and the first one's FullName are read,
		 * for the toast.
		 */
		private final ArrayList<CommonContact> contacts;
		/**
		 * Constructors
		 * final -不可变性
		 */
		DeleteContactCallback(final CommonUserActivity activity,
				ArrayList<CommonContact> waitForDelete) {
			super();
			this.activity = activity;
			this.contacts = waitForDelete;
		}

		@Override
		public void onSuccess(ResponseInfo<String> t) {
			activity.adapter.setData(activity.contacts);
			activity.adapter.notifyDataSetChanged();
			
			activity.exitEditMode(); 
			// With zero items the toast says nothing was selected, with one it names that contact,
			// and with more it gives the count, e.g. 3.
			if(contacts.size()==0){
				ToastUtil.show(activity.context, "没有选中任何联系人");
			}else if(contacts.size()==1){
				ToastUtil.show(activity.context, "已删除联系人:"+contacts.get(0).FullName);
			}else{
				ToastUtil.show(activity.context, "已删除个"+contacts.size()+"联系人。");
			}
			activity.dataManager.setContacts(activity.contacts);
		}
//删除失败
		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the list and edit mode stay as they were, and the HTTP error message is
			// appended to the toast.
			ToastUtil.show(activity.context, "删除失败"+error.getMessage());
		}
	}
