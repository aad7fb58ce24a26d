/*
 * Collects the insured persons for one order before submitting them. The required number comes
 * from the intent, either as a total or as adults plus children. The list is seeded from
 * InsureRecordsDao records saved under the order ID, but only when their count equals that number.
 * onActivityResult merges in results from the contact picker (RESULT_ADD for one person, 12 for a
 * list) and edited contacts (13, as CommonUserAddActivity returns). A delete mode lets rows be
 * ticked and removed after a confirm dialog, and onCommitClick checks the list and posts it as
 * JSON with the order ID.
 */
package com.qualevan.activity.commoncontact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.AppEnv;
import com.qualevan.R;
import com.qualevan.bean.commoncontact.CommonContact;
import com.qualevan.bean.dao.InsureRecords;
import com.qualevan.config.ApiUrls;
import com.qualevan.net.db.InsureRecordsDao;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.Layout;
import me.lib.fine.http.FineHttpPost;
import me.lib.logic.GsonManager;
import me.lib.logic.ViewHelp;

@Layout(R.layout.act_insure_commit)
public class InsureCommitActivity extends FineActivity {
	/**
	 * Result code that CommonUserActivity's ContactSelector uses for a single picked contact.
	 */
	public static final int RESULT_ADD = 11;
	public static final String TOTAL_COUNT_KEY = "in_total_count";
	public static final String CHILD_COUNT_KEY = "ChildCount";
	public static final String ADULT_COUNT_KEY = "AdultCount";
	int deletedCount = 0;
	CommonContact lastRemoved = null;
	int totalCount;
	/**
	 * Position that a result with code 13 replaces in contacts.
	 */
	int selectedIndex;
	InsureAdapter adapter;
	ArrayList<CommonContact> contacts;
	List<InsureRecords> records;
	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.btn_commit)
	TextView commitButton;
	String orderId;
	@ViewInject(R.id.bt_submit)
	View bottomBar;
	@ViewInject(R.id.btn_del)
	TextView deleteButton;
	@ViewInject(R.id.visitor_info)
	TextView visitorInfo;
	@ViewInject(R.id.add_person)
	TextView addPersonButton;

	private HeaderHelper titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the total is passed directly, childCount and adultCount stay 0, so initView shows
		// the plain total rather than an adult/child split.
		totalCount = this.getIntent().getIntExtra(TOTAL_COUNT_KEY, 0);
		orderId = this.getIntent().getStringExtra("OrderID");
		// 如果直接获取总人数为空，则到成人和儿童字段上取值
		if (totalCount == 0) {
			childCount = this.getIntent().getIntExtra(CHILD_COUNT_KEY, 0);
			adultCount = this.getIntent().getIntExtra(ADULT_COUNT_KEY, 0);
			totalCount = childCount + adultCount;
		}
		// Debug builds override the counts to one adult and one child, a total of 2, and use a
		// fixed order ID.
		if (AppEnv.isDebug()) {
			childCount = adultCount = 1;
			totalCount = childCount + adultCount;
			orderId = "102451";

		}
		progressDialog = new ProgressDialog(this);
		titleBar = new HeaderHelper(this.context);
		titleBar.setBackVisible(true);
		titleBar.setTitle("填写保险人信息");
		initView();
		addPersonButton.setOnClickListener(new AddInsurerClickListener(this));
	}

	private void initView() {
		// With counts from the adult and child extras, for example 2 adults and 1 child, the line
		// reads 2成人1儿童.
		if (adultCount == 0) {
			visitorInfo.setText("总共有" + totalCount + "位游客出行");
		} else {
			visitorInfo.setText(adultCount + "成人" + childCount + "儿童");
		}
		adapter = new InsureAdapter(context);
		// 如果orderID对应的记录不存在或者不等于总人数，则清空之前所有记录
		records = InsureRecordsDao.findByOrderId(orderId);
		if (records == null || records.size() != totalCount) {
			InsureRecordsDao.deleteByOrderId(orderId);
			records = null;
		}
		// After the check above, records is either null or exactly totalCount long, so the rebuilt
		// list starts either empty or full.
		contacts = new ArrayList<CommonContact>();
		if (records != null && records.size() >= 0) {
			for (InsureRecords r : records) {
				CommonContact contact = new CommonContact();
				contact.CertNo = r.CertNo;
				// The field mapping is the inverse of the one in onCommitClick: CertType to
				// CertID, CONTName to FullName and MT to Mobile.
				contact.CertID = r.CertType;
				contact.FullName = r.CONTName;
				contact.Mobile = r.MT;
				contacts.add(contact);
			}
			if (contacts.size() == totalCount) {
				adapter.setSelectMode(false);
			} else {
				adapter.setSelectMode(true);
			}
		} else {
			adapter.setSelectMode(false);
		}
		// 当填写的人数不满时，允许选择
		enableSelectWhenNotFull();
		adapter.setData(contacts);
		listView.setAdapter(adapter);
		ViewHelp.visible(commitButton);
		ViewHelp.gone(deleteButton);
		titleBar.setSubmitButton("删除", new InsureRefreshClickListener(this));
		deleteButton.setOnClickListener(new InsureEditClickListener(this));
		commitButton.setOnClickListener(new InsureDeleteClickListener(this));
	}

	private void clearSelections() {
		for (CommonContact contact : contacts) {
			contact.setSelected(false);
		}
	}

	/**
	 * Counts the checked entries for the dialog; DeleteInsurerMenuClick removes them once the
	 * deletion is confirmed. deletedCount and lastRemoved describe this pass for it.
	 */
	protected void onDeleteClick(View v) {
		deletedCount = 0;
		lastRemoved = null;
		for (int i = 0; i < contacts.size(); i += 1) {
			if (!contacts.get(i).isSelected()) {
				continue;
			}
			deletedCount += 1;
			lastRemoved = contacts.get(i);
		}
		if (deletedCount > 0) {
			MyAlertDialog.create(context).right("删除").left("取消").title("提示")
					.msg("是否删除" + deletedCount + "个保险人？")
					.rightClick(new DeleteInsurerMenuClick(this)).show();
		}
	}

	protected void onCommitClick(View v) {
		// Fewer entries than totalCount block the commit. With 2 of 3 filled, for example, the
		// toast reads 需要填写3个保险人.
		if (contacts.size() < totalCount) {
			ToastUtil.show(this.context, "需要填写" + totalCount + "个保险人");
			return;
		}
		// Every entry needs a certificate number. The first entry without one is named in the
		// toast and stops the commit.
		for (CommonContact c : contacts) {
			if (c.CertNo == null || c.CertNo.length() == 0) {
				ToastUtil.show(this.context, c.FullName + "的身份证号码不能为空");
				return;
			}
		}
		ArrayList<InsureRecords> insureRecords = new ArrayList<InsureRecords>();
		for (CommonContact c : contacts) {
			InsureRecords r = new InsureRecords();
			r.OrderID = orderId;
			r.CertNo = c.CertNo;
			r.CertType = c.CertID;
			r.CONTName = c.FullName;
			r.MT = c.Mobile;
			insureRecords.add(r);
		}
		// The progress dialog is shown before the request, and InsuranceAddCallback receives the
		// same records list that is sent.
		CommonUtils.showProgress(progressDialog, "正在提交数据，请稍候...", true);
		// 网络请求
		String json = GsonManager.createExposeGson()
				.toJson(insureRecords);
		// The records are serialized with the Gson from GsonManager.createExposeGson and sent as
		// the Insurejson form field together with OrderID.
		FineHttpPost req = new FineHttpPost();
		req.addBodyParameter("Insurejson", json);
		req.addBodyParameter("OrderID", orderId);
		req.post(ApiUrls.TOURISTS_INFO_URL, new InsuranceAddCallback(this,insureRecords));
	}

	/**
	 * Only switches select mode off, once the list holds totalCount or more.
	 * enableSelectWhenNotFull is its counterpart, and neither undoes the other; with totalCount 2
	 * and 2 entries, select mode goes off.
	 */
	private void disableSelectWhenFull() {
		if (totalCount <= contacts.size()) {
			adapter.setSelectMode(false);
		}
	}

	final void enableSelectWhenNotFull() {
		if (contacts.size() < totalCount) {
			adapter.setSelectMode(true);
		}
	}

	/**
	 * deleteMode decides each row's icon and tap handling in bindContact, while the activity sets
	 * selectMode as the list fills or empties.
	 */
	class InsureAdapter extends FineBaseAdapter<CommonContact> {
		final InsureCommitActivity activity = InsureCommitActivity.this;
		boolean selectMode;

		public void setSelectMode(boolean selectMode) {
			this.selectMode = selectMode;
		}

		public InsureAdapter(Context cxt) {
			super(cxt);
		}

		private boolean deleteMode;

		public void setDeleteMode(boolean selectMode) {
			this.deleteMode = selectMode;
		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.act_insure_commit_item;
		}

		@Override
		public YunViewHolderInject<CommonContact> getNewHolder(int position) {
			return new InsureViewHolder();
		}

		class InsureViewHolder implements
				FineBaseAdapter.YunViewHolderInject<CommonContact> {
			final InsureAdapter adapter = InsureAdapter.this;
			@ViewInject(R.id.edit_pane)
			View editPane;
			@ViewInject(R.id.head)
			View headView;
			@ViewInject(R.id.name)
			TextView nameView;
			@ViewInject(R.id.info)
			TextView mobileView;
			@ViewInject(R.id.info2)
			TextView certTypeView;
			@ViewInject(R.id.info3)
			TextView certNoView;
			@ViewInject(R.id.item_del)
			ImageView deleteIcon;
			@ViewInject(R.id.item_edit)
			ImageView editIcon;

			@Override
			public void loadData(CommonContact contact, int position,
					View convertView) {
				bindView(contact, position, convertView);
			}

			public void bindView(CommonContact contact, int position,
					View convertView) {
				bindContact(contact, position, convertView);
			}

			private void bindContact(CommonContact contact, int position,
					View convertView) {
				nameView.setText(contact.FullName);
				mobileView.setText(contact.Mobile);
				certTypeView.setText("" + contact.getCertName());
				certNoView.setText(contact.CertNo);
				// In delete mode the row and its edit pane both send taps to one
				// InsurerSelectClickListener for this contact. Otherwise the row gets an
				// InsurerEditClickListener that also carries the row position.
				if (deleteMode) {
					ViewHelp.visible(deleteIcon);
					ViewHelp.gone(editIcon);
					deleteIcon.setSelected(false);
					InsurerSelectClickListener listener = new InsurerSelectClickListener(
							this, contact);
					convertView.setOnClickListener(listener);
					editPane.setOnClickListener(listener);
				} else {
					ViewHelp.gone(deleteIcon);
					ViewHelp.visible(editIcon);
					convertView.setOnClickListener(new InsurerEditClickListener(
							this, position, contact));
				}
			}
		}
	}

	private int childCount;

	private int adultCount;
	ProgressDialog progressDialog;

	/**
	 * Swaps the commit button for the delete button, sliding it up from its own height over 100
	 * ms. Earlier ticks are cleared so that onDeleteClick counts only those made in this mode.
	 */
	public void enterDeleteMode() {
		ViewHelp.visible(deleteButton);
		ViewHelp.gone(commitButton);
		deleteButton.setText("删除");
		int y = deleteButton.getMeasuredHeight();
		ObjectAnimator animator = ObjectAnimator.ofFloat(deleteButton, "translationY", new float[] { y, 0 });
		animator.setDuration(100);
		animator.start();
		clearSelections();
		// Select mode is off while deleting, and exitDeleteMode turns it back on only if the list
		// is not full.
		adapter.setSelectMode(false);
		adapter.setDeleteMode(true);
		adapter.notifyDataSetChanged();
		titleBar.setSubmitButton("取消", new InsureShowClickListener(this));
	}

	public void exitDeleteMode() {
		ViewHelp.gone(deleteButton);
		ViewHelp.visible(commitButton);
		// The commit button slides in the same way the delete button did on entry.
		int y = commitButton.getMeasuredHeight();
		ObjectAnimator animator = ObjectAnimator.ofFloat(commitButton, "translationY", new float[] { y, 0 });
		animator.setDuration(100);
		animator.start();
		enableSelectWhenNotFull();
		adapter.setDeleteMode(false);
		adapter.notifyDataSetChanged();
		titleBar.setSubmitButton("删除", new InsureReloadClickListener(this));
	}

	final int countSelected() {
		int selected = 0;
		for (CommonContact contact : contacts) {
			if (contact.isSelected()) {
				selected += 1;
			}
		}
		return selected;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null Intent, as when the opened screen closes without setting a result, is ignored.
		if (null == data) {
			return;
		}
		Bundle bundle = data.getExtras();

		// Only request code 1 is handled; other request codes fall through without any change.
		switch (requestCode) {
		case 1:
			// A single picked contact is dropped when the list already has totalCount entries, so
			// with 3 of 3 filled the result is ignored.
			if (resultCode == InsureCommitActivity.RESULT_ADD) {
				if (bundle != null) {
					CommonContact contact = (CommonContact) bundle
							.getSerializable("data");

					// 添加保险人数不能超过总人数
					if (contacts.size() >= totalCount) {
						return;
					}
					// After the add, ticks are cleared and select mode goes off if this entry
					// filled the list.
					contacts.add(contact);
					clearSelections();
					disableSelectWhenFull();
					adapter.setData(contacts);
					adapter.notifyDataSetChanged();
				}
			} else if (resultCode == 12) {
				// The list is appended without a count check here, because the picker's
				// submitSelection checks the total against its own maxCount before returning.
				if (bundle != null) {
					ArrayList<CommonContact> selected = (ArrayList<CommonContact>) bundle
							.getSerializable("data");
					contacts.addAll(selected);
					clearSelections();
					disableSelectWhenFull();
					adapter.setData(contacts);
					adapter.notifyDataSetChanged();
				}
			} else if (resultCode == 13) {
				// The edited contact takes the place of the entry at selectedIndex. The count does
				// not change, so select mode is not re-evaluated.
				if (bundle != null) {
					CommonContact contact = (CommonContact) bundle
							.getSerializable("data");
					contacts.remove(selectedIndex);
					contacts.add(selectedIndex, contact);
					clearSelections();
					adapter.setData(contacts);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
