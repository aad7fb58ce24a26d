/*
 * Confirms a payment with the SMS code. The extras give the token, phone, card and order, plus the
 * name, id number, valid date and CVV2 used when the code is resent. Pay runs M005 with the token
 * and the code, and resend runs M006. Both go through startRequest to processRequest, which posts
 * a message; handleResponse turns it into the result screen, a toast or an error. After success,
 * the result screen's confirm button and the back key both return to the merchant's screen.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavia.api.payment.PaymentResponse;
import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.ui.card.PayFormLayout;
import com.brilavia.ui.card.PayInfoLayout;
import com.brilavia.ui.result.PaymentSuccessLayout;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.GlobalConfig;

/**
 * 
 * 短信验证支付Activity: the last pay screen. The user types the SMS code sent to the card's phone
 * and confirms; the payment request carries the token received before (extra "mToken") and the
 * code. On success the result screen is shown, and its button returns to the merchant's screen
 * (OrderPayController.targetActivityClass) with the extras "orderId" and "payResult" = "1".
 *
 */
public class BrilaviaPayActivity extends BrilaviaFormActivity {

	/**
	 * View ids in the 142000 range, apart from the ranges of the other forms.
	 */
	public static final int TITLE_BAR_ID = 142000;
	public static final int SCROLL_ID = 142001;
	public static final int PHONE_HINT_ID = 142002;
	public static final int CODE_ID = 142003;
	public static final int RESEND_BUTTON_ID = 142004;
	public static final int PAY_BUTTON_ID = 142005;

	/**
	 * MSG_CONFIRM and MSG_SEND_SMS are the request types passed to startRequest; the rest are what
	 * values posted back. Each request has its own ok and error pair, so handleResponse can tell a
	 * payment from a resent code.
	 */
	private static final int MSG_CONFIRM = 1;
	private static final int MSG_PAY_OK = 2;
	private static final int MSG_PAY_ERROR = 3;
	private static final int MSG_SEND_SMS = 4;
	private static final int MSG_SMS_SENT = 5;
	private static final int MSG_SMS_ERROR = 6;

	/**
	 * Read from the extras; Bundle.getString gives null for a missing key, and that null is passed
	 * on to the request.
	 */
	private String payToken;
	private String realName;
	private String idNo;
	private String validDate;
	private String cvv2;
	private String phoneNum;
	private CardInfo cardInfo;
	private OrderInfo orderInfo;
	private EditText codeField;
	/**
	 * Becomes true once the result screen is shown. From then on, the back key returns to the
	 * merchant instead of only closing this screen.
	 */
	private boolean paid = false;

	public BrilaviaPayActivity() {
		super(TITLE_BAR_ID, SCROLL_ID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		codeField = (EditText) findViewById(CODE_ID);
		findViewById(RESEND_BUTTON_ID).setOnClickListener(this);
		findViewById(PAY_BUTTON_ID).setOnClickListener(this);
	}

	@Override
	protected void readExtras(Bundle b) {
		// realName, IDNum, validDate and CVV2 are used only by the M006 resend, and validDate and
		// CVV2 only when GlobalConfig.needCreditInfo is set.
		payToken = b.getString("mToken");
		realName = b.getString("realName");
		idNo = b.getString("IDNum");
		validDate = b.getString("validDate");
		cvv2 = b.getString("CVV2");
		phoneNum = b.getString("phoneNum");
		cardInfo = (CardInfo) b.getSerializable("cardInfo");
		orderInfo = (OrderInfo) b.getSerializable("orderInfo");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the progress box when the screen leaves the front, so it is not left showing.
		dismissProgress();
	}

	@Override
	protected void fillForm(LinearLayout content, int rowHeight) {
		new PayInfoLayout().addOrderAndCard(this, content, orderInfo, cardInfo);

		// When phoneNum is not exactly 11 characters, maskPhone gives "", and the label ends
		// without a number.
		PayFormLayout.addLabel(this, content, "短信验证码已发送至手机" + maskPhone(phoneNum)).setId(PHONE_HINT_ID);

		// code field with the resend button on its right
		LinearLayout codeRow = new LinearLayout(this);
		codeRow.setOrientation(LinearLayout.HORIZONTAL);
		codeRow.setBackgroundColor(Color.WHITE);
		content.addView(codeRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight));

		EditText code = new EditText(this);
		code.setId(CODE_ID);
		code.setHint("短信验证码");
		code.setTextSize(16);
		code.setSingleLine(true);
		code.setInputType(InputType.TYPE_CLASS_NUMBER);
		code.setBackgroundDrawable(null);
		code.setPadding(10, 0, 10, 0);
		// Width 0 with weight 1 gives the field all the row width the resend button leaves.
		codeRow.addView(code, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1));

		Button resend = new Button(this);
		resend.setId(RESEND_BUTTON_ID);
		resend.setText("重新获取");
		resend.setTextSize(14);
		codeRow.addView(resend, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT));

		PayFormLayout.addBottomButton(this, content, PAY_BUTTON_ID, "确认支付", rowHeight);
	}

	/**
	 * Keeps the first three and last four digits, e.g. "13812345678" gives "138****5678".
	 */
	private String maskPhone(String phone) {
		// Null or any length other than 11 gives an empty string rather than a partly masked
		// number.
		if (phone == null || phone.length() != 11) {
			return "";
		}
		// substring(7) keeps indices 7 to 10, which are the last four digits.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case TopBarLayout.backButtonId:
			exitPage();
			break;
		case RESEND_BUTTON_ID:
			showProgress("获取短信验证码，请稍候...");
			// Resend skips submit, so the keypad stays open. The card goes as the request data,
			// and processRequest casts it back.
			startRequest(cardInfo, "获取短信验证码，请稍候...", MSG_SEND_SMS);
			break;
		case PAY_BUTTON_ID:
			// Only emptiness is checked here; the gateway decides whether the code is right.
			String code = codeField.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				showMessage("请输入短信验证码");
				return;
			}
			submit(code, "支付中，请稍候...", MSG_CONFIRM);
			break;
		case PaymentSuccessLayout.confirmButtonId:
			// Reachable only after showSuccess, which wires the result screen's confirm button to
			// this listener.
			returnToMerchant("1");
			break;
		}
	}

	@Override
	public void processRequest(Object data, int requestType) {
		// Any other request type does nothing.
		switch (requestType) {
		case MSG_CONFIRM:
			confirmPayment((String) data);
			break;
		case MSG_SEND_SMS:
			sendSmsCode((CardInfo) data);
			break;
		}
	}

	/**
	 * 确认支付 (M005 with the token and the SMS code).
	 */
	private void confirmPayment(String validCode) {
		// The same M005 as the first step, now with payToken and the typed code, which makes it
		// the confirmation.
		PaymentResponse rsp = sendPayment(cardInfo, orderInfo, phoneNum, payToken, validCode);
		postResult(rsp.getResultCode(), rsp.getResultMsg(), MSG_PAY_OK, MSG_PAY_ERROR);
	}

	/**
	 * 重新发送短信验证码 (M006), with the details typed on the card details form.
	 */
	private void sendSmsCode(CardInfo cardInfo) {
		// Fully qualified names are used because these sms classes are not imported.
		com.brilavia.api.sms.SendSmsApi sendSmsCodeApi = new com.brilavia.api.sms.SendSmsApi();
		com.brilavia.api.sms.SendSmsRequest req = new com.brilavia.api.sms.SendSmsRequest();
		DialogUtil.initRequest(this, "M006", req);
		req.setCardNo(cardInfo.getCardNo());
		req.setBankCode(cardInfo.getBankCode());
		req.setPhoneNo(phoneNum);
		req.setPayMode(0);
		req.setIdNo(idNo);
		req.setRealName(realName);
		// The valid date and CVV2 go only when the config asks for credit card details.
		if (GlobalConfig.needCreditInfo) {
			req.setValidDate(validDate);
			req.setCvv2(cvv2);
		}
		req.setVersion(1);
		com.brilavia.api.sms.SendSmsResponse rsp = sendSmsCodeApi.send(req, GlobalConfig.serverUrl);
		// Posts MSG_SMS_SENT or MSG_SMS_ERROR, so a resend never triggers the payment-success
		// path.
		postResult(rsp.getResultCode(), rsp.getResultMsg(), MSG_SMS_SENT, MSG_SMS_ERROR);
	}

	@Override
	public void handleResponse(Message msg) {
		switch (msg.what) {
		case MSG_PAY_OK:
			dismissProgress();
			showSuccess();
			break;
		case MSG_SMS_SENT:
			dismissProgress();
			// A resent code only brings a toast; the form and the typed code stay as they are.
			Toast.makeText(this, "短信验证码已发送", Toast.LENGTH_SHORT).show();
			break;
		case MSG_PAY_ERROR:
		case MSG_SMS_ERROR:
		case 1110:
			showFailure(msg);
			break;
		}
	}

	/**
	 * Replaces the form with the result screen; its message takes the amount paid.
	 */
	private void showSuccess() {
		// Set first, so the back key already returns to the merchant as soon as the result screen
		// is up.
		paid = true;
		setContentView(new PaymentSuccessLayout().createLayout(this));
		// All title bar buttons are hidden, so the result screen is left only by its confirm
		// button or the back key.
		findViewById(TopBarLayout.backButtonId).setVisibility(View.GONE);
		findViewById(TopBarLayout.cancelButtonId).setVisibility(View.GONE);
		findViewById(TopBarLayout.settingsButtonId).setVisibility(View.GONE);
		TextView message = (TextView) findViewById(PaymentSuccessLayout.messageId);
		// The layout's message is used as a format string: its placeholder gets the yuan amount
		// followed by "元，".
		message.setText(String.format(message.getText().toString(), PayInfoLayout.yuan(orderInfo) + "元，"));
		findViewById(PaymentSuccessLayout.confirmButtonId).setOnClickListener(this);
	}

	/**
	 * Closes the module's screens and brings the merchant's screen back to the front, which gets
	 * the result through onNewIntent.
	 */
	private void returnToMerchant(String payResult) {
		// Read from OrderPayController's static field.
		Class<?> target = OrderPayController.targetActivityClass;
		activityManager.finishAllExcept(target);
		if (target != null) {
			Intent intent = new Intent(this, target);
			// CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and removes the
			// screens above it. The extras then arrive through its onNewIntent instead of a new
			// instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("orderId", orderInfo.getOrderId());
			intent.putExtra("payResult", payResult);
			startActivity(intent);
		}
		// Finishes this screen in every case, also when no target is set.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before payment, the back key keeps the base behaviour and closes only this screen. After
		// payment, it reports success like the confirm button does.
		if (keyCode == KeyEvent.KEYCODE_BACK && paid) {
			returnToMerchant("1");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
