/*
 * Pays an order with a bound card in two steps. The card and order come from the extras, and the
 * form shows them with a phone field, an agreement check box and a pay button. Once the phone and
 * the agreement pass their checks, the first M005 request runs through startRequest. On "00" its
 * token is kept, and handleResponse passes it with the phone, card and order to
 * BrilaviaPayActivity for the SMS confirmation. Paying with another card goes through
 * BrilaviaOrderFormActivity.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavia.api.payment.PaymentResponse;
import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.ui.card.PayFormLayout;
import com.brilavia.ui.card.PayInfoLayout;
import com.brilavia.ui.result.TopBarLayout;

/**
 * 
 * 绑定卡支付Activity: pays the order with a bound card. The payment request (M005) asks the bank
 * for an SMS code and returns the token that BrilaviaPayActivity confirms the payment with.
 * Another card can be used through the order form.
 *
 */
public class BrilaviaBindPayActivity extends BrilaviaFormActivity {

	/**
	 * View ids looked up with findViewById. They sit in the 141000 range, apart from the 140000
	 * and 142000 ranges of the order form and the SMS screen.
	 */
	public static final int TITLE_BAR_ID = 141000;
	public static final int SCROLL_ID = 141001;
	public static final int PHONE_ID = 141002;
	public static final int AGREE_CHECK_ID = 141003;
	public static final int AGREEMENT_LINK_ID = 141004;
	public static final int PAY_BUTTON_ID = 141005;
	public static final int OTHER_CARD_ID = 141006;

	/**
	 * MSG_REQUEST_PAYMENT is the requestType given to startRequest; the other two are the what
	 * values postResult sends back to handleResponse.
	 */
	private static final int MSG_REQUEST_PAYMENT = 1;
	private static final int MSG_PAY_READY = 3;
	private static final int MSG_PAY_ERROR = 4;

	/**
	 * Filled by readExtras, which the base onCreate calls before fillForm. Both stay null when the
	 * intent has no extras.
	 */
	private CardInfo cardInfo;
	private OrderInfo orderInfo;
	private EditText phoneField;
	private CheckBox agreeCheck;
	/**
	 * Set in processRequest when M005 answers "00", and read in handleResponse to open the next
	 * screen.
	 */
	private String payToken;

	public BrilaviaBindPayActivity() {
		super(TITLE_BAR_ID, SCROLL_ID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate builds the whole form, so the views can only be looked up after it
		// returns.
		super.onCreate(savedInstanceState);
		phoneField = (EditText) findViewById(PHONE_ID);
		agreeCheck = (CheckBox) findViewById(AGREE_CHECK_ID);
		findViewById(AGREEMENT_LINK_ID).setOnClickListener(this);
		findViewById(PAY_BUTTON_ID).setOnClickListener(this);
		findViewById(OTHER_CARD_ID).setOnClickListener(this);
	}

	@Override
	protected void readExtras(Bundle b) {
		cardInfo = (CardInfo) b.getSerializable("cardInfo");
		orderInfo = (OrderInfo) b.getSerializable("orderInfo");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the progress box when the screen leaves the front, for example when the next
		// screen opens over it.
		dismissProgress();
	}

	@Override
	protected void fillForm(LinearLayout content, int rowHeight) {
		new PayInfoLayout().addOrderAndCard(this, content, orderInfo, cardInfo);

		PayFormLayout.addField(this, content, PHONE_ID, "银行预留手机号码", InputType.TYPE_CLASS_PHONE, rowHeight);

		LinearLayout agreementRow = new LinearLayout(this);
		agreementRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams agreementRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		agreementRowParams.topMargin = 10;
		content.addView(agreementRow, agreementRowParams);
		agreementRow.addView(PayFormLayout.createAgreeCheck(this, AGREE_CHECK_ID));
		agreementRow.addView(PayFormLayout.createLink(this, AGREEMENT_LINK_ID, "《快捷支付服务协议》"));

		PayFormLayout.addBottomButton(this, content, PAY_BUTTON_ID, "下一步", rowHeight);

		TextView otherCard = PayFormLayout.createLink(this, OTHER_CARD_ID, "使用其他银行卡支付 >");
		LinearLayout.LayoutParams otherCardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		otherCardParams.topMargin = 16;
		content.addView(otherCard, otherCardParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case TopBarLayout.backButtonId:
			exitPage();
			break;
		case AGREEMENT_LINK_ID:
			startActivity(new Intent(this, BrilaviaAgreementActivity.class));
			break;
		case PAY_BUTTON_ID:
			submitPayment();
			break;
		case OTHER_CARD_ID:
			// Passes only the order: the order form asks for the new card number and looks it up
			// itself.
			Intent intent = new Intent(this, BrilaviaOrderFormActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", orderInfo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	private void submitPayment() {
		String phone = phoneField.getText().toString().trim();
		// Only the length is checked, after trimming the ends. For example, " 138 1234 5678" trims
		// to 13 characters because the inner spaces stay, so it is rejected; any 11 characters
		// pass.
		if (phone.length() != 11) {
			showMessage("手机号码格式不正确");
			return;
		}
		if (!agreeCheck.isChecked()) {
			showMessage("请勾选同意易付快捷支付协议");
			return;
		}
		// The phone is the request data, so processRequest receives it as a String.
		submit(phone, "获取短信验证码，请稍候...", MSG_REQUEST_PAYMENT);
	}

	/**
	 * 支付请求 (M005) with the bound card and the phone number given in data. Result "00" keeps the
	 * token and posts MSG_PAY_READY; anything else posts MSG_PAY_ERROR with the server's message.
	 */
	@Override
	public void processRequest(Object data, int requestType) {
		// Ignores any request type but its own.
		if (requestType != MSG_REQUEST_PAYMENT) {
			return;
		}
		// No token and no SMS code, which makes this the first M005 step that gets the token.
		PaymentResponse rsp = sendPayment(cardInfo, orderInfo, (String) data, null, null);
		if ("00".equals(rsp.getResultCode())) {
			// The token is kept only on success; a failed answer leaves any earlier value in
			// place.
			payToken = rsp.getToken();
		}
		postResult(rsp.getResultCode(), rsp.getResultMsg(), MSG_PAY_READY, MSG_PAY_ERROR);
	}

	@Override
	public void handleResponse(Message msg) {
		switch (msg.what) {
		case MSG_PAY_READY:
			dismissProgress();
			Intent i = new Intent(this, BrilaviaPayActivity.class);
			Bundle b = new Bundle();
			// "mToken" and "phoneNum" are the keys BrilaviaPayActivity.readExtras reads, so
			// renaming one side breaks the hand-over.
			b.putString("mToken", payToken);
			b.putString("phoneNum", phoneField.getText().toString().trim());
			b.putSerializable("cardInfo", cardInfo);
			b.putSerializable("orderInfo", orderInfo);
			i.putExtras(b);
			startActivity(i);
			break;
		case MSG_PAY_ERROR:
		// 1110 is shown by showFailure as a network error rather than a server message.
		case 1110:
			showFailure(msg);
			break;
		}
	}
}
