package com.qualevan.contacts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.qualevan.APP;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.commoncontact.CommonContact;
import com.qualevan.bean.commoncontact.ContactList;
import com.qualevan.config.ApiUrls;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import me.lib.fine.FineCallBack;
import me.lib.fine.http.BaseCallBack;
import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;
import me.lib.fine.http.FineHttpPost;
import me.lib.logic.GsonManager;

/**
 * The logged-in user's common contacts (常用联系人), kept on the server. The list is fetched after
 * each login ({@link #loadContacts()}) and held here, so the screens read it at once; adding or
 * changing a contact posts it and fetches the list again before the form closes.
 */
public class ContactManager {

	static final String LIST_URL = ApiUrls.BASE_URL + "Get/ContactList.ashx";
	static final String ADD_URL = ApiUrls.BASE_URL + "Post/AddContact.ashx";
	static final String UPDATE_URL = ApiUrls.BASE_URL + "Post/UpdateContact.ashx";
	static final String DELETE_URL = ApiUrls.BASE_URL + "Post/DelContact.ashx";

	private ArrayList<CommonContact> contacts = new ArrayList<CommonContact>();

	/** A copy of the list: the screens add and remove rows on what they get. */
	public ArrayList<CommonContact> getContacts() {
		return new ArrayList<CommonContact>(contacts);
	}

	public void setContacts(ArrayList<CommonContact> contacts) {
		this.contacts = new ArrayList<CommonContact>(contacts);
	}

	void clear() {
		contacts = new ArrayList<CommonContact>();
	}

	/** The ID of the saved contact with the same name, or -1. */
	public int findContactId(CommonContact contact) {
		for (CommonContact item : contacts) {
			if (item.FullName != null && item.FullName.equals(contact.FullName)) {
				return item.ID;
			}
		}
		return -1;
	}

	/** Fetches the logged-in user's list from the server and keeps it. */
	public void loadContacts() {
		loadContacts(null);
	}

	private void loadContacts(BaseCallBack<ContactList> callBack) {
		ContactListLoader loader = new ContactListLoader();
		loader.setCallBack(callBack);
		loader.load();
	}

	/** Adds the contact on the server; on success the list is fetched again and the form closes. */
	public void createContact(Context context, CommonContact contact) {
		saveContact(context, ADD_URL, contact);
	}

	/** Sends the changed contact (by its ID); on success as createContact. */
	public void updateContact(Context context, CommonContact contact) {
		saveContact(context, UPDATE_URL, contact);
	}

	private void saveContact(Context context, String url, CommonContact contact) {
		FineHttpPost post = new FineHttpPost();
		post.addBodyParameter("ID", contact.ID);
		post.addBodyParameter("FullName", contact.FullName);
		post.addBodyParameter("CertID", contact.CertID);
		post.addBodyParameter("CertNo", contact.CertNo);
		post.addBodyParameter("Mobile", contact.Mobile);
		post.configProgressDialog(new ProgressDialog(context));
		post.post(url, new SaveCallBack(context));
	}

	/**
	 * Deletes the contacts on the server (IDs comma-separated); the callback gets the raw answer.
	 */
	public static void deleteContacts(ArrayList<CommonContact> list,
			RequestCallBack<String> callBack) {
		StringBuilder ids = new StringBuilder();
		for (CommonContact contact : list) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(contact.ID);
		}
		FineHttpPost post = new FineHttpPost();
		post.addBodyParameter("IDs", ids.toString());
		post.post(DELETE_URL, callBack);
	}

	class ContactListLoader extends BaseLoader<ContactList> {

		@Override
		protected void onLoadSuccess(ContactList bean) {
			contacts = bean.data == null || bean.data.ContactList == null ? new ArrayList<CommonContact>()
					: bean.data.ContactList;
		}

		@Override
		protected void onAddParams(FineHttpGet param) {
			param.configHttpCacheSize(0);
			param.addParameter("UID", APP.getInstance().getUserStore().getUserId());
		}

		@Override
		protected Class<?> getClazz() {
			return ContactList.class;
		}

		@Override
		protected String getUrl() {
			return LIST_URL;
		}
	}

	/** After a saved contact: fetch the list again, then tell the user and close the form. */
	class SaveCallBack extends FineCallBack {
		final Context context;

		SaveCallBack(Context context) {
			this.context = context;
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			BaseBean bean = GsonManager.fromJson(responseInfo.result, BaseBean.class);
			if (bean == null || bean.result != 1) {
				ToastUtil.show(context, bean == null ? "保存失败" : "保存失败：" + bean.cause);
				return;
			}
			loadContacts(new BaseCallBack<ContactList>() {
				@Override
				public void onLoadSuccess(ContactList list) {
					closeForm();
				}

				@Override
				public void onFailure(String result) {
					closeForm();
				}
			});
		}

		final void closeForm() {
			ToastUtil.show(context, "保存成功");
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtil.show(context, "保存失败：" + error.getMessage());
		}
	}
}
