/*
 * Form screen for adding a contact with name, certificate type, certificate number and mobile
 * number. A button starts ContactActivity for a result, and onActivityResult splits the returned
 * "numberStr" extra into the name and mobile fields. The certificate-type row and the submit view
 * hand their clicks to listener classes that receive this activity.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.common.ContactActivity;
import com.qualevan.database.DatabaseManager;
import com.qualevan.database.PersonalInfoDao;

/**
 * 增加联系人页面
 *
 */
public class AddVisitorActivity extends Activity {
	
	private TextView submitView = null;
	
	EditText contactNameEdit;
	EditText certNoEdit;
	EditText mobileEdit;
	TextView certTypeView;
	PersonalInfoDao visitorDao = null;
	DatabaseManager databaseManager = null;
	private Button contactButton = null;
	/**
	 * Both the launch in ContactClickListener and the check in onActivityResult read this field,
	 * so changing it keeps the two in step.
	 */
	public int contactRequestCode = 2;//收集"选择联系人"请求code
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_visitor);
		
		initViews();
	}

	private void initViews(){
		//设置标题名称
		((TextView)findViewById(R.id.tv_header_title)).setText("增加联系人");
		
		contactButton = (Button) this.findViewById(R.id.contactBtn);
		contactButton.setOnClickListener(new ContactClickListener());
		
		//姓名
		contactNameEdit = (EditText) findViewById(R.id.editContactsName);
		
		//证件类型
		certTypeView = (TextView) findViewById(R.id.tv_CertType);
		// IdTypeClickListener gets the activity so it can reach its fields, such as certTypeView.
		certTypeView.setOnClickListener(new IdTypeClickListener(this));
		
		//证件编号
		certNoEdit = (EditText) findViewById(R.id.editCertNo);
		
		//手机号码
		mobileEdit = (EditText) findViewById(R.id.editMT);
		
		submitView = (TextView) findViewById(R.id.bt_submit);
		submitView.setVisibility(View.VISIBLE);
		// The submit view is made visible explicitly here, then wired to AddVisitorSubmitListener.
		submitView.setOnClickListener(new AddVisitorSubmitListener(this));
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other results are ignored.
		if ((requestCode == contactRequestCode) && (resultCode == Activity.RESULT_OK)){
			String numStr = "";
			// Only RESULT_OK results for contactRequestCode get here, and data is dereferenced
			// without a null check.
			Bundle bundle = data.getExtras();
			if(bundle != null){
				numStr = bundle.getString("numberStr");
				// Expects the extra as "name,number", e.g. "name,123" gives ["name","123"].
				// Without a comma the array has only one element, and valueArray[1] does not
				// exist.
				String[] valueArray = numStr.split(",");
				this.contactNameEdit.setText(valueArray[0]);
				this.mobileEdit.setText(valueArray[1]);
			}
		}
	}
	
	//手机联系人的点击事件Listener
	class ContactClickListener implements View.OnClickListener{
		public void onClick(View v) {
			Intent contactIntent = new Intent();
			contactIntent.setClass(AddVisitorActivity.this, ContactActivity.class);
			Bundle bundle = new Bundle();
			// Sends an empty "wNumberStr" so that ContactActivity starts with no preset number.
			bundle.putString("wNumberStr", "");
			contactIntent.putExtras(bundle);
			startActivityForResult(contactIntent, contactRequestCode); //请求码为2
		}
	}
	
}
