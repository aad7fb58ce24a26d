package com.brilavia.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brilavia.BasePayActivity;
import com.brilavia.api.payment.PaymentApi;
import com.brilavia.api.payment.PaymentRequest;
import com.brilavia.api.payment.PaymentResponse;
import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.ui.card.PayFormLayout;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.GlobalConfig;

/**
 * 
 * The pay forms (order form, bound-card pay, SMS confirmation): a title bar with only its back
 * button shown, and the form in a scrolling column below it. The back button and the back key
 * close the screen; the subclass reads its extras and fills the column.
 *
 */
public abstract class BrilaviaFormActivity extends BasePayActivity implements OnClickListener {

	private final int titleBarId;
	private final int scrollId;

	protected BrilaviaFormActivity(int titleBarId, int scrollId) {
		this.titleBarId = titleBarId;
		this.scrollId = scrollId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.pushActivity(this);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			readExtras(b);
		}
		RelativeLayout mainLayout = PayFormLayout.createScreen(this, titleBarId);
		fillForm(PayFormLayout.addScrollColumn(this, mainLayout, titleBarId, scrollId), PayFormLayout.rowHeight());
		setContentView(mainLayout);

		View backButton = findViewById(TopBarLayout.backButtonId);
		findViewById(TopBarLayout.cancelButtonId).setVisibility(View.GONE);
		findViewById(TopBarLayout.settingsButtonId).setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
	}

	/**
	 * Called before the form is built, when the intent has extras.
	 */
	protected abstract void readExtras(Bundle extras);

	/**
	 * Adds the form's rows to the column; rowHeight is the height of one row.
	 */
	protected abstract void fillForm(LinearLayout content, int rowHeight);

	/**
	 * Hides the keypad, shows the progress box with the message and starts the request.
	 */
	protected void submit(Object data, String progress, int requestType) {
		hideKeyboard();
		showProgress(progress);
		startRequest(data, progress, requestType);
	}

	/**
	 * 支付请求 (M005) for the order with the card and phone. Without token and SMS code the gateway
	 * sends the code and returns the token; with them it confirms the payment.
	 */
	protected PaymentResponse sendPayment(CardInfo cardInfo, OrderInfo orderInfo, String phone, String token, String validCode) {
		PaymentRequest req = new PaymentRequest();
		PaymentApi paymentApi = new PaymentApi();
		DialogUtil.initRequest(this, "M005", req);
		req.setCardNo(cardInfo.getCardNo());
		req.setPhoneNo(phone);
		req.setOrderId(orderInfo.getOrderId());
		req.setAmount(orderInfo.getAmount());
		req.setToken(token);
		req.setValidCode(validCode);
		req.setVersion(1);
		return paymentApi.send(req, GlobalConfig.serverUrl);
	}

	/**
	 * Posts okWhat when the result code is "00", else errorWhat with the server's message in obj.
	 */
	protected void postResult(String resultCode, String resultMsg, int okWhat, int errorWhat) {
		Message msg = new Message();
		if ("00".equals(resultCode)) {
			msg.what = okWhat;
		} else {
			msg.obj = resultMsg;
			msg.what = errorWhat;
		}
		sendMessage(msg);
	}

	/**
	 * Closes the progress box and shows the message; 1110 (no network) is shown as a network error.
	 */
	protected void showFailure(Message msg) {
		dismissProgress();
		showMessage(msg.what == 1110 ? "网络连接错误，请稍候重新尝试" : String.valueOf(msg.obj));
	}

	protected void showMessage(String message) {
		DialogUtil.createDialog(this, "", message, null).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void exitPage() {
		hideKeyboard();
		activityManager.finishActivity(this);
	}
}
