/*
 * Asks the server to reset the password for the phone number typed into mtEdit. FetchPasswordTask
 * posts the number to FORGET_PWD_URL, stores the parsed reply in response and then signals
 * handler, a PassForgetHandler built with this activity. Message 0 means response holds the new
 * reply. Message 99 means the reply was not valid JSON, and response keeps its earlier value.
 */
package com.qualevan.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PassForgetActivity
 * @Description: 密码找回
 */
public class PassForgetActivity extends Activity {

	public TextView titleText = null;
	public ImageView okIcon = null;
	public Button resetButton = null;
	public EditText mtEdit = null;
	public JSONObject response = null;

	public String mt = null;
	Handler handler = new PassForgetHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pass_forget_zsh);
		initViews();
	}
	
	/**
	 * 初始化UI控件
	 */
	public void initViews() {
		ImageView ivClose = (ImageView) findViewById(R.id.iv_back);
		ivClose.setOnClickListener(new PassForgetCloseClick(this));

		resetButton = (Button) findViewById(R.id.reset_btn);
		mtEdit = (EditText) findViewById(R.id.editUserName);

		titleText = (TextView) findViewById(R.id.tv_header_title);
		titleText.setText("忘记密码");
		okIcon = (ImageView) findViewById(R.id.iv_ok);
		// The header's confirm icon is hidden because this screen submits through resetButton
		// instead.
		okIcon.setVisibility(View.GONE);

		resetButton.setOnClickListener(new PassForgetSendCodeClick(this));
	}

	/**
	 * 提交重设密码的请求，提交服务器
	 *
	 */
	class FetchPasswordTask implements Runnable {

		@Override
		public void run() {
			// The parsed reply is stored in response before message 0 is sent, so the handler
			// finds the finished value when it runs.
			String action = ApiUrls.FORGET_PWD_URL;
			ParamList params = new ParamList();
			params.addItem("MT", mtEdit.getText().toString());
			String responseText;
			try {
				responseText = HttpPostHelper.sendPost(action, params);
				response = new JSONObject(responseText);
				handler.sendEmptyMessage(0);
			} catch (JSONException e) {
				handler.sendEmptyMessage(99);
				e.printStackTrace();
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		AnalysisHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPause(this);
	}
}
