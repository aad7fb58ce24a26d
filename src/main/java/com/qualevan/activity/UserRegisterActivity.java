/*
 * Registration screen. Tapping the submit area checks the code length, both password lengths, the
 * phone length and pattern, and the password match, in that order. It stops at the first failure;
 * if all checks pass, it shows a loading dialog and runs registerTask on a new thread. Tapping the
 * code button when no countdown is running checks the phone and runs getCodeTask the same way.
 * These tasks and the handlers are separate classes given this activity. CountdownTask decreases
 * countdownSeconds and posts each value to countdownHandler, then posts 99 and resets to 30 at the
 * end.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.model.ParamList;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.ToastUtil;

import java.util.TimerTask;

import org.json.JSONObject;

public class UserRegisterActivity extends Activity {
	private EditText phoneEdit = null;
	Button getCodeButton = null;
	private EditText codeEdit = null;
	private EditText passwordEdit = null;
	private EditText rePasswordEdit = null;
	private EditText emailEdit = null;
    private TextView submitView = null;

	String phone = null;
	String password = null;
	private String rePassword = null;
	private String tempText = null;
	/**用户在注册时输入的验证码*/
	String verifyCode = null;
	String extraText = null;

	ParamList params = null;
	JSONObject responseJson = null;

	//提交按钮区域
	public RelativeLayout regLayout = null;

	/**
	 * These objects receive this activity during field initialisation, before onCreate, so no
	 * views have been found yet when they are built.
	 */
	Runnable getCodeTask = new RequestCodeRunnable(this);
	Runnable registerTask = new RegisterRunnable(this);
	Handler uiHandler = new RegisterResultHandler(this);

	/**是否处于倒数时间中*/
	public boolean countingDown = false;
	/**
	 * CountdownTask runs on a Timer thread, so countdownSeconds and countingDown are written there
	 * while the click handler reads countingDown on the UI thread.
	 */
	int countdownSeconds = 30;
	public String pendingValue = null;

	private void reserved() {
	}

	/**
	 * 接收倒计时消息的Handler
	 */
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * 倒计时任务,每次执行发送剩余秒数,结束时发送99
	 */
	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			// Starting from 30, the task posts 29, 28 and so on down to 1; on the next run it sees
			// 1, cancels itself, posts 99 and resets, so 99 never collides with a count.
			if (countdownSeconds == 1) {
				this.cancel();
				countdownHandler.sendEmptyMessage(99);
				countdownSeconds = 30;
				countingDown = false;
			} else {
				countdownSeconds--;
				countdownHandler.sendEmptyMessage(countdownSeconds);
				// countingDown turns true only on the first tick, so a tap on the code button
				// before that tick still passes the check.
				countingDown = true;
			}
		}
	}

	@Override //<editor-fold desc="生命周期">
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_zsh);
        initViews();
		// Sent after initViews, so RegisterResultHandler handles message 2 once the views have
		// been found.
		uiHandler.sendEmptyMessage(2);
	}//</editor-fold>

	/**
	 * 初始化控件
	 */  //<editor-fold desc="方法、事件-初始化窗口控件">
	private void initViews() {
		((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new RegisterCloseListener(this));
		regLayout = (RelativeLayout) findViewById(R.id.rl_reg);
		// Both the submit area and the code button get a RegisterClickHandler, which branches on
		// the view id.
		regLayout.setOnClickListener(new RegisterClickHandler());
		phoneEdit = (EditText) findViewById(R.id.registerMT);
		getCodeButton = (Button) findViewById(R.id.getCodeBtn);
		codeEdit = (EditText) findViewById(R.id.codeET);
		passwordEdit = (EditText) findViewById(R.id.passwordET);
		rePasswordEdit = (EditText) findViewById(R.id.rePasswordET);
		emailEdit = (EditText) findViewById(R.id.emailET);
		getCodeButton.setOnClickListener(new RegisterClickHandler());
		submitView = (TextView)findViewById(R.id.bt_submit);
	}//</editor-fold>

	/**注册区域与获取验证码按钮的点击监听,校验手机号、验证码和密码后发起请求*/
	private class RegisterClickHandler implements View.OnClickListener{//<editor-fold desc="类-注册功能按钮点击类">
		@Override
		public void onClick(View view) {//<editor-fold desc="方法-点击事件">
			switch (view.getId()) {
			case R.id.rl_reg:
                phone = phoneEdit.getText().toString();
                password = passwordEdit.getText().toString();
                rePassword = rePasswordEdit.getText().toString();
                verifyCode = codeEdit.getText().toString();
				if (verifyCode.equals("") || (verifyCode.length() < 4)) {
					// 没有输入验证码或验证码不足4位
					ToastUtil.showToast(UserRegisterActivity.this, "没有输入验证码或者验证码小于4位");
					codeEdit.requestFocusFromTouch();
					return;
				} else if ((password.length() < 6)
						|| (rePassword.length() < 6)) {
					// 如果密码小于6位
					Toast.makeText(UserRegisterActivity.this, "密码至少6位，请输入您的密码!", Toast.LENGTH_LONG).show();
					passwordEdit.requestFocusFromTouch();
					return;
				} else if (phone.length() != 11) {
					// 手机号码长度不是11
					Toast.makeText(UserRegisterActivity.this, "手机号码长度不正确，请确认输入的号码长度为11位!", Toast.LENGTH_LONG).show();
					phoneEdit.setFocusable(true);
					return;
				} else if (!phone.matches("^1[3-9][0-9]\\d{4,8}$")) {//<editor-fold desc="方法-正则检验手机号有效性">
					// 手机号码格式不正确
					Toast.makeText(UserRegisterActivity.this, "手机号码不正确，请再次确认!", Toast.LENGTH_LONG).show();
					phoneEdit.setFocusable(true);
					return;//</editor-fold>
				} else if (password.equals(rePassword)) {
					// 如果密码一致
					// 请求注册
					CommonUtils.showLoadingDialog(UserRegisterActivity.this, "正在注册悦行会员，请稍候...",false);
					// A new thread starts on every tap that passes the checks, after phone,
					// password and verifyCode have been stored in fields.
					new Thread(registerTask).start();
				} else {
					Toast.makeText(UserRegisterActivity.this, "两次输入的密码不一致，请重新输入！", Toast.LENGTH_LONG).show();
					// On a mismatch both password fields are cleared, so the user must retype
					// both.
					passwordEdit.setText("");
					rePasswordEdit.setText("");
					passwordEdit.setFocusable(true);
				}
				break;
			case R.id.getCodeBtn:// 获取验证码
				// While a countdown runs, taps on this button do nothing and show no message.
				if (!countingDown) {
					// 如果没有处于倒计时状态
					phone = phoneEdit.getText().toString();
					// The pattern requires 1, then a digit from 3 to 9, then any digit, then 4 to
					// 8 more digits; with the length fixed at 11, 13812345678 passes and
					// 12812345678 fails.
					if (phone.length() != 11) {
						// 手机号码长度不是11
						Toast.makeText(UserRegisterActivity.this, "手机号码长度不正确，请确认输入的号码长度为11位!", Toast.LENGTH_LONG).show();
						phoneEdit.setFocusable(true);
					} else if (!phone.matches("^1[3-9][0-9]\\d{4,8}$")) {
						// 手机号码格式不正确
						Toast.makeText(UserRegisterActivity.this, "手机号码不正确，请再次确认!", Toast.LENGTH_LONG).show();
						phoneEdit.setFocusable(true);
					} else {
						CommonUtils.showLoadingDialog(UserRegisterActivity.this, "", false);
						// getCodeTask runs on a new thread after the phone number has been stored
						// in the phone field.
						new Thread(getCodeTask).start();
					}
				}
				break;
			default:
				break;
			}//</editor-fold>
		}
	}//</editor-fold>
}
