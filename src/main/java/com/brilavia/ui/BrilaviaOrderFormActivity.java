package com.brilavia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.BasePayActivity;
import com.brilavia.model.BankInfo;
import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.net.cardquery.CardQueryRequest;
import com.brilavia.net.cardquery.CardQueryResponse;
import com.brilavia.net.cardquery.M057;
import com.brilavia.ui.card.PayInfoLayout;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.PayContext;
import com.brilavia.util.Screen;

import java.util.Map;

/**
 * 
 * 订单填写Activity: pays the order with a card that is not bound yet. The card number is looked
 * up with M057, and the bank and card type it returns open the card details form
 * (BrilaviaCreditCardPayActivity). The supported banks can be looked at, and one picked, on the
 * bank choice screen.
 *
 */
public class BrilaviaOrderFormActivity extends BasePayActivity implements OnClickListener {

	public static final int TITLE_BAR_ID = 140000;
	public static final int SCROLL_ID = 140001;
	public static final int BANK_ROW_ID = 140002;
	public static final int CARD_NO_ID = 140003;
	public static final int NEXT_BUTTON_ID = 140004;

	private static final int MSG_QUERY_CARD = 1;
	private static final int MSG_CARD_OK = 2;
	private static final int MSG_CARD_FAILED = 3;

	private static final int REQUEST_CHOOSE_BANK = 1;

	private OrderInfo orderInfo;
	/**
	 * The bank picked before the card number is typed, given by the caller as "mCardInfo" or
	 * chosen here; null when none.
	 */
	private CardInfo chosenCard;

	private TextView bankRow;
	private EditText cardNoField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.pushActivity(this);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			orderInfo = (OrderInfo) b.getSerializable("orderInfo");
			chosenCard = (CardInfo) b.getSerializable("mCardInfo");
		}
		setContentView(createView());

		View backButton = findViewById(TopBarLayout.backButtonId);
		findViewById(TopBarLayout.cancelButtonId).setVisibility(View.GONE);
		findViewById(TopBarLayout.settingsButtonId).setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		bankRow = (TextView) findViewById(BANK_ROW_ID);
		cardNoField = (EditText) findViewById(CARD_NO_ID);
		bankRow.setOnClickListener(this);
		findViewById(NEXT_BUTTON_ID).setOnClickListener(this);
		showChosenBank();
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

		content.addView(new PayInfoLayout().createOrderPanel(this, orderInfo), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView label = new TextView(this);
		label.setText("请输入银行卡号");
		label.setTextSize(14);
		label.setTextColor(0xff7f7f7f);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.topMargin = 10;
		labelParams.bottomMargin = 6;
		content.addView(label, labelParams);

		TextView bank = new TextView(this);
		bank.setId(BANK_ROW_ID);
		bank.setTextSize(16);
		bank.setTextColor(0xff404040);
		bank.setGravity(Gravity.CENTER_VERTICAL);
		bank.setBackgroundColor(Color.WHITE);
		bank.setPadding(10, 0, 10, 0);
		content.addView(bank, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight));

		EditText cardNo = new EditText(this);
		cardNo.setId(CARD_NO_ID);
		cardNo.setHint("银行卡号");
		cardNo.setTextSize(16);
		cardNo.setSingleLine(true);
		cardNo.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardNo.setBackgroundColor(Color.WHITE);
		cardNo.setPadding(10, 0, 10, 0);
		LinearLayout.LayoutParams cardNoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		cardNoParams.topMargin = 1;
		content.addView(cardNo, cardNoParams);

		Button next = new Button(this);
		next.setId(NEXT_BUTTON_ID);
		next.setText("下一步");
		next.setTextSize(20);
		next.setTextColor(ButtonStateFactory.createTextColors(Color.WHITE, Color.WHITE, Color.WHITE, 0xffa6a6a6));
		next.setBackgroundDrawable(ButtonStateFactory.createButtonBackground(this,
				ImageLoader.loadDrawable(this, Screen.prefix + "a00000bottom"), ImageLoader.loadDrawable(this, Screen.prefix + "a00000bottom_press"), null, ImageLoader.loadDrawable(this, Screen.prefix + "a00000bottom_grey")));
		LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		nextParams.topMargin = 16;
		content.addView(next, nextParams);

		return mainLayout;
	}

	private void showChosenBank() {
		if (chosenCard != null && !TextUtils.isEmpty(chosenCard.getBankName())) {
			bankRow.setText("发卡银行：" + chosenCard.getBankName());
		} else {
			bankRow.setText("查看支持的银行 >");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case TopBarLayout.backButtonId:
			exitPage();
			break;
		case BANK_ROW_ID:
			startActivityForResult(new Intent(this, BrilaviaChooseCardActivity.class), REQUEST_CHOOSE_BANK);
			break;
		case NEXT_BUTTON_ID:
			queryCard();
			break;
		}
	}

	/**
	 * BrilaviaChooseCardActivity answers RESULT_CANCELED in both cases; a picked bank comes as
	 * the "bankInfo" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CHOOSE_BANK && data != null && data.getExtras() != null) {
			BankInfo bankInfo = (BankInfo) data.getExtras().getSerializable("bankInfo");
			if (bankInfo != null) {
				chosenCard = new CardInfo();
				chosenCard.setBankId(bankInfo.getBankId());
				chosenCard.setBankName(bankInfo.getBankName());
				showChosenBank();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void queryCard() {
		String cardNo = cardNoField.getText().toString().replace(" ", "");
		if (cardNo.length() < 12 || cardNo.length() > 19) {
			DialogUtil.createDialog(this, "", "银行卡号位数错误，请核实后重新输入", null).show();
			return;
		}
		hideKeyboard();
		showProgress("查询银行卡信息，请稍候...");
		startRequest(cardNo, "查询银行卡信息，请稍候...", MSG_QUERY_CARD);
	}

	/**
	 * 银行卡查询 (M057). On "00" the bank id, card type and notice flag go in the message data with
	 * the card number in obj; otherwise the server message goes in obj.
	 */
	@Override
	public void processRequest(Object data, int requestType) {
		if (requestType != MSG_QUERY_CARD) {
			return;
		}
		M057 service = new M057();
		CardQueryRequest request = new CardQueryRequest();
		request.setCardNo((String) data);
		DialogUtil.initRequest(this, "M057", request);
		CardQueryResponse response = service.send(request, PayContext.serverUrl);

		Message msg = new Message();
		if ("00".equals(response.getResponseCode())) {
			Bundle bundle = new Bundle();
			bundle.putString("bankId", response.getBankId());
			bundle.putString("cardType", response.getCardType());
			bundle.putString("noticeFlag", response.getNoticeFlag());
			msg.setData(bundle);
			msg.obj = data;
			msg.what = MSG_CARD_OK;
		} else {
			msg.obj = response.getResponseMsg();
			msg.what = MSG_CARD_FAILED;
		}
		sendMessage(msg);
	}

	@Override
	public void handleResponse(Message msg) {
		switch (msg.what) {
		case MSG_CARD_OK:
			dismissProgress();
			openCardForm((String) msg.obj, msg.getData().getString("bankId"),
					msg.getData().getString("cardType"), msg.getData().getString("noticeFlag"));
			break;
		case MSG_CARD_FAILED:
			dismissProgress();
			DialogUtil.createDialog(this, "", String.valueOf(msg.obj), null).show();
			break;
		case 1110:
			dismissProgress();
			DialogUtil.createDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
			break;
		}
	}

	/**
	 * Card type "1" is a debit card and "2" a credit card, as in OrderPayController.routeToPay; the
	 * bank must have a name in the matching list to be accepted.
	 */
	private void openCardForm(String cardNo, String bankId, String cardType, String noticeFlag) {
		if (chosenCard != null && !TextUtils.isEmpty(chosenCard.getBankId())
				&& !chosenCard.getBankId().equals(bankId)) {
			DialogUtil.createDialog(this, "", "卡号与所选银行不一致，请核实后重新输入", null).show();
			return;
		}
		Map<String, String> bankNames = "1".equals(cardType) ? PayContext.debitBankNames : PayContext.creditBankNames;
		String bankName = bankNames == null ? null : bankNames.get(bankId);
		if (TextUtils.isEmpty(bankName)) {
			DialogUtil.createDialog(this, "", "您填写的银行卡不在受理范围内", null).show();
			return;
		}
		PayContext.isDebit = "1".equals(cardType);

		CardInfo cardInfo = new CardInfo();
		cardInfo.setBankId(bankId);
		cardInfo.setBankName(bankName);
		cardInfo.setCardNo(cardNo);
		cardInfo.setCardType(cardType);

		Bundle bundle = new Bundle();
		bundle.putSerializable("cardInfo", cardInfo);
		bundle.putSerializable("orderInfo", orderInfo);
		// 对于工商银行的准贷记卡给出风险提示
		if ("ICBC".equals(bankId) && "2".equals(cardType) && ("0".equals(noticeFlag) || noticeFlag == null)) {
			bundle.putBoolean("gongshangFaq", true);
		}
		Intent intent = new Intent(this, BrilaviaCreditCardPayActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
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
