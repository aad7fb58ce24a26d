/*
 * Logs a user in by phone number and password. When started for an order, it also offers a
 * non-member path that requests a verification code and then checks it. Password login validates
 * the number locally and then hands it to LoginPoster, which reports to loginCallback. The code
 * path runs FetchCodeTask or VerifyCodeTask on new threads; each stores the parsed reply in the
 * shared response field, or null on bad JSON, and then signals codeHandler or verifyHandler.
 * CountdownTask keeps counting set during a resend wait, which blocks the resend view.
 */
package com.qualevan.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.UserRegisterActivity;
import com.qualevan.bean.login.UserInfoData;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.net.request.LoginPoster;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;

import java.util.TimerTask;

import me.lib.fine.http.BaseCallBack;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: UserLoginActivity
 * @Description: 用户个人登录
 */
public class UserLoginActivity extends Activity {
	UserLoginActivity self;
	EditText accountEdit;
	EditText passwordEdit;
	private RelativeLayout registerLayout;
	private RelativeLayout loginLayout;
	private RelativeLayout forgetLayout;
	/**
	 * Copied from the edit fields on each login click and read by login().
	 */
	String account;
	String password;

	public SharedPreferences prefs = null;
	ProgressDialog progressDialog = null;
	/**
	 * Holds whichever reply FetchCodeTask or VerifyCodeTask stored last; null means that reply was
	 * not valid JSON.
	 */
	JSONObject response = null;

	public LinearLayout memberLoginLayout = null;
	public LinearLayout notMemberLayout = null;
	public RelativeLayout notOrderLayout = null;
	public RelativeLayout againOrderLayout = null;
	public EditText codePhoneEdit = null;
	public EditText codeEdit = null;
	public TextView orderText = null;
	/**
	 * Read from the "isOrder" extra and false unless the caller passes true; it decides whether
	 * the non-member views are set up at all.
	 */
	public boolean fromOrder = false;
	public String codePhone = null;
	public RelativeLayout codeLayout = null;
	public TextView againText = null;
    Handler verifyHandler = new UserLoginHandler(this);
    Handler codeHandler  = new UserLoginCodeHandler(this);
    BaseCallBack<UserInfoData> loginCallback = new UserLoginCallBack(this);

	/**
	 * Set while CountdownTask is ticking; OrderClickListener ignores resend taps while it is true.
	 */
	public boolean counting = false;
	/**
	 * Seconds left in the resend wait; CountdownTask counts it down and restores 30 when done.
	 */
	int countdown = 30;
	public String extraValue = null;
	/**
	 * Receives each remaining count from CountdownTask, then 99 when the wait ends.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login_zsh);
		self=this;
		// readIntentExtras must run before initViews, which branches on fromOrder.
		readIntentExtras();
		initViews();
	}

	public void readIntentExtras() {
		Intent intent = getIntent();
		fromOrder = intent.getBooleanExtra("isOrder", false);
		if (fromOrder) {
			// codePhone stays null outside the order flow; inside it, the value prefills
			// codePhoneEdit.
			codePhone = intent.getStringExtra("codePhone");
		}
	}

	/**
	 * 初始化UI控件
	 *
	 */
	private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_header_title);
        tvTitle.setText("登录");

        ImageView ivClose = (ImageView) findViewById(R.id.iv_back);
        ivClose.setOnClickListener(new UserLoginCancelClick(this));

        progressDialog = new ProgressDialog(this);
		prefs = getSharedPreferences("user_login_info", MODE_PRIVATE);

		// 初始化会员登录的控件
		memberLoginLayout = (LinearLayout) findViewById(R.id.ll_member_login);

		// Outside the order flow these views are never looked up and stay null; the
		// OrderClickListener instances that read them are attached only in this branch.
		if (fromOrder) {
			// 初始化经过下订单的验证码
			notMemberLayout = (LinearLayout) findViewById(R.id.ll_not_member);
			notMemberLayout.setVisibility(View.VISIBLE);
			codeLayout = (RelativeLayout) findViewById(R.id.rl_code);
			notOrderLayout = (RelativeLayout) findViewById(R.id.rl_not_order);
			codePhoneEdit = (EditText) findViewById(R.id.code_phone);
			codePhoneEdit.setText(codePhone);
			codeEdit = (EditText) findViewById(R.id.text_code);
			codeLayout.setOnClickListener(new OrderClickListener());
			notOrderLayout.setOnClickListener(new OrderClickListener());
			orderText = (TextView) findViewById(R.id.text_order);
			againOrderLayout = (RelativeLayout) findViewById(R.id.rl_again_order);
			againText = (TextView) findViewById(R.id.text_again);
			againOrderLayout.setOnClickListener(new OrderClickListener());
		}

		accountEdit = (EditText) findViewById(R.id.editOld);
		passwordEdit = (EditText) findViewById(R.id.editNew);
		registerLayout = (RelativeLayout) findViewById(R.id.rl_reg);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_login_btn);
        loginLayout.setOnClickListener(new LoginClickListener());
		forgetLayout = (RelativeLayout) findViewById(R.id.rl_forget);
        registerLayout.setOnClickListener(new LoginClickListener());
        forgetLayout.setOnClickListener(new LoginClickListener());
	}

	/**
	 * 判断某个提示信息中是否含有“该手机号已注册”信息，如果有，返回后面追加了“请直接登录”的信息。
	 * @param message 提示信息
	 * @return 返回值不为空的话，即为后面追加了“请直接登录”信息的message
	 */
	public String registeredMessage(String message) {
		// Returns null for any message without the phrase, so callers must check before showing
		// it; a null message throws NullPointerException at contains. Example: "该手机号已注册" gives
		// "该手机号已注册请直接登录!".
		String msg = null;
		if (message.contains("该手机号已注册")) {
			msg = message + "请直接登录!";
		}
		return msg;
	}

	/**
	 * 立即注册、忘记密码按钮的点击事件
	 *
	 */
	class RegisterForgetClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Routes by view id: btn_registerUser opens UserRegisterActivity and btn_forgetPass
			// opens PassForgetActivity; any other id does nothing.
			switch (v.getId()) {
			case R.id.btn_registerUser:// 立即注册
				Intent intent = new Intent(UserLoginActivity.this,
						UserRegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_forgetPass:// 忘记密码，找回密码
				Intent intent1 = new Intent(UserLoginActivity.this,
						PassForgetActivity.class);
				startActivity(intent1);
				break;
			}
		}

	}

	/**
	 * 没下单用户的验证码模块的点击事件
	 *
	 */
	class OrderClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// One listener class serves all views in the order panel and tells them apart by id;
			// an id without a case is ignored.
			switch (v.getId()) {
			// The label of orderText selects the action: when it reads 确认 the tap verifies the
			// entered code, otherwise it requests a new code. Both paths check the phone format
			// first.
			case R.id.rl_not_order:// 获取验证码控件
				// 判断按钮上的文字是否为“确认”
				if (orderText.getText().toString().equals("确认")) {
					// 验证输入的手机号格式是否正确
					if (!PhoneValidator.isMobileNumber(codePhoneEdit.getText()
							.toString().trim())) {
						codePhoneEdit.requestFocusFromTouch();
						Toast.makeText(UserLoginActivity.this, "手机号格式不正确",
								Toast.LENGTH_LONG).show();
					} else {
						// 验证码不能为空
						if (codeEdit.getText().toString()
								.equals("")) {
							// Only an exactly empty code is rejected here; VerifyCodeTask trims
							// the code before sending it.
							Toast.makeText(UserLoginActivity.this, "请输入验证码",
									Toast.LENGTH_LONG).show();
							codeEdit.requestFocusFromTouch();
						} else {
							// 验证验证码，并且发送到服务器上进行验证
							CommonUtils.showProgress(progressDialog,
									"正在验证，请稍候...", false);
							// The dialog is shown before the thread starts, so it stays up while
							// the request runs; the result comes back through verifyHandler.
							new Thread(new VerifyCodeTask()).start();
						}
					}
				} else {
					// 验证手机号格式是否正常
					if (!PhoneValidator.isMobileNumber(codePhoneEdit.getText()
							.toString().trim())) {
						codePhoneEdit.requestFocusFromTouch();
						Toast.makeText(UserLoginActivity.this, "手机号格式不正确",
								Toast.LENGTH_LONG).show();
					} else {
						// 请求服务器发送验证码
						CommonUtils.showProgress(progressDialog,
								"正在获得验证码，请稍候...", true);
						// FetchCodeTask reports back through codeHandler.
						new Thread(new FetchCodeTask()).start();
					}
				}
				break;
			case R.id.rl_again_order:// 重新获取验证码控件
				// While counting is true, taps on the resend view do nothing.
				if (!counting) {
					// 验证手机号的格式是否正确
					if (!PhoneValidator.isMobileNumber(codePhoneEdit.getText()
							.toString().trim())) {
						codePhoneEdit.requestFocusFromTouch();
						Toast.makeText(UserLoginActivity.this, "手机号格式不正确",
								Toast.LENGTH_LONG).show();
						codePhoneEdit.requestFocusFromTouch();
					} else {
						// 重新获取验证码
						CommonUtils.showProgress(progressDialog,
								"正在获得验证码，请稍候...", true);
						new Thread(new FetchCodeTask()).start();
					}
					break;
				}
			}
		}

	}

	/**
	 * 没下单用户，重新获取验证码
	 *
	 */
    class FetchCodeTask implements Runnable {
        @Override
        public void run() {
            // Posts the trimmed phone number. codeHandler always receives message 0, whether or
            // not parsing worked, so the handler tells success from failure by checking response
            // for null.
            String action = ApiUrls.GET_CODE_URL;
            ParamList params = new ParamList();
            params.addItem("MT", codePhoneEdit.getText().toString().trim());
            String responseText;
            try {
                responseText = HttpPostHelper.sendPost(action, params);
                response = new JSONObject(responseText);
            } catch (JSONException e) {
                e.printStackTrace();
                response = null;
            }
            codeHandler.sendEmptyMessage(0);
        }
    }

	/**
	 * 没下单用户，验证验证码是否正确
	 *
	 */

    class VerifyCodeTask implements Runnable {
        @Override
        public void run() {
            // Posts the phone number and trimmed code to the non-member registration address. As
            // in FetchCodeTask, verifyHandler always gets 0 and must inspect response, which is
            // null on bad JSON.
            String action = ApiUrls.NONMEMBER_REGISTER_URL;
            ParamList params = new ParamList();
            params.addItem("MT", codePhoneEdit.getText().toString().trim());
            params.addItem("Code", codeEdit.getText().toString().trim());
            String responseText;
            try {
                responseText = HttpPostHelper.sendPost(action, params);
                response = new JSONObject(responseText);
            } catch (JSONException e) {
                e.printStackTrace();
                response = null;
            }
            verifyHandler.sendEmptyMessage(0);
        }
    }

	/**
	 * 没下单用户，重新获取验证码后的读秒
	 *
	 */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Trace from 30: the runs send 29, 28, down to 1. The next run sees 1, cancels the
            // task, sends 99, resets countdown to 30 and clears counting, so a full wait takes 30
            // runs.
            if (countdown == 1) {
                this.cancel();
                countdownHandler.sendEmptyMessage(99);
                countdown = 30;
                counting = false;
            } else {
                countdown--;
                countdownHandler.sendEmptyMessage(countdown);
                // counting becomes true only once the first tick has run, not when the task is
                // scheduled.
                counting = true;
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


	/**
	 * 登录点击事件
	 *
	 */
	private class LoginClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// The register and forget-password views open their screens; the login view validates
			// the number before calling login().
			switch (v.getId()){
				case R.id.rl_reg:
					Intent intent = new Intent(UserLoginActivity.this,
							UserRegisterActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_login_btn:
					// Example: "13812345678" has 11 digits and passes both checks, while
					// "12812345678" passes the length check but fails the pattern, whose second
					// digit must be 3 to 9. With the length fixed at 11, the pattern means 1, a
					// digit from 3 to 9, then nine more digits; the password is not checked here.
					account = accountEdit.getText().toString().trim();
					password = passwordEdit.getText().toString().trim();

					// 第一步：简单判断手机号的长度是否正常
					if (account.length() != 11) {
						Toast.makeText(UserLoginActivity.this, "手机号码长度不正确，请确认输入的号码长度为11位!",
								Toast.LENGTH_LONG).show();
						accountEdit.setFocusable(true);
					} else {
						// 第二步：用正则判断手机号格式是否正确
						if(!account.matches("^1[3-9][0-9]\\d{4,8}$")){
							Toast.makeText(UserLoginActivity.this, "手机号码不正确，请再次确认!",
									Toast.LENGTH_LONG).show();
							accountEdit.setFocusable(true);
						}else{
							// The progress dialog is shown here and also handed to LoginPoster
							// inside login().
							CommonUtils.showProgress(progressDialog, "正在登录请稍候...",true);
							login();
						}
					}
					break;
				case R.id.rl_forget:
					Intent intent1 = new Intent(UserLoginActivity.this,
							PassForgetActivity.class);
					startActivity(intent1);
					break;
			}
		}
	}
	/**
	 * Sends the account and password that the login click has just assigned, so it must not run
	 * before they are set; the result goes to loginCallback.
	 */
	public void login(){
		//调用网络库登录
		LoginPoster loginPoster=new LoginPoster();
		loginPoster.account=account;
		loginPoster.password=password;
		loginPoster.configProgressDialog(progressDialog);
		loginPoster.setCallBack(loginCallback).post();

	}
}
