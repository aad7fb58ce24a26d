/*
 * Lists saved contacts and returns exactly one to the caller: a tapped row, or a number picked
 * from the phone book, comes back under "data" with RESULT_OK, and the screen finishes. The list
 * comes from ContactManager, with the logged-in user's own name and mobile put first unless the
 * first contact already has that mobile; both onCreate and onRestart build it this way. A contact
 * passed in under "contact" is shown highlighted, and ContactAdapter with its ContactViewHolder
 * binds each row and attaches a ContactSelectClickListener.
 */
package com.qualevan.activity.commoncontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.activity.common.ContactActivity;
import com.qualevan.bean.commoncontact.CommonContact;
import com.qualevan.bean.login.UserInfo;
import com.qualevan.contacts.ContactManager;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.Layout;
import me.lib.logic.ViewHelp;

//返回一个单个联系人的activity
@Layout(R.layout.act_common_user)
public class SingleContactSelectActivity extends FineActivity {
	public final static int REQUEST_CODE = 100;
	@ViewInject(R.id.listView)	ListView listView;
	@ViewInject(R.id.layout_bottom)	View bottomLayout;
	@ViewInject(R.id.bt_submit)	View submitButton;
	@ViewInject(R.id.btn_del)	TextView deleteButton;
	private ContactManager contactManager;
	private HeaderHelper titleBar;
	private ContactAdapter contactAdapter;
	private ArrayList<CommonContact> contacts;
	/**
	 * Contact passed in by the caller; any row equal to it starts out highlighted.
	 */
	private CommonContact selectedContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contactManager = APP.getInstance().getContactManager();
		
		contacts = contactManager.getContacts(); //data
		UserInfo user = APP.getInstance().getUserInfo(); 	
		if(user!=null){	//用户本身作为一个常用联系人 若用户信息不为空 则保存
			CommonContact contact = new CommonContact();
			contact.FullName = user.FullName;
			contact.Mobile = user.MT;			

			// An empty list just gets the user. Otherwise the user goes in at index 0 only when
			// the first entry's mobile differs, so a user who is already first is not added twice.
			if (contacts.size() == 0){
				contacts.add(contact);
			}else{
				//  非空 若第一个联系人与用户的手机号不同 
				//则(将用户的联系人加入到联系人第一位)add用户自己
				if (!contact.Mobile.equals(contacts.get(0).Mobile)){
					contacts.add(0, contact);
				}
			}
			
		}
		
		titleBar = new HeaderHelper(context);
		titleBar.setTitle("常用联系人");
		titleBar.setBackVisible(true);	
		titleBar.setSubmitButton("从通讯录选择", new ContactPickActivityClickListener(this));//跳转到手机通讯录
		
		// setupList binds the contacts list, so the list must be built before it is called.
		setupList();
		
		//intent bundle
		selectedContact = (CommonContact) this.getIntent().getSerializableExtra("contact"); 
		
		
	}
//重新加载
	@Override
	protected void onRestart() {
		super.onRestart();

		// The list is rebuilt from ContactManager each time the screen comes back, for example
		// after the phone-book picker, with the same user-first rule as onCreate.
		contacts = contactManager.getContacts();
		
		UserInfo user = APP.getInstance().getUserInfo();
		if(user!=null){
			CommonContact contact = new CommonContact();
			contact.FullName = user.FullName;
			contact.Mobile = user.MT;			
			if (contacts.size() == 0){
				contacts.add(contact);
			}else if (!contact.Mobile.equals(contacts.get(0).Mobile)){
				contacts.add(0, contact);
			}
		}
		
		// The adapter is given the new list and refreshed, because contacts may now be a different
		// list object from the one setupList bound.
		contactAdapter.setData(contacts);
		contactAdapter.notifyDataSetChanged();
	}
//调用选择手机通讯录
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// A null return leaves the screen open and unchanged.
		String picked = ContactActivity.getPickedNumber(requestCode, resultCode, data);
		if (picked != null) {
			
			// The picked string is split on commas, name first and phone second, so "Ann,123"
			// gives the name Ann and the phone 123.
			String[] strs = picked.split(",");
			String name = strs[0];
			String phone = strs[1];
			
			CommonContact contact = new CommonContact();
			contact.FullName = name;
			contact.Mobile = phone;
			
			// The result uses the same "data" key and RESULT_OK as a row tap in
			// ContactSelectClickListener.
			Intent intent = new Intent();
			intent.putExtra("data", contact);
			this.setResult(RESULT_OK, intent);
			this.finish();
			
		}
	}
//设置联系人列表	
	private void setupList() {
		contactAdapter= new ContactAdapter(context);
		contactAdapter.setData(contacts);
		listView.setAdapter(contactAdapter);
		// The shared layout's bottom bar is hidden here, because a single tap ends the selection
		// and no submit step is needed.
		ViewHelp.gone(bottomLayout);
		
	}
//内部类 适配器
	class ContactAdapter extends FineBaseAdapter<CommonContact> {
		/**
		 * Reference to the outer activity that ContactSelectClickListener uses to set the result
		 * and finish.
		 */
		final SingleContactSelectActivity activity = SingleContactSelectActivity.this;

		public ContactAdapter(Context context) {
			super(context);
		}
//设置界面layout
		@Override
		public int getConvertViewId(int position) {
			return R.layout.act_common_user_item;
		}
//获得holder
		@Override
		public YunViewHolderInject<CommonContact> getNewHolder(int position) {
			return new ContactViewHolder();
		}
	
		/**
		 * Image of the row currently shown as selected. bindView sets it for the row that matches
		 * selectedContact, and the click handler clears it before marking the new row.
		 */
		View selectedView;
		class ContactViewHolder implements YunViewHolderInject<CommonContact> {
			/**
			 * Lets ContactSelectClickListener reach selectedView and the activity through the
			 * holder.
			 */
			final ContactAdapter adapter = ContactAdapter.this;
			@ViewInject(R.id.name)	TextView nameText;
			@ViewInject(R.id.info)	TextView infoText;
			@ViewInject(R.id.img1)	View firstImage;
			@ViewInject(R.id.img2)	View selectedImage;
			@ViewInject(R.id.pane_control)	View controlPane;
			
			@Override
			public void loadData(CommonContact t, int position, View convertView) {
				bindView(t, position, convertView);
			}
//绑定显示效果
			public void bindView(CommonContact contact, int position, View convertView) {
				nameText.setText(contact.FullName);
				infoText.setText(contact.Mobile);
				
				// Each bind resets visibility and the selected state, so a reused row view carries
				// no leftover highlight or control pane.
				ViewHelp.gone(firstImage);
				ViewHelp.visible(selectedImage);
				ViewHelp.gone(controlPane);
				
				// The highlight depends on contact.equals(selectedContact); without a "contact"
				// extra, selectedContact is null and no row is highlighted.
				if (contact.equals(selectedContact)){
					selectedImage.setSelected(true);
					selectedView = selectedImage;
				} else {
					selectedImage.setSelected(false);
				}
				
				// A new listener is attached on each bind, so a click always returns the contact
				// this row currently shows.
				convertView.setOnClickListener(new ContactSelectClickListener(this, contact)); 
			}
			
			
		}
		
		
	}

}
