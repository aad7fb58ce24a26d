package com.brilavia.ui.card;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.model.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.ui.ImageLoader;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.Screen;

import java.math.BigDecimal;

/**
 * Panels shown at the top of the pay screens (order form, bound-card pay, SMS confirmation): the
 * order being paid and the card paying it.
 */
public class PayInfoLayout {
	public static final int MERCHANT_ID = 0x30e01;
	public static final int PRODUCT_ID = 0x30e02;
	public static final int AMOUNT_ID = 0x30e03;
	public static final int BANK_LOGO_ID = 0x30e04;
	public static final int CARD_TYPE_ID = 0x30e05;
	public static final int CARD_NO_ID = 0x30e06;

	/**
	 * Merchant, product and amount, one per line. The amount, in fen, shows in yuan; it falls back
	 * to the total (yuan) when the order has none.
	 */
	public LinearLayout createOrderPanel(Activity gui, OrderInfo orderInfo) {
		LinearLayout panel = new LinearLayout(gui);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(10, 10, 10, 10);
		panel.addView(createLine(gui, MERCHANT_ID, "商户名称：" + orderInfo.getMerchantName(), 0xff404040));
		panel.addView(createLine(gui, PRODUCT_ID, "商品名称：" + orderInfo.getProductName(), 0xff404040));
		panel.addView(createLine(gui, AMOUNT_ID, "支付金额：" + yuan(orderInfo) + "元", 0xffd03030));
		return panel;
	}

	/**
	 * The order's amount, in fen, as yuan; the total (yuan) when the order has no amount.
	 */
	public static String yuan(OrderInfo orderInfo) {
		String amount = orderInfo.getAmount();
		if (TextUtils.isEmpty(amount)) {
			return orderInfo.getTotal();
		}
		return new BigDecimal(amount).movePointLeft(2).stripTrailingZeros().toPlainString();
	}

	/**
	 * Adds the order panel and, 10 px below it, the card panel to the column.
	 */
	public void addOrderAndCard(Activity gui, LinearLayout content, OrderInfo orderInfo, CardInfo cardInfo) {
		content.addView(createOrderPanel(gui, orderInfo), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		cardParams.topMargin = 10;
		content.addView(createCardPanel(gui, cardInfo), cardParams);
	}

	/**
	 * Bank logo ("bank_" plus the lower-case bank id), bank name with the card type, and the
	 * masked card number. Card type "2" reads as a credit card, as OrderPayController and the
	 * credit-card pay screen take it.
	 */
	public RelativeLayout createCardPanel(Activity gui, CardInfo cardInfo) {
		RelativeLayout panel = createEmptyCardPanel(gui, BANK_LOGO_ID, CARD_TYPE_ID, CARD_NO_ID);
		((ImageView) panel.findViewById(BANK_LOGO_ID)).setImageBitmap(ImageLoader.getBitmap(gui, Screen.prefix + "bank_" + String.valueOf(cardInfo.getBankId()).toLowerCase()));
		((TextView) panel.findViewById(CARD_TYPE_ID)).setText(cardInfo.getBankName()
				+ ("2".equals(cardInfo.getCardType()) ? "信用卡" : "借记卡"));
		((TextView) panel.findViewById(CARD_NO_ID)).setText(DialogUtil.maskCardNo(cardInfo.getCardNo()));
		return panel;
	}

	/**
	 * The white card panel with nothing in it yet: the bank logo, one row high, on the left, and
	 * the card type above the card number on its right.
	 */
	public static RelativeLayout createEmptyCardPanel(Activity gui, int logoId, int cardTypeId, int cardNoId) {
		RelativeLayout panel = new RelativeLayout(gui);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(10, 10, 10, 10);

		int logoSize = PayFormLayout.rowHeight();
		ImageView bankLogo = new ImageView(gui);
		bankLogo.setId(logoId);
		bankLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		panel.addView(bankLogo, logoParams);

		RelativeLayout.LayoutParams cardTypeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardTypeParams.addRule(RelativeLayout.RIGHT_OF, logoId);
		cardTypeParams.leftMargin = 12;
		panel.addView(createLine(gui, cardTypeId, 0xff404040), cardTypeParams);

		RelativeLayout.LayoutParams cardNoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardNoParams.addRule(RelativeLayout.RIGHT_OF, logoId);
		cardNoParams.addRule(RelativeLayout.BELOW, cardTypeId);
		cardNoParams.leftMargin = 12;
		cardNoParams.topMargin = 6;
		panel.addView(createLine(gui, cardNoId, 0xff7f7f7f), cardNoParams);
		return panel;
	}

	private static TextView createLine(Activity gui, int id, String text, int color) {
		TextView line = createLine(gui, id, color);
		line.setText(text);
		return line;
	}

	private static TextView createLine(Activity gui, int id, int color) {
		TextView line = new TextView(gui);
		line.setId(id);
		line.setTextSize(16);
		line.setTextColor(color);
		return line;
	}
}
