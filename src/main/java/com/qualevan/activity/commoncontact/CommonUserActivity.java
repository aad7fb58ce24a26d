/*
 * Lists the saved common contacts from ContactManager and works in one of two ways, chosen by the
 * "type" extra. With no positive type it manages the list: a header row is the entry for adding a
 * contact, and an edit mode lets the user tick rows and delete them through
 * ContactManager.deleteContacts. With a positive type it acts as a picker for its caller.
 * ContactSelector holds the caller's already chosen contacts and a cap, and hands back either one
 * contact under RESULT_ADD or a list under result code 12. Selection is kept in each
 * CommonContact's selected flag, which the adapter, countSelected and both the delete and submit
 * paths read.
 */
package com.qualevan.activity.commoncontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.bean.commoncontact.CommonContact;
import com.qualevan.contacts.ContactManager;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;

import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.logic.ViewHelp;

public class CommonUserActivity extends FineActivity {
	/**
	 * Picker modes taken from the "type" extra. TYPE_SINGLE opens straight in edit mode with the
	 * title button hidden, and deleteSelected sends both modes to ContactSelector.submitSelection.
	 */
	protected static final int TYPE_MULTI = 3;
	protected static final int TYPE_SINGLE = 4;
	View headerView;

	private HeaderHelper titleBar;
	ArrayList<CommonContact> contacts;
	int type;
	/**
	 * Created only when type is positive and null otherwise, so the picker paths that use it
	 * depend on type > 0.
	 */
	ContactSelector selector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The content view is set before super.onCreate, and the injected view fields are first
		// used afterwards, in initView.
		super.setContentView(R.layout.act_common_user);

		super.onCreate(savedInstanceState);

		Bundle data = getIntent().getExtras();
		dataManager = APP.getInstance().getContactManager();
		if (data != null) {
			// Bundle.getInt returns 0 when "type" is missing, which keeps the screen in management
			// mode just as missing extras do.
			type = data.getInt("type");
			if (type > 0) {
				selector = new ContactSelector();
				Serializable serializable = data.getSerializable("list");
				selector.maxCount = data.getInt("max");

				if (serializable != null) {
					selector.selected = (ArrayList<CommonContact>) serializable;
				}
			}
		}
		initView();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from ContactManager each time the activity returns to the front, so contacts
		// added or edited in another screen appear; selection flags are not reset on this path.
		contacts = dataManager.getContacts();
		adapter.setData(contacts);
		adapter.notifyDataSetChanged();
	}

	ContactManager dataManager;
	ContactAdapter adapter;
	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.layout_bottom)
	View bottomLayout;
	@ViewInject(R.id.bt_submit)
	View submitButton;
	@ViewInject(R.id.btn_del)
	TextView deleteButton;

	private void initView() {
		this.titleBar = new HeaderHelper(this.context);
		titleBar.setTitle("常用联系人");
		titleBar.setBackVisible(true);

		contacts = dataManager.getContacts();
		// The selected flags live on the contact objects returned by the manager, so they are
		// reset before the first bind.
		clearSelection();

		headerView = getLayoutInflater().inflate(
				R.layout.act_common_user_item_end, null);
		// The same inflated view is kept in headerView because edit mode removes this add row and
		// exitEditMode adds it back.
		listView.addHeaderView(headerView);
		((TextView) headerView.findViewById(R.id.info)).setText("新增常用联系人");
		adapter = new ContactAdapter(context);
		adapter.setData(contacts);
		listView.setAdapter(adapter);
		headerView.setOnClickListener(new AddContactClickListener(this));
		// The bottom bar starts hidden; enterEditMode shows it and slides it up.
		ViewHelp.gone(bottomLayout);
		if (type > 0) {
			selector.showConfirm();
		} else {
			titleBar.setSubmitButton("删除", new RefreshClickListener(this));
		}
		deleteButton.setOnClickListener(new ToggleSelectModeClickListener(this));
		// Single-pick callers skip the plain list and land directly in selection mode.
		if (TYPE_SINGLE == type) {
			enterEditMode();
		}
	}

	/**
	 * 清除所有已选择项
	 */
	private void clearSelection() {
		for (CommonContact contact : contacts) {
			contact.setSelected(false);
		}
	}

	/**
	 * 进入选择模式
	 */
	public void enterEditMode() {
		ViewHelp.visible(bottomLayout);
		// The bar slides from one bar height below its final place up to 0.
		int y = bottomLayout.getMeasuredHeight();
		ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[] { y, 0 }).start();
		if (TYPE_SINGLE == type) {
			titleBar.hideSubmit();
		} else {
			// Outside single-pick mode the add row is removed while ticking, the title button
			// becomes cancel, and the bottom label shows the tick count, so 2 ticked rows read
			// 删除(2).
			listView.removeHeaderView(headerView);
			titleBar.setSubmitButton("取消", new ShowContactsClickListener(this));
			int count = countSelected();
			if (count > 0) {
				deleteButton.setText("删除(" + count + ")");
			} else {
				deleteButton.setText("删除");
			}
		}
		adapter.setSelectMode(true);
		adapter.notifyDataSetChanged();
	}

	public void exitEditMode() {
		listView.addHeaderView(headerView);
		adapter.setSelectMode(false);
		adapter.notifyDataSetChanged();
		// Reverse of enterEditMode: the add row returns and the bar slides down by its own height.
		int y = bottomLayout.getMeasuredHeight();
		ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[] { 0, y }).start();
		titleBar.setSubmitButton("删除", new ReloadClickListener(this));
	}

	/**
	 * 计算已经选择的常用联系人数量
	 * 
	 * @return 选择项数量
	 */
	final int countSelected() {
		int selected = 0;
		for (CommonContact contact : contacts) {
			if (contact.isSelected()) {
				selected += 1;
			}
		}
		return selected;
	}

	protected void deleteSelected(View v) {
		// In either picker mode the bottom button confirms the picks instead of deleting anything.
		if (type == TYPE_MULTI || type == TYPE_SINGLE) {
			selector.submitSelection();
			return;
		}
		ArrayList<CommonContact> list = new ArrayList<CommonContact>();
		// Ticked entries are moved from contacts into list before the manager is called. i steps
		// back after each removal because the next element shifts into the freed index: with ticks
		// at 0 and 1, removing index 0 moves the second to 0, and the step back makes the loop
		// test 0 again instead of skipping it.
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).isSelected()) {
				list.add(contacts.remove(i));
				i -= 1;
			}
		}
		ContactManager.deleteContacts(list,
				new DeleteContactCallback(this, list));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Picker state: selected holds the caller's already chosen contacts from the "list" extra, and
	 * maxCount caps their total together with new picks.
	 */
	class ContactSelector {
		public ArrayList<CommonContact> selected;
		public int maxCount;

		/**
		 * Returns one contact under RESULT_ADD and finishes. If a contact with the same
		 * certificate number is already chosen, a toast names it and the screen stays open.
		 */
		public void onSelect(CommonContact contact) {
			if (containsCertNo(contact)) {
				ToastUtil.show(context, "已有保险人：" + contact.FullName);
				return;
			}
			Intent data = new Intent();
			data.putExtra("data", contact);
			setResult(InsureCommitActivity.RESULT_ADD, data);
			finish();
		}

		public boolean containsCertNo(CommonContact contact) {
			for (CommonContact item : selected) {
				if (item.equalCertNo(contact)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * 显示多选模式
		 */
		public void showConfirm() {
			// In picker modes the bottom button reads as confirm rather than delete, and single
			// mode also drops the title button.
			if (type == TYPE_SINGLE) {
				titleBar.hideSubmit();
			}
			deleteButton.setText("确定");
		}

		/**
		 * 提交选择
		 */
		public void submitSelection() {
			ArrayList<CommonContact> selectedList = new ArrayList<CommonContact>();
			for (CommonContact contact : contacts) {
				if (contact.isSelected()) {
					selectedList.add(contact);
				}
			}
			// The cap counts both lists. With maxCount 5, 3 already chosen and 3 ticked, 6 > 5, so
			// the toast says at most 2 and nothing is returned.
			if (selectedList.size() + selected.size() > maxCount) {
				ToastUtil.show(context, "最多选" + (maxCount - selected.size())
						+ "个联系人");
				return;
			}
			// A single ticked contact whose certificate number matches an already chosen one
			// aborts the whole submission. The toast names that ticked contact, which is what
			// findDuplicate returns.
			for (CommonContact item : selectedList) {
				CommonContact contact = findDuplicate(item);
				if (contact != null) {
					ToastUtil.show(context, "已有联系人：" + contact.FullName);
					return;
				}
			}

			// 返回选择结果
			Intent data = new Intent();
			data.putExtra("data", selectedList);
			// Result code 12 is the list case that InsureCommitActivity.onActivityResult appends.
			setResult(12, data);
			finish();
		}

		private CommonContact findDuplicate(CommonContact contact) {
			for (CommonContact item : selected) {
				if (contact.equalCertNo(item)) {
					return contact;
				}
			}
			return null;
		}
	}

	class ContactAdapter extends FineBaseAdapter<CommonContact> {
		final CommonUserActivity activity = CommonUserActivity.this;
		boolean selectMode;

		public int getConvertViewId(int position) {
			return R.layout.act_common_user_item;
		}

		public ContactAdapter(Context cxt) {
			super(cxt);
		}

		public void setSelectMode(boolean selectMode) {
			this.selectMode = selectMode;
		}

		public YunViewHolderInject<CommonContact> getNewHolder(int position) {
			return new ContactViewHolder();
		}

		class ContactViewHolder implements
				FineBaseAdapter.YunViewHolderInject<CommonContact> {
			final ContactAdapter adapter = ContactAdapter.this;

			@ViewInject(R.id.name)
			TextView nameView;
			@ViewInject(R.id.info)
			TextView infoView;
			@ViewInject(R.id.item_edit)
			ImageView editIcon;
			@ViewInject(R.id.item_del)
			ImageView deleteIcon;

			@Override
			public void loadData(CommonContact contact, int position,
					View convertView1) {
				bindView(contact, position, convertView1);
			}

			public void bindView(CommonContact contact, int position,
					View convertView) {

				nameView.setText(contact.FullName);
				infoView.setText(contact.Mobile);
				if (selectMode) {
					ViewHelp.visible(deleteIcon);
					ViewHelp.gone(editIcon);
					deleteIcon.setSelected(false);
				} else {
					ViewHelp.gone(deleteIcon);
					ViewHelp.visible(editIcon);
				}
				// In picker modes rows never offer editing, whatever the select mode.
				if (type > 0) {
					ViewHelp.gone(editIcon);
				}
				// The icon's selected state follows the contact's flag, so a recycled row shows
				// the tick of the contact it now holds.
				if (selectMode) {
					if (contact.isSelected()) {
						deleteIcon.setSelected(true);
					} else {
						deleteIcon.setSelected(false);
					}
				}
				// A new listener is attached on every bind because rows are recycled and each must
				// carry the contact currently shown.
				convertView.setOnClickListener(new ContactItemClickListener(
						this, contact));
			}

		}
	}
}
