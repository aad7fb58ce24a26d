package com.brilavia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.BasePayActivity;
import com.brilavia.api.payment.PaymentApi;
import com.brilavia.api.payment.PaymentRequest;
import com.brilavia.api.payment.PaymentResponse;
import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.ui.card.PayInfoLayout;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.GlobalConfig;
import com.brilavia.util.Screen;

/**
 * 
 * 绑定卡支付Activity: pays the order with a bound card. The payment request (M005) asks the bank
 * for an SMS code and returns the token that BrilaviaPayActivity confirms the payment with.
 * Another card can be used through the order form.
 *
 */
public class BrilaviaBindPayActivity extends BasePayActivity implements OnClickListener {

	public static final int TITLE_BAR_ID = 141000;
	public static final int SCROLL_ID = 141001;
	public static final int PHONE_ID = 141002;
	public static final int AGREE_CHECK_ID = 141003;
	public static final int AGREEMENT_LINK_ID = 141004;
	public static final int PAY_BUTTON_ID = 141005;
	public static final int OTHER_CARD_ID = 141006;

	private static final int MSG_REQUEST_PAYMENT = 1;
	private static final int MSG_PAY_READY = 3;
	private static final int MSG_PAY_ERROR = 4;

	private CardInfo cardInfo;
	private OrderInfo orderInfo;
	private EditText phoneField;
	private CheckBox agreeCheck;
	private String payToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.pushActivity(this);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			cardInfo = (CardInfo) b.getSerializable("cardInfo");
			orderInfo = (OrderInfo) b.getSerializable("orderInfo");
		}
		setContentView(createView());

		View backButton = findViewById(TopBarLayout.backButtonId);
		findViewById(TopBarLayout.cancelButtonId).setVisibility(View.GONE);
		findViewById(TopBarLayout.settingsButtonId).setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		phoneField = (EditText) findViewById(PHONE_ID);
		agreeCheck = (CheckBox) findViewById(AGREE_CHECK_ID);
		findViewById(AGREEMENT_LINK_ID).setOnClickListener(this);
		findViewById(PAY_BUTTON_ID).setOnClickListener(this);
		findViewById(OTHER_CARD_ID).setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgress();
	}

	private View createView() {
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setBackgroundDrawable(ImageLoader.loadDrawable(this, Screen.prefix + "a00000bg"));

		RelativeLayout titlebar = new TopBarLayout().createLayout(this);
		titlebar.setId(TITLE_BAR_ID);
		RelativeLayout.LayoutParams titlebarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titlebarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mainLayout.addView(titlebar, titlebarParams);

		ScrollView scroll = new ScrollView(this);
		scroll.setId(SCROLL_ID);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		scrollParams.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
		mainLayout.addView(scroll, scrollParams);

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(10, 10, 10, 10);
		scroll.addView(content, new ScrollView.LayoutParams(ScrollView.LayoutParams.FILL_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

		// Rows are 8% of the screen height, or 70 px when the screen size is unknown.
		int rowHeight = (int) (Screen.height * 0.08F + 0.5F);
		if (Screen.width == 0 || Screen.height == 0) {
			rowHeight = 70;
		}

		PayInfoLayout payInfo = new PayInfoLayout();
		content.addView(payInfo.createOrderPanel(this, orderInfo), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cardParams.topMargin = 10;
		content.addView(payInfo.createCardPanel(this, cardInfo), cardParams);

		EditText phone = new EditText(this);
		phone.setId(PHONE_ID);
		phone.setHint("银行预留手机号码");
		phone.setTextSize(16);
		phone.setSingleLine(true);
		phone.setInputType(InputType.TYPE_CLASS_PHONE);
		phone.setBackgroundColor(Color.WHITE);
		phone.setPadding(10, 0, 10, 0);
		LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		phoneParams.topMargin = 1;
		content.addView(phone, phoneParams);

		LinearLayout agreementRow = new LinearLayout(this);
		agreementRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams agreementRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		agreementRowParams.topMargin = 10;
		content.addView(agreementRow, agreementRowParams);

		CheckBox agree = new CheckBox(this);
		agree.setId(AGREE_CHECK_ID);
		agree.setChecked(true);
		agree.setText("同意");
		agree.setTextColor(0xff404040);
		agreementRow.addView(agree);

		TextView agreementLink = new TextView(this);
		agreementLink.setId(AGREEMENT_LINK_ID);
		agreementLink.setText("《快捷支付服务协议》");
		agreementLink.setTextSize(14);
		agreementLink.setTextColor(0xff1a5fb4);
		agreementRow.addView(agreementLink);

		Button pay = new Button(this);
		pay.setId(PAY_BUTTON_ID);
		pay.setText("下一步");
		pay.setTextSize(20);
		pay.setTextColor(ButtonStateFactory.createTextColors(Color.WHITE, Color.WHITE, Color.WHITE, 0xffa6a6a6));
		pay.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(this,
				ImageLoader.loadDrawable(this, Screen.prefix + "a00000bottom"), ImageLoader.loadDrawable(this, Screen.prefix + "a00000bottom_press"), null, ImageLoader.loadDrawable(this, Screen.prefix + "a00000bottom_grey")));
		LinearLayout.LayoutParams payParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		payParams.topMargin = 16;
		content.addView(pay, payParams);

		TextView otherCard = new TextView(this);
		otherCard.setId(OTHER_CARD_ID);
		otherCard.setText("使用其他银行卡支付 >");
		otherCard.setTextSize(14);
		otherCard.setTextColor(0xff1a5fb4);
		LinearLayout.LayoutParams otherCardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		otherCardParams.topMargin = 16;
		content.addView(otherCard, otherCardParams);

		return mainLayout;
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
		if (phone.length() != 11) {
			DialogUtil.createDialog(this, "", "手机号码格式不正确", null).show();
			return;
		}
		if (!agreeCheck.isChecked()) {
			DialogUtil.createDialog(this, "", "请勾选同意易付快捷支付协议", null).show();
			return;
		}
		hideKeyboard();
		showProgress("获取短信验证码，请稍候...");
		startRequest(phone, "获取短信验证码，请稍候...", MSG_REQUEST_PAYMENT);
	}

	/**
	 * 支付请求 (M005) with the bound card and the phone number given in data. Result "00" keeps the
	 * token and posts MSG_PAY_READY; anything else posts MSG_PAY_ERROR with the server's message.
	 */
	@Override
	public void processRequest(Object data, int requestType) {
		if (requestType != MSG_REQUEST_PAYMENT) {
			return;
		}
		PaymentRequest req = new PaymentRequest();
		PaymentApi paymentApi = new PaymentApi();
		DialogUtil.initRequest(this, "M005", req);
		req.setCardNo(cardInfo.getCardNo());
		req.setPhoneNo((String) data);
		req.setOrderId(orderInfo.getOrderId());
		req.setAmount(orderInfo.getAmount());
		req.setVersion(1);
		PaymentResponse rsp = paymentApi.send(req, GlobalConfig.serverUrl);
		if ("00".equals(rsp.getResultCode())) {
			payToken = rsp.getToken();
			sendEmptyMessage(MSG_PAY_READY);
		} else {
			Message msg = new Message();
			msg.obj = rsp.getResultMsg();
			msg.what = MSG_PAY_ERROR;
			sendMessage(msg);
		}
	}

	@Override
	public void handleResponse(Message msg) {
		switch (msg.what) {
		case MSG_PAY_READY:
			dismissProgress();
			Intent i = new Intent(this, BrilaviaPayActivity.class);
			Bundle b = new Bundle();
			b.putString("mToken", payToken);
			b.putString("phoneNum", phoneField.getText().toString().trim());
			b.putSerializable("cardInfo", cardInfo);
			b.putSerializable("orderInfo", orderInfo);
			i.putExtras(b);
			startActivity(i);
			break;
		case MSG_PAY_ERROR:
			dismissProgress();
			DialogUtil.createDialog(this, "", String.valueOf(msg.obj), null).show();
			break;
		case 1110:
			dismissProgress();
			DialogUtil.createDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitPage() {
		hideKeyboard();
		activityManager.finishActivity(this);
	}
}
