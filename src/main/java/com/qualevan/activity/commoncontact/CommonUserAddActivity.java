/*
 * Form for creating or editing one CommonContact, with the mode chosen by the "type" extra:
 * TYPE_ADD, TYPE_EDIT or TYPE_EDIT_FROM_RESULT, where the last also hands the edited contact back
 * to the caller. onCreate reads the mode and any contact passed in "data". initView then sets the
 * title, the certificate-type spinner and the fields. save validates the fields and passes the
 * contact to ContactManager. The contact button starts a phone-contact pick, and onActivityResult
 * copies the picked name and number into the form.
 */
package com.qualevan.activity.commoncontact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.activity.common.ContactActivity;
import com.qualevan.bean.commoncontact.CommonContact;
import com.qualevan.contacts.ContactManager;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.FineActivity;
import me.lib.logic.IDCard;
import me.lib.logic.MyPhone;

public class CommonUserAddActivity extends FineActivity {
	/**
	 * Spinner labels. A position is turned into a CertID by CommonContact.getCertIDByPosition, and
	 * back by getPositionByCertID.
	 */
	public static final String[] CERT_TYPES = { "身份证", "护照", "其他" };
	public static final int TYPE_ADD = 0;
	public static final int TYPE_EDIT = 1;
	public static final int TYPE_EDIT_FROM_RESULT = 2;

	CommonContact contact;
	ContactManager dataManager;
	/**
	 * Stays TYPE_ADD when no extras arrive; Bundle.getInt also returns 0, which is TYPE_ADD, when
	 * "type" is missing.
	 */
	int type = CommonUserAddActivity.TYPE_ADD;
	@ViewInject(R.id.contactBtn)
	Button contactButton;
	@ViewInject(R.id.editContactsName)
	EditText nameEdit;
	@ViewInject(R.id.editMT)
	EditText mobileEdit;
	@ViewInject(R.id.editCertNo)
	EditText certNoEdit;
	@ViewInject(R.id.tv_CertType)
	Spinner certTypeSpinner;
	@ViewInject(R.id.btn_del)
	TextView saveButton;

	private boolean isEditing() {
		return type == TYPE_EDIT || type == TYPE_EDIT_FROM_RESULT;
	}

	private boolean isNewContact() {
		return type == TYPE_ADD;
	}

	private boolean isFromResult() {
		return type == TYPE_EDIT_FROM_RESULT;
	}

	public void contactBtn(View view) {
		ContactActivity.startPickContact(context);
	}

	public void save(View view) {

		int position = certTypeSpinner.getSelectedItemPosition();

		// In add mode, or in edit mode with no contact passed in, a fresh contact is built.
		// Otherwise the passed contact's fields are overwritten before any check runs.
		if (contact == null) {
			contact = new CommonContact();
		}
		contact.FullName = nameEdit.getText().toString().trim();
		contact.Mobile = mobileEdit.getText().toString().trim();
		contact.CertNo = certNoEdit.getText().toString().trim();
		contact.CertID = contact.getCertIDByPosition(position);
		// Only the name is required. The mobile number and certificate number may be empty, and
		// each is checked only when filled in.
		if (contact.FullName.length() == 0) {
			ToastUtil.show(context, "姓名不能为空");
			return;
		}
		// 手机号格式验证
		if (contact.Mobile.length() > 0 && !MyPhone.isMobileNum(contact.Mobile)) {
			ToastUtil.show(context, "手机格式不正确");
			return;
		}
		// 身份证号验证
		if (1 == contact.CertID && contact.CertNo.length() > 0) {
			// Runs only for CertID 1 with a non-empty number. A non-empty reason from
			// IDCard.IDCardValidate is shown and stops the save, while a ParseException is only
			// printed and the save continues.
			try {
				String invalidReason = IDCard.IDCardValidate(contact.CertNo);
				if (invalidReason.length() > 0) {
					ToastUtil.show(context, invalidReason);
					return;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (isNewContact()) {
			// 检查添加的联系人是否已存在
			int x = dataManager.findContactId(contact);
			// findContactId returns -1 when no saved contact matches. Otherwise the index goes to
			// ConfirmDeleteMenuClick, which acts only if the user taps update in the dialog.
			if (x != -1) {
				MyAlertDialog.create(context).right("更新").left("取消")
						.msg("您已有" + contact.FullName + "的联系人，是否更新这位联系人的相关信息？")
						.rightClick(new ConfirmDeleteMenuClick(this, x)).show();
			} else {
				dataManager.createContact(this.context, contact);
			}
		}
		if (isEditing()) {
			// Result code 13 carries the edited contact back; InsureCommitActivity puts it in
			// place of the entry at its selectedIndex.
			if (isFromResult()) {
				Intent data = new Intent();
				data.putExtra("data", contact);
				setResult(13, data);
			}
			dataManager.updateContact(this.context, contact);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.act_common_user_add);

		super.onCreate(savedInstanceState);
		dataManager = APP.getInstance().getContactManager();
		Bundle data = getIntent().getExtras();
		if (data != null) {
			type = data.getInt("type");
			// Only the edit modes read a contact from "data"; in add mode contact stays null until
			// save builds one.
			if (isEditing()) {
				contact = (CommonContact) data.get("data");
			} else if (isNewContact()) {
				// do nothing
			}
		}

		contactButton.setOnClickListener(new ContactPickClickListener(this));
		saveButton.setOnClickListener(new SaveContactClickListener(this));
		this.initView();
	}

	private void initView() {
		HeaderHelper titleBar = new HeaderHelper(context);
		titleBar.setBackVisible(true);
		if (type == TYPE_ADD) {
			titleBar.setTitle("新增联系人");
		} else if (isEditing()) {
			titleBar.setTitle("更新联系人");
		}
		titleBar.setSubmitButton("取消", new CloseClickListener(this));
		CertTypeAdapter certAdapter = new CertTypeAdapter();
		this.certTypeSpinner.setAdapter(certAdapter);
		saveButton.setText("保存");
		if (isNewContact()) {
			certNoEdit.setText("");
			mobileEdit.setText("");
			nameEdit.setText("");
		} else if (isEditing() && contact != null) {
			// Edit mode without a contact leaves the fields as the layout defines them.
			certNoEdit.setText(this.contact.CertNo);
			mobileEdit.setText(this.contact.Mobile);
			nameEdit.setText(this.contact.FullName);
			certTypeSpinner.setSelection(contact.getPositionByCertID());
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// getPickedNumber gives null when there is no pick for this request. Otherwise the string
		// is split on commas, with the first part going to the name field and the second to the
		// mobile field.
		String result = ContactActivity.getPickedNumber(requestCode,
				resultCode, data);
		if (result != null) {
			String[] list = result.split(",");

			String contactsName = list[0];
			String phoneNum = list[1];

			nameEdit.setText(contactsName);
			mobileEdit.setText(phoneNum);
		}
	}

	/**
	 * Supplies the three CERT_TYPES labels. getItem returns null, so save reads the choice by
	 * position.
	 */
	public class CertTypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return CERT_TYPES.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call and convertView is not reused; the drop-down view
			// works the same way.
			View view = getLayoutInflater().inflate(R.layout.simple_textview,
					null);
			TextView text1 = (TextView) view.findViewById(R.id.text1);
			text1.setText(CERT_TYPES[position]);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					android.R.layout.simple_spinner_dropdown_item, null);
			TextView text1 = (TextView) view
					.findViewById(android.R.id.text1);
			text1.setText(CERT_TYPES[position]);
			return view;
		}
	}
}
