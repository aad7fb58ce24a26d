/*
 * Builds the card details form in code and returns its root, adding each part to the scroll column
 * from top to bottom in the order written. PayFormLayout supplies the screen with its title bar,
 * the column, the label, the links, the check box and the pay button. createRow builds each detail
 * row, a RelativeLayout whose field is placed between its label and an optional clear button. All
 * parts carry fixed IDs so that the activity can look them up after setContentView.
 */
package com.brilavia.ui.card;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavia.ui.ImageLoader;
import com.brilavia.util.Screen;

/**
 * Card details form: the card (bank logo, card type, masked number), one row per detail the bank
 * may ask for (name, ID number, expiry, CVV2, phone), the ICBC notice, the agreement row and the
 * pay button. BrilaviaCreditCardPayActivity finds the parts through the IDs below. Sizes follow
 * the screen, so the screen-size variants (ui.hvga, ui.wvga, ...) use this layout too.
 */
public class CreditCardPayLayoutSmall {
	/**
	 * IDs sit in the 1200xx range. createRow also gives each label its row ID plus 100, e.g.
	 * NAME_ROW_ID 120007 gives label 120107, which matches none of the constants here.
	 */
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
	/**
	 * The phone row has no clear-button ID, because createView passes 0 for it.
	 */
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

	/**
	 * Each call builds a new view tree. The RelativeLayout rules below look views up by ID, so IDs
	 * must not repeat within one tree.
	 */
	public View createView(Activity gui) {
		RelativeLayout mainLayout = PayFormLayout.createScreen(gui, TITLE_BAR_ID);
		LinearLayout content = PayFormLayout.addScrollColumn(gui, mainLayout, TITLE_BAR_ID, SCROLL_ID);
		content.setId(CONTENT_ID);
		// Keeps the first field from taking the focus, which would open the keypad on entry.
		content.setFocusableInTouchMode(true);
		// The same height is used for every detail row and for the pay button, so they line up.
		int rowHeight = PayFormLayout.rowHeight();

		// card: logo on the left, card type above the masked number on its right
		RelativeLayout cardPanel = PayInfoLayout.createEmptyCardPanel(gui, BANK_LOGO_ID, CARD_TYPE_ID, CARD_NO_ID);
		cardPanel.setId(CARD_PANEL_ID);
		content.addView(cardPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// addLabel is used through the view it returns, so the ID is set on the label after it is
		// already in the column.
		PayFormLayout.addLabel(gui, content, "请填写银行卡信息").setId(LABEL_ID);

		// The rows appear top to bottom in the order of these calls: name, ID number, expiry,
		// CVV2, phone.
		content.addView(createRow(gui, NAME_ROW_ID, "姓　　名", NAME_ID, "持卡人姓名", InputType.TYPE_CLASS_TEXT, CLEAR_NAME_ID), PayFormLayout.rowParams(rowHeight));
		content.addView(createRow(gui, ID_ROW_ID, "身份证号", ID_NO_ID, "持卡人身份证号码", InputType.TYPE_CLASS_TEXT, CLEAR_ID_NO_ID), PayFormLayout.rowParams(rowHeight));
		// Expiry is typed as digits only, month first then year, as in the hint's 0918.
		content.addView(createRow(gui, EXPIRY_ROW_ID, "有 效 期", EXPIRY_ID, "月年，如0918", InputType.TYPE_CLASS_NUMBER, CLEAR_EXPIRY_ID), PayFormLayout.rowParams(rowHeight));
		content.addView(createRow(gui, CVV_ROW_ID, "CVV2", CVV_ID, "卡背面末三位数字", InputType.TYPE_CLASS_NUMBER, CLEAR_CVV_ID), PayFormLayout.rowParams(rowHeight));
		// Because clearId is 0, no clear button is made and the field gets no LEFT_OF rule, so it
		// reaches the row's right padding.
		content.addView(createRow(gui, PHONE_ROW_ID, "手机号码", PHONE_ID, "银行预留手机号码", InputType.TYPE_CLASS_PHONE, 0), PayFormLayout.rowParams(rowHeight));

		TextView tips = new TextView(gui);
		tips.setId(TIPS_ID);
		tips.setText("提示：工商银行准贷记卡支付前，请确认已在工商银行开通网上支付功能。");
		tips.setTextSize(14);
		tips.setTextColor(0xffd03030);
		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tipsParams.topMargin = 10;
		content.addView(tips, tipsParams);

		// WRAP_CONTENT keeps the link only as wide as its text, so touches beside it do not hit
		// it.
		content.addView(PayFormLayout.createLink(gui, BANK_LINK_ID, "访问工商银行网站"), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// agreement: check box and the link to the agreement screen
		RelativeLayout agreementRow = new RelativeLayout(gui);
		agreementRow.setId(AGREEMENT_ROW_ID);
		LinearLayout.LayoutParams agreementRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		agreementRowParams.topMargin = 10;
		content.addView(agreementRow, agreementRowParams);

		// The link's RIGHT_OF rule below refers to AGREE_CHECK_ID, the ID handed to
		// createAgreeCheck here.
		CheckBox agreeCheck = PayFormLayout.createAgreeCheck(gui, AGREE_CHECK_ID);
		RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		checkParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		agreementRow.addView(agreeCheck, checkParams);

		TextView agreementLink = PayFormLayout.createLink(gui, AGREEMENT_LINK_ID, "《快捷支付服务协议》");
		RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linkParams.addRule(RelativeLayout.RIGHT_OF, AGREE_CHECK_ID);
		linkParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		agreementRow.addView(agreementLink, linkParams);

		// The pay button goes last in the column, with the same height as the rows.
		PayFormLayout.addBottomButton(gui, content, PAY_BUTTON_ID, "下一步", rowHeight);

		return mainLayout;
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
		// The label's ID is derived from the row ID so that the field's RIGHT_OF rule can name it
		// without another constant.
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
			// With a null background only the clear image shows, with no button frame around it.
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
		// With a null background the EditText draws no frame of its own, so the row's white shows
		// behind the text.
		field.setBackgroundDrawable(null);
		field.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// FILL_PARENT together with RIGHT_OF and LEFT_OF makes the field take the space between
		// the label and the clear button, or up to the right padding when there is no clear
		// button.
		fieldParams.addRule(RelativeLayout.RIGHT_OF, rowId + 100);
		if (clearId != 0) {
			fieldParams.addRule(RelativeLayout.LEFT_OF, clearId);
		}
		row.addView(field, fieldParams);
		return row;
	}
}
