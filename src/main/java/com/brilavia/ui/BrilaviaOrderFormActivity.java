package com.brilavia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavia.model.BankInfo;
import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.net.cardquery.CardQueryRequest;
import com.brilavia.net.cardquery.CardQueryResponse;
import com.brilavia.net.cardquery.M057;
import com.brilavia.ui.card.PayFormLayout;
import com.brilavia.ui.card.PayInfoLayout;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.PayContext;

import java.util.Map;

/**
 * 
 * 订单填写Activity: pays the order with a card that is not bound yet. The card number is looked
 * up with M057, and the bank and card type it returns open the card details form
 * (BrilaviaCreditCardPayActivity). The supported banks can be looked at, and one picked, on the
 * bank choice screen.
 *
 */
public class BrilaviaOrderFormActivity extends BrilaviaFormActivity {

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

	public BrilaviaOrderFormActivity() {
		super(TITLE_BAR_ID, SCROLL_ID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bankRow = (TextView) findViewById(BANK_ROW_ID);
		cardNoField = (EditText) findViewById(CARD_NO_ID);
		bankRow.setOnClickListener(this);
		findViewById(NEXT_BUTTON_ID).setOnClickListener(this);
		showChosenBank();
	}

	@Override
	protected void readExtras(Bundle b) {
		orderInfo = (OrderInfo) b.getSerializable("orderInfo");
		chosenCard = (CardInfo) b.getSerializable("mCardInfo");
	}

	@Override
	protected void fillForm(LinearLayout content, int rowHeight) {
		content.addView(new PayInfoLayout().createOrderPanel(this, orderInfo), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		PayFormLayout.addLabel(this, content, "请输入银行卡号");

		TextView bank = new TextView(this);
		bank.setId(BANK_ROW_ID);
		bank.setTextSize(16);
		bank.setTextColor(0xff404040);
		bank.setGravity(Gravity.CENTER_VERTICAL);
		bank.setBackgroundColor(Color.WHITE);
		bank.setPadding(10, 0, 10, 0);
		content.addView(bank, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight));

		PayFormLayout.addField(this, content, CARD_NO_ID, "银行卡号", InputType.TYPE_CLASS_NUMBER, rowHeight);

		PayFormLayout.addBottomButton(this, content, NEXT_BUTTON_ID, "下一步", rowHeight);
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
			showMessage("银行卡号位数错误，请核实后重新输入");
			return;
		}
		submit(cardNo, "查询银行卡信息，请稍候...", MSG_QUERY_CARD);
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
		case 1110:
			showFailure(msg);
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
			showMessage("卡号与所选银行不一致，请核实后重新输入");
			return;
		}
		Map<String, String> bankNames = "1".equals(cardType) ? PayContext.debitBankNames : PayContext.creditBankNames;
		String bankName = bankNames == null ? null : bankNames.get(bankId);
		if (TextUtils.isEmpty(bankName)) {
			showMessage("您填写的银行卡不在受理范围内");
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
}
