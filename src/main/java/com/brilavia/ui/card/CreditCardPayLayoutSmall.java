package com.brilavia.ui.card;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.ui.ButtonStateFactory;
import com.brilavia.ui.ImageLoader;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.Screen;

/**
 * Card details form: the card (bank logo, card type, masked number), one row per detail the bank
 * may ask for (name, ID number, expiry, CVV2, phone), the ICBC notice, the agreement row and the
 * pay button. BrilaviaCreditCardPayActivity finds the parts through the IDs below. Sizes follow
 * the screen, so the screen-size variants (ui.hvga, ui.wvga, ...) use this layout too.
 */
public class CreditCardPayLayoutSmall {
	public static final int TITLE_BAR_ID = 120001;
	public static final int SCROLL_ID = 120002;
	public static final int CARD_PANEL_ID = 120003;
	public static final int BANK_LOGO_ID = 120004;
	public static final int CARD_TYPE_ID = 120005;
	public static final int CARD_NO_ID = 120006;
	public static final int NAME_ROW_ID = 120007;
	public static final int NAME_ID = 120008;
	public static final int ID_ROW_ID = 120009;
	public static final int ID_NO_ID = 120010;
	public static final int EXPIRY_ROW_ID = 120011;
	public static final int EXPIRY_ID = 120012;
	public static final int CVV_ROW_ID = 120013;
	public static final int CVV_ID = 120014;
	public static final int PHONE_ROW_ID = 120017;
	public static final int PHONE_ID = 120018;
	public static final int AGREEMENT_LINK_ID = 120021;
	public static final int AGREE_CHECK_ID = 120022;
	public static final int PAY_BUTTON_ID = 120023;
	public static final int CONTENT_ID = 120024;
	public static final int AGREEMENT_ROW_ID = 120025;
	public static final int CLEAR_EXPIRY_ID = 120027;
	public static final int CLEAR_NAME_ID = 120028;
	public static final int CLEAR_ID_NO_ID = 120029;
	public static final int CLEAR_CVV_ID = 120030;
	public static final int LABEL_ID = 120031;
	public static final int TIPS_ID = 120032;
	public static final int BANK_LINK_ID = 120033;

	public View createView(Activity gui) {
		RelativeLayout mainLayout = new RelativeLayout(gui);
		mainLayout.setBackgroundDrawable(ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bg"));

		RelativeLayout titlebar = new TopBarLayout().createLayout(gui);
		titlebar.setId(TITLE_BAR_ID);
		RelativeLayout.LayoutParams titlebarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titlebarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mainLayout.addView(titlebar, titlebarParams);

		ScrollView scroll = new ScrollView(gui);
		scroll.setId(SCROLL_ID);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		scrollParams.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
		mainLayout.addView(scroll, scrollParams);

		// A ScrollView holds one child, so the whole form goes in this column.
		LinearLayout content = new LinearLayout(gui);
		content.setId(CONTENT_ID);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(10, 10, 10, 10);
		// Keeps the first field from taking the focus, which would open the keypad on entry.
		content.setFocusableInTouchMode(true);
		scroll.addView(content, new ScrollView.LayoutParams(ScrollView.LayoutParams.FILL_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));

		// Rows are 8% of the screen height, or 70 px when the screen size is unknown.
		int rowHeight = (int) (Screen.height * 0.08F + 0.5F);
		if (Screen.width == 0 || Screen.height == 0) {
			rowHeight = 70;
		}

		// card: logo on the left, card type above the masked number on its right
		RelativeLayout cardPanel = new RelativeLayout(gui);
		cardPanel.setId(CARD_PANEL_ID);
		cardPanel.setBackgroundColor(Color.WHITE);
		cardPanel.setPadding(10, 10, 10, 10);
		content.addView(cardPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView bankLogo = new ImageView(gui);
		bankLogo.setId(BANK_LOGO_ID);
		bankLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(rowHeight, rowHeight);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		cardPanel.addView(bankLogo, logoParams);

		TextView cardType = new TextView(gui);
		cardType.setId(CARD_TYPE_ID);
		cardType.setTextSize(16);
		cardType.setTextColor(0xff404040);
		RelativeLayout.LayoutParams cardTypeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardTypeParams.addRule(RelativeLayout.RIGHT_OF, BANK_LOGO_ID);
		cardTypeParams.leftMargin = 12;
		cardPanel.addView(cardType, cardTypeParams);

		TextView cardNo = new TextView(gui);
		cardNo.setId(CARD_NO_ID);
		cardNo.setTextSize(16);
		cardNo.setTextColor(0xff7f7f7f);
		RelativeLayout.LayoutParams cardNoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cardNoParams.addRule(RelativeLayout.RIGHT_OF, BANK_LOGO_ID);
		cardNoParams.addRule(RelativeLayout.BELOW, CARD_TYPE_ID);
		cardNoParams.leftMargin = 12;
		cardNoParams.topMargin = 6;
		cardPanel.addView(cardNo, cardNoParams);

		TextView label = new TextView(gui);
		label.setId(LABEL_ID);
		label.setText("请填写银行卡信息");
		label.setTextSize(14);
		label.setTextColor(0xff7f7f7f);
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.topMargin = 10;
		labelParams.bottomMargin = 6;
		content.addView(label, labelParams);

		content.addView(createRow(gui, NAME_ROW_ID, "姓　　名", NAME_ID, "持卡人姓名", InputType.TYPE_CLASS_TEXT, CLEAR_NAME_ID), rowParams(rowHeight));
		content.addView(createRow(gui, ID_ROW_ID, "身份证号", ID_NO_ID, "持卡人身份证号码", InputType.TYPE_CLASS_TEXT, CLEAR_ID_NO_ID), rowParams(rowHeight));
		content.addView(createRow(gui, EXPIRY_ROW_ID, "有 效 期", EXPIRY_ID, "月年，如0918", InputType.TYPE_CLASS_NUMBER, CLEAR_EXPIRY_ID), rowParams(rowHeight));
		content.addView(createRow(gui, CVV_ROW_ID, "CVV2", CVV_ID, "卡背面末三位数字", InputType.TYPE_CLASS_NUMBER, CLEAR_CVV_ID), rowParams(rowHeight));
		content.addView(createRow(gui, PHONE_ROW_ID, "手机号码", PHONE_ID, "银行预留手机号码", InputType.TYPE_CLASS_PHONE, 0), rowParams(rowHeight));

		TextView tips = new TextView(gui);
		tips.setId(TIPS_ID);
		tips.setText("提示：工商银行准贷记卡支付前，请确认已在工商银行开通网上支付功能。");
		tips.setTextSize(14);
		tips.setTextColor(0xffd03030);
		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsParams.topMargin = 10;
		content.addView(tips, tipsParams);

		TextView bankLink = new TextView(gui);
		bankLink.setId(BANK_LINK_ID);
		bankLink.setText("访问工商银行网站");
		bankLink.setTextSize(14);
		bankLink.setTextColor(0xff1a5fb4);
		content.addView(bankLink, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// agreement: check box and the link to the agreement screen
		RelativeLayout agreementRow = new RelativeLayout(gui);
		agreementRow.setId(AGREEMENT_ROW_ID);
		LinearLayout.LayoutParams agreementRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		agreementRowParams.topMargin = 10;
		content.addView(agreementRow, agreementRowParams);

		CheckBox agreeCheck = new CheckBox(gui);
		agreeCheck.setId(AGREE_CHECK_ID);
		agreeCheck.setChecked(true);
		agreeCheck.setText("同意");
		agreeCheck.setTextColor(0xff404040);
		RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		checkParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		agreementRow.addView(agreeCheck, checkParams);

		TextView agreementLink = new TextView(gui);
		agreementLink.setId(AGREEMENT_LINK_ID);
		agreementLink.setText("《快捷支付服务协议》");
		agreementLink.setTextSize(14);
		agreementLink.setTextColor(0xff1a5fb4);
		RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linkParams.addRule(RelativeLayout.RIGHT_OF, AGREE_CHECK_ID);
		linkParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		agreementRow.addView(agreementLink, linkParams);

		Button payButton = new Button(gui);
		payButton.setId(PAY_BUTTON_ID);
		payButton.setText("下一步");
		payButton.setTextSize(20);
		ColorStateList textColors = ButtonStateFactory.createTextColors(Color.WHITE, Color.WHITE, Color.WHITE, 0xffa6a6a6);
		payButton.setTextColor(textColors);
		StateListDrawable btnBack = ButtonStateFactory.createButtonBackground(gui,
				ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom"), ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_press"), null, ImageLoader.loadDrawable(gui, Screen.prefix + "a00000bottom_grey"));
		payButton.setBackgroundDrawable(btnBack);
		LinearLayout.LayoutParams payParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		payParams.topMargin = 16;
		content.addView(payButton, payParams);

		return mainLayout;
	}

	private LinearLayout.LayoutParams rowParams(int rowHeight) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, rowHeight);
		params.topMargin = 1;
		return params;
	}

	/**
	 * A white row with a fixed-width label on the left, the field filling the middle and, when
	 * clearId is not 0, a clear button on the right that starts hidden.
	 */
	private RelativeLayout createRow(Activity gui, int rowId, String labelText, int fieldId, String hint, int inputType, int clearId) {
		RelativeLayout row = new RelativeLayout(gui);
		row.setId(rowId);
		row.setBackgroundColor(Color.WHITE);
		row.setPadding(10, 0, 10, 0);

		TextView label = new TextView(gui);
		label.setId(rowId + 100);
		label.setText(labelText);
		label.setTextSize(16);
		label.setTextColor(0xff404040);
		label.setGravity(Gravity.CENTER_VERTICAL);
		// The label takes a quarter of the screen width, or 110 px when the size is unknown.
		int labelWidth = Screen.width == 0 ? 110 : (int) (Screen.width * 0.25F + 0.5F);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(labelWidth, RelativeLayout.LayoutParams.FILL_PARENT);
		row.addView(label, labelParams);

		if (clearId != 0) {
			ImageButton clear = new ImageButton(gui);
			clear.setId(clearId);
			clear.setBackgroundDrawable(null);
			clear.setImageDrawable(ImageLoader.loadDrawable(gui, Screen.prefix + "a00000clear_btn"));
			RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			clearParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			clearParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			row.addView(clear, clearParams);
			clear.setVisibility(View.GONE);
		}

		EditText field = new EditText(gui);
		field.setId(fieldId);
		field.setHint(hint);
		field.setTextSize(16);
		field.setSingleLine(true);
		field.setInputType(inputType);
		field.setBackgroundDrawable(null);
		field.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		fieldParams.addRule(RelativeLayout.RIGHT_OF, rowId + 100);
		if (clearId != 0) {
			fieldParams.addRule(RelativeLayout.LEFT_OF, clearId);
		}
		row.addView(field, fieldParams);
		return row;
	}
}
