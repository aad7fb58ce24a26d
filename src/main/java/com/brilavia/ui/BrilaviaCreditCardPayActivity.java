/*
 * Collects the extra identity and card details a bank needs for a quick payment, checks them, asks
 * the server to verify the card and passes the returned token to BrilaviaPayActivity. The card and
 * order arrive as Intent extras. The bank code plus card type selects a BankFormConfig whose "1"
 * flags decide which of the name, ID, expiry, CVV2 and phone rows are shown and checked, with
 * expiry and CVV2 also gated by GlobalConfig.needCreditInfo. Network work is started with
 * startRequest and a message code, run in processRequest, and reported back as a Message to
 * handleResponse. handleResponse closes the progress dialog and either opens the next screen or
 * shows the server's message.
 */
package com.brilavia.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavia.BasePayActivity;
import com.brilavia.api.payment.PaymentApi;
import com.brilavia.api.payment.PaymentRequest;
import com.brilavia.api.payment.PaymentResponse;
import com.brilavia.api.verify.VerifyCardApi;
import com.brilavia.api.verify.VerifyCardRequest;
import com.brilavia.api.verify.VerifyCardResponse;
import com.brilavia.model.BankFormConfig;
import com.brilavia.model.CardInfo;
import com.brilavia.order.OrderInfo;
import com.brilavia.ui.card.CreditCardPayLayoutSmall;
import com.brilavia.ui.result.TopBarLayout;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.GlobalConfig;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 快捷支付Activity
 *
 */
public class BrilaviaCreditCardPayActivity extends BasePayActivity implements OnClickListener{
	private static final String logTag = ">>>>>QmoneyCreditCardPayActivity<<<<<";
	
	/**
	 * These codes are shared by startRequest, processRequest and the response Messages.
	 * MSG_REQUEST_PAYMENT and MSG_VERIFY_CARD select the request to run; the others tell
	 * handleResponse which outcome arrived.
	 */
	private static final byte MSG_REQUEST_PAYMENT = 1;
	private static final byte MSG_PAY_READY = 3;
	private static final byte MSG_PAY_ERROR = 4;
	private static final byte MSG_VERIFY_CARD = 7;
	private static final byte MSG_SEND_SMS = 8;
	private static final byte MSG_SMS_ERROR = 9;
	
	private TextView settingsLabel;
	private TextView backButton;
	private ScrollView scrollView;
	private ImageView bankLogo;
	private TextView cardTypeLabel;
	private TextView maskedCardNo;
	private RelativeLayout idRow;
	private RelativeLayout nameRow;
	private RelativeLayout expiryRow;
	private RelativeLayout cvvRow;
	private RelativeLayout phoneRow;
	private EditText nameField;
	private EditText idField;
	EditText expiryField;
	EditText cvvField;
	EditText phoneField;
	RelativeLayout agreementRow;
	Button payButton;
	private TextView agreementLink;
	private CheckBox agreeCheck;
	private TextView cancelButton;
	private CardInfo cardInfo;
	private OrderInfo orderInfo;
	private BankFormConfig bankFormConfig;
	ImageButton clearNameButton;
	ImageButton clearIdButton;
	private ImageButton clearExpiryButton;
	ImageButton clearCvvButton;
	SecureKeyboard secureKeyboard = new SecureKeyboard();
	private TextView tipsLabel;
	private TextView bankLink;
	
	int slotOne = -1;
	int slotTwo = -1;
	int slotThree = -1;
	private String payToken;
	String encryptedPhoneNum;
	String encryptedCvv;
	/**
	 * Sent unchanged as the pay mode of the verify and SMS requests.
	 */
	private int payMode = 0;
	/**
	 * Replaced by the channel returned from a successful card verification.
	 */
	private String channel = "1";
	/**
	 * Read from the gongshangFaq extra; it decides whether the tips text and the bank link are
	 * shown.
	 */
	private boolean faqEnabled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView();
		
		findViews();
		
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dismissProgress runs in onPause, onStop and onDestroy. That way the progress dialog
		// opened in verifyCardInfoStart is closed whichever of these the activity reaches first.
		dismissProgress();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgress();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissProgress();
	}

	private void setupContentView() {
		// Paired with activityManager.finishActivity in exitPage.
		activityManager.pushActivity(this);
		// Same screen-size ladder as the card chooser: the first branch whose width and height
		// limits both hold wins. For example, 480*854 fails the 480*800 test on height and gets
		// the FWVGA layout. Anything above 800*1280 reuses the WXGA layout.
		if (GlobalConfig.screenWidth <= 240 && GlobalConfig.screenHeight <= 320) {
			// QVGA (240*320)
			CreditCardPayLayoutSmall layout = new CreditCardPayLayoutSmall();
			setContentView(layout.createView(this));
		} else if (GlobalConfig.screenWidth <= 320 && GlobalConfig.screenHeight <= 480) {
			//HVGA(320*480)
			com.brilavia.ui.hvga.CreditCardPayLayout layout = new com.brilavia.ui.hvga.CreditCardPayLayout();
			setContentView(layout.createView(this));
		} else if (GlobalConfig.screenWidth <= 480 && GlobalConfig.screenHeight <= 800){
			//WVGA(480*800)
			com.brilavia.ui.wvga.CreditCardPayLayout layout = new com.brilavia.ui.wvga.CreditCardPayLayout();
			setContentView(layout.createView(this));
		} else if(GlobalConfig.screenWidth <= 480 && GlobalConfig.screenHeight <= 854){
			//FWVGA(480*854)
	        com.brilavia.ui.fwvga.CreditCardPayLayout layout = new com.brilavia.ui.fwvga.CreditCardPayLayout();
	        setContentView(layout.createView(this));
	    } else if (GlobalConfig.screenWidth <= 540 && GlobalConfig.screenHeight <= 960) {
			// qhd (540*960)
			com.brilavia.ui.qhd.CreditCardPayLayout layout = new com.brilavia.ui.qhd.CreditCardPayLayout();
			setContentView(layout.createView(this));
		} else if (GlobalConfig.screenWidth <= 640 && GlobalConfig.screenHeight <= 960) {
			// 640*960
			com.brilavia.ui.dvga.CreditCardPayLayout layout = new com.brilavia.ui.dvga.CreditCardPayLayout();
			setContentView(layout.createView(this));
		} else if (GlobalConfig.screenWidth <= 600 && GlobalConfig.screenHeight <= 1024) {
			// 600*1024
			com.brilavia.ui.wsvga.CreditCardPayLayout layout = new com.brilavia.ui.wsvga.CreditCardPayLayout();
			setContentView(layout.createView(this));
		} else if (GlobalConfig.screenWidth <= 720 && GlobalConfig.screenHeight <= 1280) {
			// xhdpi 720*1280
			com.brilavia.ui.hd.CreditCardPayLayout layout = new com.brilavia.ui.hd.CreditCardPayLayout();
			setContentView(layout.createView(this));
		} else if (GlobalConfig.screenWidth <= 800 && GlobalConfig.screenHeight <= 1280) {
			// hd 800*1280
			com.brilavia.ui.wxga.CreditCardPayLayout layout = new com.brilavia.ui.wxga.CreditCardPayLayout();
			setContentView(layout.createView(this));
		} else {
			// larger screens also use the 800*1280 layout
			com.brilavia.ui.wxga.CreditCardPayLayout layout = new com.brilavia.ui.wxga.CreditCardPayLayout();
			setContentView(layout.createView(this));
		}
		// Without extras, cardInfo and orderInfo stay null. With them, the BankFormConfig key is
		// the bank code followed by the card type, and no config is looked up when
		// GlobalConfig.bankFormConfigs is null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			cardInfo = (CardInfo) b.getSerializable("cardInfo");
			orderInfo = (OrderInfo) b.getSerializable("orderInfo");
			if (GlobalConfig.bankFormConfigs != null)
				bankFormConfig = GlobalConfig.bankFormConfigs.get(cardInfo.getBankCode()+cardInfo.getCardType());
			faqEnabled = b.getBoolean("gongshangFaq");
		}
	}

	private void findViews() {
		backButton = (TextView) findViewById(TopBarLayout.backButtonId);
		cancelButton = (TextView) findViewById(TopBarLayout.cancelButtonId);
		settingsLabel = (TextView) findViewById(TopBarLayout.settingsButtonId);

		cancelButton.setVisibility(View.GONE);
		settingsLabel.setVisibility(View.GONE);

		backButton.setVisibility(View.VISIBLE);

        scrollView = (ScrollView) findViewById(CreditCardPayLayoutSmall.SCROLL_ID);
		bankLogo = (ImageView) findViewById(CreditCardPayLayoutSmall.BANK_LOGO_ID);
		// The logo bitmap name is "bank_" plus the lower-cased bank code, under
		// GlobalConfig.resPath.
		bankLogo.setImageBitmap(ImageLoader.getBitmap(this, GlobalConfig.resPath
				+ "bank_" + cardInfo.getBankCode().toLowerCase()));
		
		cardTypeLabel = (TextView) findViewById(CreditCardPayLayoutSmall.CARD_TYPE_ID);
		maskedCardNo = (TextView) findViewById(CreditCardPayLayoutSmall.CARD_NO_ID);
		if (cardInfo != null) {
			String bankName = cardInfo.getBankName();
			// Card type "2" is labelled as a credit card. Every other value, including null, is
			// labelled as a debit card.
			String cardType = "2".equals(cardInfo
					.getCardType())?bankName + "信用卡": bankName + "借记卡";
			cardTypeLabel.setText(cardType);
			maskedCardNo.setText(DialogUtil.maskCardNo(cardInfo.getCardNo()));
		}
		
		nameRow = (RelativeLayout) findViewById(CreditCardPayLayoutSmall.NAME_ROW_ID);
		idRow = (RelativeLayout) findViewById(CreditCardPayLayoutSmall.ID_ROW_ID);
		expiryRow = (RelativeLayout) findViewById(CreditCardPayLayoutSmall.EXPIRY_ROW_ID);
        cvvRow = (RelativeLayout) findViewById(CreditCardPayLayoutSmall.CVV_ROW_ID);
		phoneRow = (RelativeLayout) findViewById(CreditCardPayLayoutSmall.PHONE_ROW_ID);
		
		// Expiry and CVV2 rows are hidden when credit details are not needed. The config block
		// below can only show them again when needCreditInfo is true.
		if(!GlobalConfig.needCreditInfo) {
			expiryRow.setVisibility(View.GONE);
			cvvRow.setVisibility(View.GONE);
		}

		nameField = (EditText) findViewById(CreditCardPayLayoutSmall.NAME_ID);
		idField = (EditText) findViewById(CreditCardPayLayoutSmall.ID_NO_ID);
		expiryField = (EditText) findViewById(CreditCardPayLayoutSmall.EXPIRY_ID);
		cvvField = (EditText) findViewById(CreditCardPayLayoutSmall.CVV_ID);
		phoneField = (EditText) findViewById(CreditCardPayLayoutSmall.PHONE_ID);
		
		// TYPE_NULL keeps the system soft keyboard from opening on these fields, so their text
		// comes from SecureKeyboard, opened by the click and focus handlers. The CVV2 field is
		// also masked like a password.
		cvvField.setInputType(InputType.TYPE_NULL);
		cvvField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		phoneField.setInputType(InputType.TYPE_NULL);

		agreementLink = (TextView) findViewById(CreditCardPayLayoutSmall.AGREEMENT_LINK_ID);
		agreeCheck = (CheckBox) findViewById(CreditCardPayLayoutSmall.AGREE_CHECK_ID);
		payButton = (Button) findViewById(CreditCardPayLayoutSmall.PAY_BUTTON_ID);
		agreementRow = (RelativeLayout) findViewById(CreditCardPayLayoutSmall.AGREEMENT_ROW_ID);
		clearNameButton = (ImageButton) findViewById(CreditCardPayLayoutSmall.CLEAR_NAME_ID);
		clearExpiryButton = (ImageButton) findViewById(CreditCardPayLayoutSmall.CLEAR_EXPIRY_ID);
		clearIdButton = (ImageButton) findViewById(CreditCardPayLayoutSmall.CLEAR_ID_NO_ID);
		clearCvvButton = (ImageButton) findViewById(CreditCardPayLayoutSmall.CLEAR_CVV_ID);
		
		// With a config, every row starts hidden and only those flagged "1" are shown again.
		// Without a config, the rows keep the visibility set above.
		if (bankFormConfig != null) {
			nameRow.setVisibility(View.GONE);
			idRow.setVisibility(View.GONE);
			expiryRow.setVisibility(View.GONE);
			cvvRow.setVisibility(View.GONE);
			phoneRow.setVisibility(View.GONE);
			if (bankFormConfig.getNeedName().equals("1")) {
				nameRow.setVisibility(View.VISIBLE);
			}
			if (bankFormConfig.getNeedIdNo().equals("1")) {
				idRow.setVisibility(View.VISIBLE);
			}
			if (GlobalConfig.needCreditInfo && bankFormConfig.getNeedExpiry().equals("1")) {
				expiryRow.setVisibility(View.VISIBLE);
			}
			if (GlobalConfig.needCreditInfo && bankFormConfig.getNeedCvv().equals("1")) {
				cvvRow.setVisibility(View.VISIBLE);
			}
			if (bankFormConfig.getNeedPhone().equals("1")) {
				phoneRow.setVisibility(View.VISIBLE);
			}
		}
		tipsLabel = (TextView) findViewById(CreditCardPayLayoutSmall.TIPS_ID);
		bankLink = (TextView) findViewById(CreditCardPayLayoutSmall.BANK_LINK_ID);
		if ((faqEnabled)) {
			tipsLabel.setVisibility(View.VISIBLE);
			bankLink.setVisibility(View.VISIBLE);
		} else {
			tipsLabel.setVisibility(View.GONE);
			bankLink.setVisibility(View.GONE);
		}
		
	}

	private void setListeners() {
		settingsLabel.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		payButton.setOnClickListener(this);
		cvvField.setOnClickListener(this);
		phoneField.setOnClickListener(this);
		bankLink.setOnClickListener(this);
		
		agreeCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});
		// Focusing the expiry field opens the secure keyboard in expiry mode. It also scrolls
		// through scrollToView using the CVV2 row.
		expiryField.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				
				if (hasFocus) {
					showKeyboard((EditText) v, true);
					scrollToView(cvvRow);
				}
			}
		});

		cvvField.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				
				if (hasFocus) {
					showKeyboard((EditText) v, true);
				}
				// Re-applies the phone row rule on every focus change: the row is always shown
				// without a config, and otherwise only when the config asks for a phone.
				if (bankFormConfig == null) {
					phoneRow.setVisibility(View.VISIBLE);
				} else {
					phoneRow.setVisibility(View.GONE);
					if (bankFormConfig.getNeedPhone().equals("1")) {
						phoneRow.setVisibility(View.VISIBLE);
					}
				}

				// Both branches leave the pay button and agreement row visible. The checkbox state
				// only decides whether the page scrolls back to the top or, on gaining focus,
				// scheduleHide is posted.
				if (agreeCheck.isChecked()) {
					scrollTo(0, 0);
					payButton.setVisibility(View.VISIBLE);
					agreementRow.setVisibility(View.VISIBLE);
				} else {
					payButton.setVisibility(View.VISIBLE);
					agreementRow.setVisibility(View.VISIBLE);
					if (hasFocus) {
						scheduleHide();
					}
				}
				if (hasFocus && GlobalConfig.needCreditInfo) {
					// The offset is the CVV2 row height plus 20; for example, a 60 px row scrolls
					// to 80.
					scrollView.scrollTo(0, cvvRow.getHeight() + 20);
				}
			}
		});

		phoneField.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The phone field opens the keyboard without expiry mode.
					showKeyboard((EditText) v, false);
				}
				if (agreeCheck.isChecked()) {
					scrollTo(0, 0);
					payButton.setVisibility(View.VISIBLE);
					agreementRow.setVisibility(View.VISIBLE);
				} else {
					payButton.setVisibility(View.VISIBLE);
					agreementRow.setVisibility(View.VISIBLE);
					if (hasFocus) {
						scheduleHide();
					}
				}
				if (hasFocus) {
					// Scrolls to twice the phone row height plus 50; for example, a 60 px row
					// gives 170.
					scrollView.scrollTo(0, phoneRow.getHeight() * 2 + 50);
				}
			}
		});

		phoneField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				String num = BrilaviaCreditCardPayActivity.this.phoneField.getText()
						.toString();

				// An empty field or exactly 11 characters passes. The check runs after every edit,
				// so any other length, including each partial length while typing, shows the
				// dialog. phoneErrorListener then clears the field, and the empty text that
				// triggers this watcher again returns here without a second dialog.
				if ((TextUtils.isEmpty(num)) || (num.length() == 11)) {
					return;
				}

				DialogUtil.createDialog(BrilaviaCreditCardPayActivity.this, "",
						"手机号码位数错误，请核实后重新输入", phoneErrorListener)
						.show();
			}

			public void beforeTextChanged(
					CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(
					CharSequence s, int start, int before,
					int count) {
			}
		});

		cvvField.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				CharSequence cvv2 = BrilaviaCreditCardPayActivity.this.cvvField.getText();
				// The dialog appears only while the field has focus and the text is 1 or 2
				// characters, or longer than 4. Clearing the field through cvvErrorListener leaves
				// length 0, so the watcher does not show the dialog again.
				if ((cvv2.length() > 0) && (!(isValidCvv(cvv2.toString())))
						&& (BrilaviaCreditCardPayActivity.this.cvvField.isFocused())) {
					DialogUtil
							.createDialog(BrilaviaCreditCardPayActivity.this,
									"",
									"CVV2输入错误，请核实后重新输入",
									BrilaviaCreditCardPayActivity.this.cvvErrorListener)
							.show();
				}
			}

			public void beforeTextChanged(
					CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(
					CharSequence s, int start, int before,
					int count) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case TopBarLayout.backButtonId:
			// Back first closes an open secure keyboard, and leaves the page only when no keyboard
			// is showing. onKeyDown keeps the same rule for the hardware key.
			if (secureKeyboard.isShowing()) {
				secureKeyboard.hide();
			} else {
				exitPage();
			}
			break;
		case TopBarLayout.settingsButtonId:
			Toast.makeText(this, "setting...", Toast.LENGTH_SHORT).show();
			break;
		// A click reopens the secure keyboard on a field that already has focus, where the focus
		// listener would not fire again.
		case CreditCardPayLayoutSmall.CVV_ID:
			showKeyboard(cvvField, true);
			scrollTo(0, cvvField.getHeight() + 20);
			break;
		case CreditCardPayLayoutSmall.PHONE_ID:
			showKeyboard(phoneField, false);
			scrollTo(0, phoneField.getHeight() * 2 + 50);
			break;
		case CreditCardPayLayoutSmall.AGREEMENT_LINK_ID:
			Intent intent = new Intent(this, BrilaviaAgreementActivity.class);
			startActivity(intent);
			break;
		case CreditCardPayLayoutSmall.PAY_BUTTON_ID:
			submitPayment();
			break;
		case CreditCardPayLayoutSmall.BANK_LINK_ID:
			// Opens the bank site in whichever app handles ACTION_VIEW for this URI.
			Uri uri = Uri.parse("http://wap.icbc.com.cn");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		default:
			break;
		}// end switch
	}// end onClick()

	/**
	 * Opens the secure keyboard only when it is not already showing; a call while it is showing
	 * does nothing. The boolean is passed through as the keyboard's expiry mode, and the
	 * keyboard's hide callback posts scheduleHide.
	 */
	private void showKeyboard(EditText editText, boolean showExpiry) {
		if (!(secureKeyboard.isShowing())) {
			secureKeyboard.show(this, editText,
					new SecureKeyboard.OnHideListener() {
						public void onHide() {
							scheduleHide();
						}
					}, showExpiry);
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each only when a config exists
	 * and flags that field "1". The order is name, ID number, expiry and CVV2 (both of which also
	 * need needCreditInfo), then an 11-character phone. With no config, only the agreement
	 * checkbox is checked. Passing input hides the keyboard and starts card verification. A failed
	 * expiry, CVV2 or phone check shows a dialog whose listener clears that field.
	 */
	private void submitPayment() {
		String name = nameField.getText().toString().trim();
		String id = idField.getText().toString().trim();
		String expiry = expiryField.getText().toString().trim();
		String cvv = cvvField.getText().toString().trim();
		String phone = phoneField.getText().toString().trim();

		if ((bankFormConfig != null)
				&& (bankFormConfig.getNeedName().equals("1"))
				&& (isInvalidName(name))) {
			DialogUtil.createDialog(this, "", "姓名格式不正确", null).show();
			return;
		}
		
		if ((bankFormConfig != null)
				&& (bankFormConfig.getNeedIdNo().equals("1"))
				&& (!(DialogUtil.isValidIdNo(id)))) {
			DialogUtil.createDialog(this, "", "身份证号格式不正确", null).show();
			return;
		}
		if ((bankFormConfig != null)
				&& (bankFormConfig.getNeedExpiry().equals("1"))
				&& (!(isValidExpiry(expiry))) && (GlobalConfig.needCreditInfo)) {
			DialogUtil.createDialog(this, "", "有效期错误，请核对后重新输入",
					expiryErrorListener).show();
			return;
		}
		if ((bankFormConfig != null)
				&& (bankFormConfig.getNeedCvv().equals("1"))
				&& (!(isValidCvv(cvv))) && (GlobalConfig.needCreditInfo)) {
			DialogUtil.createDialog(this, "", "CVV2输入错误，请核对后重新输入",
					cvvErrorListener).show();
			return;
		}
		if ((bankFormConfig != null)
				&& (bankFormConfig.getNeedPhone().equals("1"))
				&& (phone.length() != 11)) {
			DialogUtil.createDialog(this, "", "手机号码格式不正确", phoneErrorListener)
					.show();
			return;
		}
		if (!(agreeCheck.isChecked())) {
			DialogUtil.createDialog(this, "", "请勾选同意易付快捷支付协议", null).show();
		} else {
			secureKeyboard.hide();
			verifyCardInfoStart();
		}
	}

	/**
	 * Passes the stored token, the trimmed form values, and the card and order to
	 * BrilaviaPayActivity. Expiry and CVV2 are included only when needCreditInfo is set. This
	 * activity is not finished here.
	 */
	private void startPayActivity() {
		Intent i = new Intent(this, BrilaviaPayActivity.class);
		Bundle b = new Bundle();
		b.putString("mToken", payToken);
		b.putString("realName", nameField.getText().toString()
				.trim());
		b.putString("IDNum", idField.getText().toString().trim());
		if(GlobalConfig.needCreditInfo) {
			b.putString("validDate", expiryField.getText().toString()
				.trim());
			b.putString("CVV2", cvvField.getText().toString()
				.trim());
		}
		b.putString("phoneNum", phoneField.getText().toString()
				.trim());
		b.putSerializable("cardInfo", cardInfo);
		b.putSerializable("orderInfo", orderInfo);
		i.putExtras(b);
		startActivity(i);
	}

	/**
	 * Each dialog listener posts scheduleHide. The expiry and CVV2 listeners also scroll to the
	 * top before clearing the rejected field.
	 */
	DialogInterface.OnClickListener expiryErrorListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
				int which) {
			scheduleHide();
			BrilaviaCreditCardPayActivity.this.scrollView.scrollTo(0, 0);
			BrilaviaCreditCardPayActivity.this.expiryField.setText("");
		}
	};
	DialogInterface.OnClickListener cvvErrorListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
				int which) {
			scheduleHide();
			BrilaviaCreditCardPayActivity.this.scrollView.scrollTo(0, 0);
			BrilaviaCreditCardPayActivity.this.cvvField.setText("");
		}
	};
	DialogInterface.OnClickListener phoneErrorListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
				int which) {
			scheduleHide();
			BrilaviaCreditCardPayActivity.this.phoneField.setText("");
		}
	};

	

	/**
	 * True means the name is rejected: it is empty, or it contains any of & ( / ' , . : ; ) * ~ %
	 * $ # _ + -. For example, a name with a dot fails, while one made of letters and spaces
	 * passes.
	 */
	private boolean isInvalidName(String name) {
		if (TextUtils.isEmpty(name))
			return true;
		String regEx = "[&(/',.:;)*&~%$#_+-]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(name);

		return matcher.find();
	}

	/**
	 * Expects MMYY: "0725" gives month 7 and year 25. A length other than 4 fails, and non-digit
	 * text makes parseInt throw NumberFormatException. Only the month range 1..12 and the year are
	 * checked. Date.getYear() returns the year minus 1900, so % 100 gives its last two digits, and
	 * any smaller YY fails.
	 */
	final boolean isValidExpiry(String expiry) {
		if ((TextUtils.isEmpty(expiry)) || (expiry.length() != 4)) {
			return false;
		}
		String month = expiry.substring(0, 2);
		String year = expiry.substring(2);
		
		int mm = Integer.parseInt(month);
		
		int yy = Integer.parseInt(year);
		
		if ((mm < 1) || (mm > 12)){
			return false;
		}
		
		if (yy < new Date().getYear() % 100){
			return false;
		}
		
		return true;
	}

	/**
	 * Checks length only: 3 or 4 characters pass, and digits are not checked.
	 */
	final boolean isValidCvv(String cvv) {
		return ((!(TextUtils.isEmpty(cvv))) && (cvv.length() >= 3) && (cvv
				.length() <= 4));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true to consume the key when it only closes the keyboard. Otherwise the page is
		// finished and the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (secureKeyboard.isShowing()) {
				secureKeyboard.hide();
				return true;
			}
			exitPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitPage() {
		hideKeyboard();
		activityManager.finishActivity(this);
		System.gc();
		finish();
	}
	
	/**
	 * Builds an M005 request with the card number, phone, order ID and amount, and sends it to
	 * GlobalConfig.serverUrl. The phone is the decrypted encryptedPhoneNum, or the field text when
	 * decryption gives null or an empty string. Result code "00" stores the token and posts
	 * MSG_PAY_READY; any other code posts MSG_PAY_ERROR carrying the server's message.
	 */
	private void requestPayment(CardInfo _cardInfo) {
		PaymentRequest req = new PaymentRequest();
		PaymentApi paymentApi = new PaymentApi();
		DialogUtil.initRequest(this, "M005", req);
		req.setCardNo(_cardInfo.getCardNo());
		String phoneNum = com.brilavia.util.crypto.CryptoUtil.decrypt(encryptedPhoneNum, GlobalConfig.cipherKey);
		req.setPhoneNo("".equals(phoneNum) || phoneNum == null ? phoneField.getText().toString() : phoneNum);
		req.setOrderId(orderInfo.getOrderId());
		req.setAmount(orderInfo.getAmount());
		req.setVersion(1);
		PaymentResponse rsp = null;
		try {
			rsp = paymentApi.send(req,GlobalConfig.serverUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(rsp.getResultCode().equals("00")) {
			payToken = rsp.getToken();
			sendEmptyMessage(MSG_PAY_READY);
		}else{
			Message msg = new Message();
			msg.obj = rsp.getResultMsg();
			msg.what = MSG_PAY_ERROR;
			sendMessage(msg);
		}
	}

	/**
	 * The progress dialog is opened here. It is closed by handleResponse, or by the lifecycle
	 * methods if the page goes away first.
	 */
	private void verifyCardInfoStart() {
		showProgress("校验卡信息,请稍候...");
		startRequest(cardInfo, "校验卡信息,请稍候...", MSG_VERIFY_CARD);
	}

	/**
	 * Works like requestPayment but with code M063. It adds the bank code, pay mode, ID number,
	 * name and, when needCreditInfo is set, the expiry text and the decrypted CVV2. Success also
	 * keeps the returned channel and leads to the same MSG_PAY_READY path.
	 */
	private void verifyCardInfo(CardInfo cardInfo) {
		VerifyCardApi sendSmsCodeApi = new VerifyCardApi();
		VerifyCardRequest req = new VerifyCardRequest();
		DialogUtil.initRequest(this, "M063", req);
		req.setCardNo(cardInfo.getCardNo());
		req.setBankCode(cardInfo.getBankCode());
		String phoneNum = com.brilavia.util.crypto.CryptoUtil.decrypt(this.encryptedPhoneNum,GlobalConfig.cipherKey);
		req.setPhoneNo("".equals(phoneNum) || phoneNum == null ? phoneField.getText().toString() : phoneNum);
		req.setPayMode(payMode);
		req.setIdNo(idField.getText()
				.toString().trim());
		req.setRealName(nameField.getText()
				.toString().trim());
		if(GlobalConfig.needCreditInfo) {
			req.setValidDate(expiryField.getText()
				.toString().trim());
			req.setCvv2(com.brilavia.util.crypto.CryptoUtil.decrypt(this.encryptedCvv,GlobalConfig.cipherKey));
		}
		req.setOrderId(orderInfo.getOrderId());
		req.setAmount(orderInfo.getAmount());
		req.setVersion(1);
		VerifyCardResponse sendSmsCodeRsp = null;
		try {
			sendSmsCodeRsp = sendSmsCodeApi.send(req,GlobalConfig.serverUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if(sendSmsCodeRsp.getResultCode().equals("00")) {
			payToken = sendSmsCodeRsp.getToken();
			channel = sendSmsCodeRsp.getChannel();
			sendSmsCodeRsp.getResultMsg();
			sendEmptyMessage(MSG_PAY_READY);
		}else{
			Message msg = new Message();
			msg.obj = sendSmsCodeRsp.getResultMsg();
			msg.what = MSG_PAY_ERROR;
			sendMessage(msg);
		}
	}

	/**
	 * Builds an M006 request from the same fields as verifyCardInfo, without the order ID and
	 * amount. Success posts MSG_SEND_SMS with the card, which handleResponse turns into a payment
	 * request. Failure posts MSG_SMS_ERROR with the server's message.
	 */
	private void sendSmsCode(CardInfo cardInfo) {
		com.brilavia.api.sms.SendSmsApi sendSmsCodeApi = new com.brilavia.api.sms.SendSmsApi();
		com.brilavia.api.sms.SendSmsRequest req = new com.brilavia.api.sms.SendSmsRequest();
		DialogUtil.initRequest(this, "M006", req);
		req.setCardNo(cardInfo.getCardNo());
		req.setBankCode(cardInfo.getBankCode());
		String phoneNum = com.brilavia.util.crypto.CryptoUtil.decrypt(this.encryptedPhoneNum,GlobalConfig.cipherKey);
		req.setPhoneNo("".equals(phoneNum) || phoneNum == null ? phoneField.getText().toString() : phoneNum);
		req.setPayMode(payMode);
		req.setIdNo(idField.getText()
				.toString().trim());
		req.setRealName(nameField.getText()
				.toString().trim());
		if(GlobalConfig.needCreditInfo) {
			req.setValidDate(expiryField.getText()
				.toString().trim());
			req.setCvv2(com.brilavia.util.crypto.CryptoUtil.decrypt(this.encryptedCvv,GlobalConfig.cipherKey));
		}
		req.setVersion(1);
		com.brilavia.api.sms.SendSmsResponse sendSmsCodeRsp = null;
		try {
			sendSmsCodeRsp = sendSmsCodeApi.send(req,GlobalConfig.serverUrl);
		}catch(Exception e){
			e.printStackTrace();
		}
		Message msg = new Message();
		if ("00".equals(sendSmsCodeRsp.getResultCode())) {
			msg.what = MSG_SEND_SMS;
			msg.obj = cardInfo;
			sendMessage(msg);
		} else {
			msg.obj = sendSmsCodeRsp.getResultMsg();
			msg.what = MSG_SMS_ERROR;
			sendMessage(msg);
		}
	}

	/**
	 * Runs the request named by the code given to startRequest; other codes are ignored.
	 */
	@Override
	public void processRequest(Object obj, int what) {
		switch (what) {
		case MSG_REQUEST_PAYMENT:
			requestPayment((CardInfo)obj);
			break;
		case MSG_VERIFY_CARD:
			verifyCardInfo((CardInfo)obj);
			break;
		}
	}

	@Override
	public void handleResponse(Message msg) {
		switch (msg.what) {
		case MSG_PAY_READY:
			dismissProgress();
			startPayActivity();
			break;
		case MSG_PAY_ERROR:
			dismissProgress();
			DialogUtil.createDialog(this, "", msg.obj.toString(), null).show();
			break;
		case MSG_SEND_SMS:
			updateProgressMessage("获取短信验证码，请稍候...");
			// Chains the second request: the card from the SMS step is passed on so requestPayment
			// can run, and the open progress dialog is reused with a new message.
			startRequest(msg.obj, "获取短信验证码，请稍候...", MSG_REQUEST_PAYMENT);
			break;
		case MSG_SMS_ERROR:
			dismissProgress();
			DialogUtil.createDialog(this, "", msg.obj.toString(), null).show();
			break;
		// 1110 has no named constant here; it shows a fixed network-error text and closes the
		// progress dialog.
		case 1110:
			DialogUtil.createDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
			dismissProgress();
		}
	}

	/**
	 * Handler() binds to the Looper of the thread that constructs the activity, which is the main
	 * thread, so posted runnables run there after the current message.
	 */
	private Handler mHandler = new Handler();
	
	/**
	 * Scrolls to the view's on-screen x and uses its height plus 20 as y, rather than its
	 * position.
	 */
	private void scrollToView(final View fv) {
		final int fx[] = new int[2];
		fv.getLocationOnScreen(fx);
		final int x = fx[0];
		final int y = fx[1];
		scrollTo(x, fv.getHeight() + 20);
	}
	
	private void scheduleHide() {
		mHandler.post(new Runnable() {
            public void run() {
            	
            }
		});
	}
	
	/**
	 * Posting runs the scroll later on the main thread rather than inside the current callback.
	 */
	private void scrollTo(final int x, final int y) {
		mHandler.post(new Runnable() {
            public void run() {
            	scrollView.scrollTo(x, y);
            }
		});
	}
	
}
