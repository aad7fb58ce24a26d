/*
 * Hosts the payment form. On creation it binds the fields and fills defaults, loads the signing
 * private key from assets, and attaches three click listeners that each build an order and start a
 * payment flow. The radio buttons set payType, and redo clears the chosen bank. A bank picked in
 * BankSelectActivity comes back through onActivityResult, and a payment result delivered in a new
 * Intent is shown as a toast. The listeners in this package read and write the package-private
 * fields directly.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.qualevan.R;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.crypto.SignUtil;
import com.brilavia.util.debug.DebugLog;
import com.brilavia.util.debug.DebugToast;

import java.io.IOException;

public class PaymentActivity extends Activity implements View.OnClickListener {

	/**
	 * Submit按钮
	 */
	Button submitButton;
	private Button payButton;

	/**
	 * 订单号输入框
	 */
	EditText orderIdField;

	/**
	 * PartnerUserId输入框
	 */
	EditText partnerUserIdField;

	private Button redoButton;

	/**
	 * 订单号
	 */
	private String defaultOrderId = "100";

	/**
	 * 订单金额
	 */
	EditText amountField;

	/**
	 * Default amount; each listener overwrites it with the field text on click.
	 */
	String amount="12346";

	/**
	 * PartnerUserId
	 */
	private String defaultPartnerUserId = "7";

	/**
	 * Msp
	 * 
	 */
	EditText mspField;
	/**
	 * 选择的银行
	 */
	EditText alipayBankField;

	/**
	 * bankId comes from the bank selection result and is cleared by redo; payType is "1", "2" or
	 * "". The submit listener passes both into its request.
	 */
	String bankId = "";
	String payType = "";

	private RadioButton alipayRadio;
	private RadioButton appRadio;
	private RadioButton networkRadio;

	// 选择银行回调
	KeyValueCallback callback = new BankSelectCallback(this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_user);

		// bindViews must run before bindListeners, which dereferences submitButton, payButton and
		// alipayBankField; the key is loaded before any click can sign.
		bindViews();

		initKeys();

		bindListeners();

	}
 

	private void showDeviceInfo() {
		int widthPixel = getWindowManager().getDefaultDisplay().getWidth();
		int heightPixel = getWindowManager().getDefaultDisplay().getHeight();
		DebugLog.log(" 当前屏幕的高宽度 = " + getWindowManager().getDefaultDisplay().getWidth()
				+ "x" + getWindowManager().getDefaultDisplay().getHeight());
		 
		String remind = widthPixel + " x " + heightPixel;

		DebugToast.show(this,remind);
	}

	private void bindViews() {
		submitButton = (Button) findViewById(R.string.refresh);
		orderIdField = (EditText) findViewById(R.string.processing);
		orderIdField.setText(defaultOrderId);
		partnerUserIdField = (EditText) findViewById(R.string.download);
		partnerUserIdField.setText(defaultPartnerUserId);
		payButton = (Button) findViewById(R.string.string_network_error_toast);

		amountField = (EditText) findViewById(R.string.download_fail);
		amountField.setText(amount);
		mspField = (EditText) findViewById(R.string.cancel_install_msp);

		alipayBankField = (EditText) findViewById(R.string.cancel_install_alipay);
		// Not focusable, so tapping it fires the bank-card listener instead of starting text
		// entry.
		alipayBankField.setFocusable(false);

		alipayRadio = (RadioButton) findViewById(R.string.install_alipay);
		alipayRadio.setOnClickListener(this);
		appRadio = (RadioButton) findViewById(R.string.app_name);
		appRadio.setOnClickListener(this);
		networkRadio = (RadioButton) findViewById(R.string.string_toast_network);
		networkRadio.setOnClickListener(this);

		redoButton = (Button) findViewById(R.string.redo);
		redoButton.setOnClickListener(this);

	}

	/**
	 * 初始化证书
	 */
	private void initKeys() {
		loadPrivateKey();
	}

	private void loadPrivateKey() {

		try {
			// A missing or unreadable key file is only logged, and onCreate carries on.
			SignUtil.loadPrivateKey(getAssets().open("keys/PrivateKey_Produce.pem"));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void bindListeners() {

		submitButton.setOnClickListener(new SubmitClickListener(this));

		payButton.setOnClickListener(new DemoClickListener(this));

		alipayBankField.setOnClickListener(new BankCardClickListener(this));

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Result "1" shows success, "2" failure and "0" cancelled; any other number leaves the
		// status empty. A non-numeric payResult makes parseInt throw.
		String orderId = intent.getStringExtra("orderId");
		String result = intent.getStringExtra("payResult");

		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(result)) {
			int intResult = Integer.parseInt(result);
			String ret = "";
			switch (intResult) {
			case 1:
				ret = "成功";
				break;
			case 2:
				ret = "失败";
				break;
			case 0:
				ret = "交易取消";
				break;

			}
			Toast.makeText(this, "订单号：" + orderId + "，支付结果：" + ret,
					Toast.LENGTH_SHORT).show();
		}
		super.onNewIntent(intent);
	}

	/**
	 * 随机生成订单号
	 */
	private String randomOrderId() {
		// Yields 0 to 9999 as text; for example, Math.random() of 0.12345 gives "1234".
		return (int) (Math.random() * 10000) + "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// 按返回键取消时没有数据
		if (resultCode == 0 && intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			String bankName = bundle.getString("bankName");
			bankId = bundle.getString("bankId");
			alipayBankField.setText(bankName);

		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.redo:
			bankId = "";
			alipayBankField.setText("");
			break;
		case R.string.install_alipay:
			payType = "1";
			break;
		case R.string.app_name:
			payType = "2";
			break;
		case R.string.string_toast_network:
			payType = "";
			break;
		}

	}

	@Override
	protected void onStop() {
		// Every lifecycle callback here clears DialogUtil's dialogs before calling super.
		DialogUtil.clearDialog();
		super.onStop();
	}

	@Override
	protected void onPause() {
		DialogUtil.clearDialog();
		super.onPause();
	}

	@Override
	protected void onStart() {
		DialogUtil.clearDialog();
		super.onStart();
	}

	@Override
	protected void onResume() {
		DialogUtil.clearDialog();
		super.onResume();
	}

}
