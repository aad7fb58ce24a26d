/*
 * Collects a contact phone number and feedback text, checks them on the UI thread, then posts them
 * with the session user ID from a background thread. When PhoneValidator reports a logged-in user,
 * the phone field starts filled with the user's MT value. The worker reads the server reply, keeps
 * its cause in a field and reports the outcome to a SuggestionHandler as an empty message code, so
 * the handler can read cause only once the message arrives.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.util.PhoneValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends Activity {
	public ImageView ivOk = null;
	public EditText editTel = null;
	public EditText editContent = null;
	public String telephone = null;
	public String content = null; 
	
	//请求数据
	public String cause = null;		
	/**
	 * Built around this activity; the submit worker posts its outcome codes 0, 1 or 2 here.
	 */
	Handler handler = new SuggestionHandler(SuggestionActivity.this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_for_zsh);
		initViews();
	}

	public void initViews() {
		TextView title = (TextView) findViewById(R.id.tv_header_title);
		title.setText("意见反馈");
		
		ImageView back = (ImageView) findViewById(R.id.iv_back);
		back.setOnClickListener(new SuggestionCloseListener(this));
		
		editTel = (EditText) findViewById(R.id.edit_tel);
		editContent = (EditText) findViewById(R.id.edit_content);
		// The number is only prefilled; the user can still change it before submitting.
		if(PhoneValidator.isLoggedIn()){
			editTel.setText(APP.getInstance().getUserInfo().MT);
		}
		
		ivOk = (ImageView) findViewById(R.id.iv_ok);
		ivOk.setVisibility(View.VISIBLE);
		ivOk.setOnClickListener(new SubmitClickListener());
	}
	
	public void submitSuggestion(){
		new Thread(new SubmitRunnable()).start();
	}
	
	 class SubmitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			telephone = editTel.getText().toString();
			content = editContent.getText().toString();
			// Checks run in order and stop at the first failure, so one tap shows at most one
			// toast and focuses the field at fault; content made only of spaces is not equal to ""
			// and passes.
			if (telephone.equals("")) {
				Toast.makeText(SuggestionActivity.this, "联系电话不能为空",
						Toast.LENGTH_LONG).show();
				editTel.requestFocus();
			} else if (!PhoneValidator.isMobileNumber(telephone)) {
				Toast.makeText(SuggestionActivity.this, "不是有效的手机号码",
						Toast.LENGTH_LONG).show();
				editTel.requestFocus();
			} else if (content.equals("")) {
				Toast.makeText(SuggestionActivity.this, "请填写您的宝贵意见",
						Toast.LENGTH_LONG).show();
				editContent.requestFocus();
			} else {
				submitSuggestion();
			}
		}
	}
	
	class SubmitRunnable implements Runnable{

		@Override
		public void run() {
			ParamList requestParams = new ParamList();
			// The worker reads the EditText values again instead of using the telephone and
			// content fields set by onClick.
			requestParams.addItem("MT", editTel.getText().toString());
			requestParams.addItem("Content", editContent.getText().toString());
			String userId = UserSession.userId;
			requestParams.addItem("UID", userId);
			
			try {
				String result = HttpPostHelper.sendPost(ApiUrls.FEEDBACK_URL,
						requestParams);
				JSONObject resultObject = new JSONObject(result);
				System.out.println(resultObject.get("data").toString());
				int r = resultObject.getInt("result");
				// cause is stored before the message is sent so the handler can read it. Result 0
				// (refused) sends 2, any other value (1 is accepted) sends 1, and a JSON failure
				// sends 0.
				cause = resultObject.getString("cause");
				if (r==0) {
					// 提交成功
					handler.sendEmptyMessage(2);
				} else {
					// 连接成功，返回值false
					handler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				// A missing data, result or cause key also ends here, and cause then keeps its
				// previous value.
				handler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}
		
	}
	
}
