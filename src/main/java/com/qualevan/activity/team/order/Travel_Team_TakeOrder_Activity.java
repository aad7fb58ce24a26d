/*
 * Runs the booking screen for a group tour: it turns the product JSON from the launching Intent
 * into one map per departure, lets the user pick a departure and head counts, prices the order and
 * posts it. Every list entry lives in the shared rows list, whose "type" code (0 title, 1 purchase
 * types, 2 fee, 3 insurance, 9 discount) drives buildRows, addDiscountRows, recalcTotal and
 * SubmitOrderTask. Picking a date runs applySelectedDate, which rebuilds the rows and calls
 * recalcTotal to fill BillInfo and the fee text. bindOrderList must run before any date is
 * applied. Submission runs on a worker thread and reports to takeOrderHandler with message 2, 3 or
 * 0.
 */
package com.qualevan.activity.team.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.APP;
import com.qualevan.ContactAutoFill;
import com.qualevan.R;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.adapter.PriceTypeAdapter;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.ui.common.CommonContactPicker;
import com.qualevan.ui.common.OrderExitAction;
import com.qualevan.util.AppConfig;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.logic.DateFormatManager;
import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are package-visible or public because listener and helper objects built with this
 * activity (SubmitClickListener, MealChangeClickListener, BackClickListener and others) reach back
 * into them.
 */
public class Travel_Team_TakeOrder_Activity extends Activity {

	// state passed to the date popup when it is closed by the back key
	protected static final int STATE_OFF = 5;
	/**
	 * Key under which a type "1" row holds its ArrayList of PurchaseType; SubmitOrderTask,
	 * recalcTotal and applySelectedDate use the same literal, so all four must stay in step.
	 */
	public static final String PURCHASE_TYPES = "PurchaseTypes";
	/**
	 * Same text as the title row that CountClickListener and applySelectedDate remove from and
	 * reinsert at the head of rows; they compare against the literal, so a change here alone does
	 * not change that matching.
	 */
	private static final String PRODUCT_INFO_TITLE = "产品信息";
	/**
	 * Request code matched in onActivityResult; an OK result carries "selectId", an index into
	 * dateTimeItems.
	 */
	private static final int SELECT_DATE_REQUEST = 1;
	/**
	 * Static, so the voucher balance from the last login result outlives this activity instance;
	 * initData falls back to it when the product JSON has a null Vouchers value and the user is
	 * logged in.
	 */
	private static int savedVouchers = 0;

	/**
	 * The three selector layouts share optionPopup; OptionSelectorClickListener makes exactly one
	 * of them visible at a time.
	 */
	private LinearLayout adultSelector;
	private LinearLayout childSelector;
	private LinearLayout babySelector;
	/**
	 * Built in initViews and refreshed with bill at the end of every recalcTotal, so it always
	 * reflects the last computed totals.
	 */
	ShowBillPopup billPopup;
	/**
	 * Assigned in onCreate before initViews, because initViews builds DateSelectPopup with it.
	 */
	Travel_Team_TakeOrder_Activity activityContext;
	DateSelectPopup dateSelector;
	private TextView dateText;
	private View headerView;
	private View footerView;
	/**
	 * exitPage reads this: false asks OrderExitAction to show its prompt, true finishes at once.
	 * onCreate sets it to false after starting the loader thread.
	 */
	boolean finishRequested;
	/**
	 * Written by SubmitOrderTask before it sends message 3, so the handler can read it once that
	 * message arrives.
	 */
	String errorCause;
	/**
	 * Both are loaded from the selected departure by isConcActive; recalcTotal and
	 * showConcDescription read whatever the last isConcActive call stored, and phoneNums stays
	 * null until that first call.
	 */
	private int concPrice;
	private Integer phoneNums;
	/**
	 * Set by addDiscountRows from isConcActive and sent by SubmitOrderTask as ConcStatus "1" or
	 * "0".
	 */
	boolean concSelected;
	/**
	 * Incremented once for each discount row addDiscountRows inserts; the count accumulates over
	 * rebuilds.
	 */
	public int extraRowCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initViews: initViews hands dateTimeJson to the date popup and
		// needs progressDialog before showProgress is called.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_order);
		activityContext = this;
		initData();
		initViews();
		// Cannot move above initViews, which is where progressDialog is created.
		CommonUtils.showProgress(progressDialog, "正在加载数据，请稍候...", false);
		new Thread(submitRunnable).start();
		finishRequested = false;
	}

	/**
	 * Fills the product fields and dateTimeItems from the "data" object of the jsonData extra. A
	 * JSONException is only logged, so parsing stops at the failing key and later fields keep
	 * their defaults; a failure before the DateTime array is read leaves dateTimeItems null.
	 */
	private void initData() {
		try {
			Bundle extras = getIntent().getExtras();
			// Requires the launching Intent to carry extras with a jsonData string.
			String jsonData = extras.getString("jsonData");
			// -1 means no departure was preselected; selectDefaultDate then picks the first one
			// with seats.
			selectedPosition = extras.getInt("position", -1);
			LogUtil.d("position", this.selectedPosition);
			JSONObject json = new JSONObject(jsonData);
			json = json.getJSONObject("data");

			this.privilegePrice = json.getInt("PrivilegePrice");
			this.vouchersPrice = json.getInt("VouchersPrice");
			this.vouchersStatus = json.getInt("VouchersStatus");
			// usableVouchers is the per-adult voucher amount, the smaller of the balance and the
			// product cap: with a balance of 150 and vouchersPrice 100 it becomes 100; with a
			// balance of 30 it becomes 30.
			if (this.vouchersStatus == 1) {
				if (!json.isNull("Vouchers")) {
					this.vouchers = json.getInt("Vouchers");
					if (vouchers > vouchersPrice) {
						usableVouchers = vouchersPrice;
					}else {
						usableVouchers = vouchers;
					}
				} else if (PhoneValidator.isLoggedIn()) {
					vouchers = savedVouchers;
                    if (vouchers > vouchersPrice) {
                        usableVouchers = vouchersPrice;
                    }else {
                        usableVouchers = vouchers;
                    }
				} 
			}

			String tempStr = json.getString("ID");
			productId = tempStr;
			// Read through get().toString(), so a non-string WebTitle is accepted as its text
			// form.
			tempStr = json.get("WebTitle").toString();
			webTitle = tempStr;
			JSONArray dateTimeList = json.getJSONArray("DateTime");
			JSONObject dateTime;
			Map<String, Object> dateTimeRow;
			// The raw DateTime array text is kept for the date popup, which receives it in
			// initViews.
			dateTimeJson = dateTimeList.toString();

			dateTimeItems = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < dateTimeList.length(); i++) {

				dateTime = dateTimeList.getJSONObject(i);
				dateTimeRow = new HashMap<String, Object>();

				dateTimeRow.put("PPRODID", dateTime.get("PPRODID"));
				dateTimeRow.put("StartTime", dateTime.get("StartTime"));
				dateTimeRow.put("DefaultPrice", dateTime.get("DefaultPrice"));
				// Stored as a String; selectDefaultDate and the seat checks parse it back with
				// Integer.parseInt or Integer.valueOf.
				dateTimeRow.put("SiteNums", dateTime.get("SiteNums").toString());
				// The cast needs ConcStatus to be a JSON integer; any other exception type escapes
				// the JSONException handler.
				int concStatus = (Integer) dateTime.get("ConcStatus");
				// Only status 1 copies the concession fields; every other status stores 0, so
				// isConcActive returns before it reads CONCPrice, PhoneNums or StartBuyTime, which
				// are absent then.
				if (concStatus == 1) {
					dateTimeRow.put("ConcStatus", dateTime.get("ConcStatus"));
					dateTimeRow.put("CONCPrice", dateTime.get("CONCPrice"));
					dateTimeRow.put("CONCUnit", dateTime.get("CONCUnit"));
					dateTimeRow.put("ConcTitle", dateTime.get("ConcTitle"));
					dateTimeRow.put("PhoneNums", dateTime.get("PhoneNums"));
					dateTimeRow.put("StartBuyTime",
							dateTime.get("StartBuyTime"));
				} else {
					dateTimeRow.put("ConcStatus", 0);
				}
				dateTimeRow.put("AdultAirportPrice",
						dateTime.get("AdultAirportPrice"));
				dateTimeRow.put("ChildAirportPrice",
						dateTime.get("ChildAirportPrice"));
				dateTimeRow.put("AgentDefaultPrice",
						dateTime.get("AgentDefaultPrice"));
				dateTimeRow.put("AgentChildPrice",
						dateTime.get("AgentChildPrice"));
				dateTimeRow.put("VisaPrice", dateTime.get("VisaPrice"));

				// One map per price type of this departure; these maps become priceTypes when the
				// departure is selected.
				List<Map<String, Object>> priceTypeList = new ArrayList<Map<String, Object>>();

				JSONArray ptList = dateTime.getJSONArray("PriceType");
				JSONObject pt;
				Map<String, Object> priceTypeRow;

				for (int j = 0; j < ptList.length(); j++) {

					pt = ptList.getJSONObject(j);
					priceTypeRow = new HashMap<String, Object>();

					priceTypeRow.put("SiteNums", pt.get("SiteNums"));
					priceTypeRow.put("PPROD10ID", pt.get("PPROD10ID"));
					priceTypeRow.put("Title", pt.get("Title"));
					priceTypeRow.put("DefaultPrice", pt.get("DefaultPrice"));
					priceTypeRow.put("ChildPrice", pt.get("ChildPrice"));
					priceTypeRow.put("BabyPrice", pt.get("BabyPrice"));
					priceTypeRow
							.put("SingleRoomPrice", pt.get("SingleRoomPrice"));
					// The first price type starts selected, so the selector adapters always have
					// an entry chosen by default.
					if (j == 0) {
						priceTypeRow.put("isSelected", true);
					} else {
						priceTypeRow.put("isSelected", false);
					}
					priceTypeList.add(priceTypeRow);
				}
				dateTimeRow.put("PriceType", priceTypeList);

				dateTimeItems.add(dateTimeRow);
			}
		} catch (JSONException e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Called from onBackPressed when neither popup is showing.
	 */
	final void exitPage() {
		if (!finishRequested) {
			new OrderExitAction(this).show2();
		} else {
			finish();
		}

	}

	private ListView takeOrderList = null;
	/**
	 * The one list object shown by orderListAdapter (bindOrderList passes it to setData).
	 * loadInsuranceRows clears it in place instead of replacing it, so the adapter stays bound to
	 * it.
	 */
	private List<Map<String, Object>> rows = null;
	/**
	 * One map per departure, in DateTime order; selectedPosition and the "selectId" result index
	 * into it.
	 */
	private List<Map<String, Object>> dateTimeItems = null;
	private Button bookNowButton = null;
	public RelativeLayout optionPopup = null;
	private TextView adultQtyText = null;
	private ImageView decreaseAdultButton = null;
	private ImageView increaseAdultButton = null;
	private Button adultSubmitButton = null;
	private TextView childQtyText = null;
	private ImageView decreaseChildButton = null;
	private ImageView increaseChildButton = null;
	private Button childSubmitButton = null;
	private TextView babyQtyText = null;
	private ImageView decreaseBabyButton = null;
	private ImageView increaseBabyButton = null;
	private Button babySubmitButton = null;
	private TextView orderFeeText = null;
	private TextView mainTitleText = null;
	private Button contactButton = null;

	private TextView contactNameText = null;
	private TextView contactPhoneText = null;
	private ListView priceTypeList = null;
	private PriceTypeAdapter adultAdapter = null;
	private PriceTypeAdapter childAdapter = null;
	private PriceTypeAdapter babyAdapter = null;
	PriceTypeAdapter singleRoomAdapter = null;
	private String webTitle = null;
	/**
	 * Null until applySelectedDate runs; submitOrder and OptionSelectorClickListener refuse to
	 * continue while it is null.
	 */
	private Map<String, Object> selectedDate = null;
	/**
	 * The same list object stored under PriceType in selectedDate, so writing "num" here also
	 * changes that departure's data.
	 */
	List<Map<String, Object>> priceTypes = null;
	OrderListAdapter orderListAdapter = null;
	ParamList requestParams = null;
	String requestUrl = null;
	private int selectedPosition = -1;
	String dateTimeJson = null;
	private Button changeTypeSubmitButton = null;
	private String productId = null;
	/**
	 * recalcTotal replaces both with the sums of the PurchaseType counts; buildRows resets them to
	 * 0.
	 */
	public Integer adultCount = 0;
	public Integer childCount = 0;
	/**
	 * Pending values of the quantity steppers, added to the order only when the matching submit
	 * button is pressed.
	 */
	private Integer adultSelectCount = 0;
	private Integer childSelectCount = 0;
	int babySelectCount = 0;
	JSONArray insuranceList = null;
	JSONObject orderResult = null;
	Boolean hasInsurance = false;
	/**
	 * Gross amount before privilege, voucher and concession deductions; rebuilt from 0 by every
	 * recalcTotal.
	 */
	private Integer totalPrice = 0;
	private int privilegePrice = 0;
	private int vouchersPrice = 0;
	private int vouchersStatus = 0;
	private int vouchers = 0;
	private int usableVouchers = 0;
	public LinearLayout favourableLayout = null;
	CommonContactPicker contactHelper = new CommonContactPicker();
	public TextView headerTitleText = null;
	public TextView statusText = null;
	/**
	 * Lets addDiscountRows run once per applySelectedDate: applySelectedDate sets it true and
	 * addDiscountRows clears it on entry.
	 */
	public boolean headerPending = true;
	/**
	 * Must match the StartBuyTime text that isConcActive parses; text in another layout makes that
	 * concession inactive.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Started on a new thread by onCreate while the loading dialog is shown.
	 */
	public Runnable submitRunnable = new InsuranceLoader(this);
	/**
	 * Receives the message codes that SubmitOrderTask sends.
	 */
	Handler takeOrderHandler = new TakeOrderHandler(this);
	/**
	 * Insertion cursor shared by the fee-row blocks of buildRows; each inserted row advances it so
	 * the rows stay in insertion order.
	 */
	public int insertIndex = 0;
	public BillInfo bill = new BillInfo();
	ProgressDialog progressDialog = null;

	/**
	 * Wires the static views and builds the list header and footer; the list adapter itself is set
	 * later by bindOrderList.
	 */
	private void initViews() {
		((TextView) this.findViewById(R.id.tv_header_title)).setText("跟团游预定");
		((ImageView) this.findViewById(R.id.iv_back)).setOnClickListener(
				new SubmitClickListener(this));
		progressDialog = new ProgressDialog(this);
		bookNowButton = (Button) findViewById(R.id.bt_book_now);
		bookNowButton.setVisibility(View.VISIBLE);
		bookNowButton.setOnClickListener(new BottomClickListener());

		takeOrderList = (ListView) findViewById(R.id.takeOrderList);

		optionPopup = (RelativeLayout) findViewById(R.id.layout_option_popup);
		optionPopup.setOnClickListener(new OptionSelectorClickListener());
		changeTypeSubmitButton = (Button) findViewById(R.id.bt_change_type_submit);
		changeTypeSubmitButton.setOnClickListener(new MealChangeClickListener(
				this));

		headerView = getLayoutInflater().inflate(
				R.layout.activity_team_order_header, null, false);
		mainTitleText = (TextView) headerView.findViewById(R.id.mainTitle);
		View btnSelectDate = headerView.findViewById(R.id.select_date);
		dateText = (TextView) headerView.findViewById(R.id.tv_date);
		dateSelector = new DateSelectPopup(activityContext);
		// The popup receives the raw departure JSON and the currently shown date text, plus a
		// listener that takes the user's pick.
		dateSelector.show(dateTimeJson, dateText.getText().toString(),
				new CalendarDateSelectListener(this));
		btnSelectDate.setOnClickListener(new PlanCallClickListener(this));

		priceTypeList = (ListView) findViewById(R.id.lv_price_type);

		favourableLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_favourable);

		decreaseChildButton = (ImageView) findViewById(R.id.bt_decrease_child);
		adultSelector = (LinearLayout) findViewById(R.id.ll_adult_selector);
		adultQtyText = (TextView) findViewById(R.id.tv_qualtity_adult_input);
		decreaseAdultButton = (ImageView) findViewById(R.id.bt_decrease_adult);
		decreaseAdultButton.setOnClickListener(new CountClickListener());
		increaseAdultButton = (ImageView) findViewById(R.id.bt_increase_adult);
		increaseAdultButton.setOnClickListener(new CountClickListener());
		adultSubmitButton = (Button) findViewById(R.id.bt_adult_submit);
		adultSubmitButton.setOnClickListener(new CountClickListener());
		childSelector = (LinearLayout) findViewById(R.id.ll_child_selector);
		childQtyText = (TextView) findViewById(R.id.tv_qualtity_child_input);
		decreaseChildButton.setOnClickListener(new CountClickListener());
		increaseChildButton = (ImageView) findViewById(R.id.bt_increase_child);
		increaseChildButton.setOnClickListener(new CountClickListener());
		childSubmitButton = (Button) findViewById(R.id.bt_child_submit);
		childSubmitButton.setOnClickListener(new CountClickListener());
		babySelector = (LinearLayout) findViewById(R.id.ll_baby_selector);
		babyQtyText = (TextView) findViewById(R.id.tv_qualtity_baby_input);
		decreaseBabyButton = (ImageView) findViewById(R.id.bt_decrease_baby);
		decreaseBabyButton.setOnClickListener(new CountClickListener());
		increaseBabyButton = (ImageView) findViewById(R.id.bt_increase_baby);
		increaseBabyButton.setOnClickListener(new CountClickListener());
		babySubmitButton = (Button) findViewById(R.id.bt_baby_submit);
		babySubmitButton.setOnClickListener(new CountClickListener());

		// contact view
		footerView = getLayoutInflater().inflate(
				R.layout.activity_take_order_footer, null, false);

		contactNameText = (TextView) footerView
				.findViewById(R.id.contactNameET);
		contactPhoneText = (TextView) footerView
				.findViewById(R.id.contactNumET);
		// For a logged-in user the contact fields start from the stored profile name and phone.
		if (PhoneValidator.isLoggedIn()) {
			contactNameText.setText(APP.getInstance().getUserInfo().FullName);
			contactPhoneText.setText(APP.getInstance().getUserInfo().MT);
		}
		contactButton = (Button) footerView.findViewById(R.id.contactBtn);
		contactButton.setOnClickListener(new BottomClickListener());
		orderFeeText = (TextView) findViewById(R.id.order_fee_tv);

		contactHelper.setLabel(contactButton);

		// Header and footer are added here before bindOrderList calls setAdapter, the order that
		// ListView requires on older platform versions.
		takeOrderList.addHeaderView(headerView);
		takeOrderList.addFooterView(footerView);

		billPopup = new ShowBillPopup(this);
		View billPane = findViewById(R.id.showBillPane);
		View rootView = findViewById(R.id.activity_take_order_root);
		billPane.setVisibility(View.VISIBLE);
		BackClickListener backListener = new BackClickListener(this);
		// The popup gets the same bill object that recalcTotal fills, so refresh(bill) later shows
		// new totals.
		billPopup.show(getLayoutInflater(), bill, rootView, backListener);
		billPane.setOnClickListener(new ShowPopupClickListener(this));

		// Runs after the profile prefill, so when enabled it may replace the name and phone set
		// just above.
		if (ContactAutoFill.isEnabled()) {
			ContactAutoFill.fill(contactNameText, contactPhoneText);
		}

	}

	public Map<String, Object> getSelectedDate() {
		return selectedDate;
	}

	/**
	 * Shared by the contact picker button and the book-now button; the view id selects the action.
	 */
	private class BottomClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.contactBtn:
				contactHelper.pickContact(activityContext);
				break;
			case R.id.bt_book_now:
				submitOrder();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: login, at least one adult, a
	 * chosen departure, a non-empty contact name, a valid mobile number. A userId of "0" opens the
	 * login screen; a return with loginSubmitResultCode resubmits from onActivityResult.
	 */
	public void submitOrder() {
		if (UserSession.userId.equals("0")) {
			goToLogin();
		} else {
			if (adultCount == 0) {
				Toast.makeText(this, "至少有一个成人", Toast.LENGTH_LONG).show();
			} else {
				if (this.selectedDate == null) {
					Toast.makeText(this, "请选择发团日期", Toast.LENGTH_LONG).show();
				} else {
					if (contactNameText.getText().toString().equals("")) {
						Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_LONG)
								.show();
					} else {
						if (!PhoneValidator.isMobileNumber(contactPhoneText.getText()
								.toString())) {
							Toast.makeText(this, "手机号格式不正确",
									Toast.LENGTH_LONG).show();
						} else {
							CommonUtils.showProgress(progressDialog,
									"正在提交订单，请稍候...", true);
							// The request is made off the UI thread; the result comes back to
							// takeOrderHandler.
							new Thread(new SubmitOrderTask()).start();
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the order request from rows and the contact fields, posts it and turns the reply into
	 * a handler message: 2 with orderResult when "result" is 1, 3 with errorCause otherwise, and 0
	 * when any JSON step fails.
	 */
	class SubmitOrderTask implements Runnable {

		@Override
		public void run() {
			try {
				requestUrl = ApiUrls.PRODUCT_ORDER_URL;
				requestParams = new ParamList();

				JSONArray father = new JSONArray();
				// Father gets one object per traveller: a PurchaseType with 2 adults and 1 child
				// adds three entries with CustomerType 0, 0 and 1, all with that type's PPROD10ID.
				for (int i = 0; i < rows.size(); i++) {
					Map<String, Object> row = rows.get(i);
					if (row.get("type").toString().equals("1")) {
						ArrayList<PurchaseType> purchaseTypes = (ArrayList<PurchaseType>) row
								.get("PurchaseTypes");

						for (PurchaseType pt : purchaseTypes) {
							for (int j = 0; j < pt.adultCount; j++) {
								JSONObject member = new JSONObject();
								member.put("PPROD10ID", pt.pprod10Id);
								member.put("CustomerType", 0);
								father.put(member);
							}
							for (int k = 0; k < pt.childCount; k++) {
								JSONObject member = new JSONObject();
								member.put("PPROD10ID", pt.pprod10Id);
								member.put("CustomerType", 1);
								father.put(member);
							}
						}

					}
				}

				JSONArray insuranceInfoList = new JSONArray();
				// Only type "3" rows whose IsSelected text is "true" are sent, and the value sent
				// as InsureID is the row's "ID" entry.
				for (int i = 0; i < rows.size(); i++) {
					Map<String, Object> row = rows.get(i);
					if (row.get("type").toString().equals("3")) {
						Boolean isSelected = Boolean.valueOf(row.get(
								"IsSelected").toString());
						if (isSelected) {
							JSONObject insuranceInfo = new JSONObject();
							insuranceInfo
									.put("InsureID", row.get("ID").toString());
							insuranceInfoList.put(insuranceInfo);
						}
					}
				}

				requestParams.addItem("Father", father.toString());

				// InsureID is left out of the request entirely when no insurance is selected.
				hasInsurance = insuranceInfoList.length() > 0;
				if (hasInsurance) {
					requestParams.addItem("InsureID",
							insuranceInfoList.toString());
				}

				requestParams.addItem("MT", contactPhoneText.getText()
						.toString());
				requestParams.addItem("ProductID", productId);
				requestParams.addItem("UserName", contactNameText.getText()
						.toString());
				requestParams.addItem("UID", UserSession.userId);
				requestParams.addItem("ProductType", "1");
				requestParams.addItem("PPRODID",
						selectedDate.get("PPRODID").toString());
				requestParams.addItem("IsPort", "1");
				requestParams.addItem("IsVisa", "1");
				// TotalMoney is the payable figure recalcTotal last wrote to orderFeeText, so the
				// total must be current before submission.
				requestParams
						.addItem("TotalMoney", orderFeeText.getText()
								.toString());
				
				if (concSelected) {
					requestParams.addItem("ConcStatus", "1");
				} else {
					requestParams.addItem("ConcStatus", "0");
				}
				
				requestParams.addItem("PrivilegePrice", String.valueOf(privilegePrice));
				// Vouchers carries vouchersPrice, the per-adult cap, and is sent only when
				// vouchers are enabled for the product.
				if(vouchersStatus == 1){
					requestParams.addItem("Vouchers", String.valueOf(vouchersPrice));
				}

				String jsonString = HttpPostHelper.sendPost(requestUrl,
						requestParams);
				JSONObject jobj = new JSONObject(jsonString);
				int status = jobj.getInt("result");
				if (status == 1) {
					orderResult = jobj.getJSONObject("data");
					takeOrderHandler.sendEmptyMessage(2);
				} else {
					errorCause = jobj.getString("cause");
					takeOrderHandler.sendEmptyMessage(3);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				takeOrderHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Rebuilds rows as an insurance block only: a title row and then one type "3" row per
	 * insurance entry, each starting unselected. An empty insuranceList leaves rows empty;
	 * insuranceList must already be set, as it is read without a null check. A JSONException stops
	 * the loop with the rows added so far.
	 */
	final void loadInsuranceRows() {
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
		} else {
			rows.clear();
		}
		JSONObject insurance;
		Map<String, Object> insuranceRow;
		try {
			if (insuranceList.length() > 0) {
				insuranceRow = new HashMap<String, Object>();
				insuranceRow.put("title", "保险信息");
				insuranceRow.put("type", "0");
				rows.add(insuranceRow);
				for (int i = 0; i < insuranceList.length(); i++) {
					insurance = insuranceList.getJSONObject(i);
					insuranceRow = new HashMap<String, Object>();
					insuranceRow.put("ID", insurance.getInt("ID"));
					insuranceRow.put("InsureID", insurance.getInt("InsureID"));
					insuranceRow.put("InsureTitle",
							insurance.getString("InsureTitle"));
					insuranceRow.put("InsurePrice",
							insurance.getInt("InsurePrice"));
					insuranceRow
							.put("Insureinfo", insurance.getString("Insureinfo"));
					insuranceRow.put("InsuredInfo",
							insurance.getString("InsuredInfo"));
					insuranceRow.put("Day", insurance.getInt("Day"));
					insuranceRow.put("IsSelected", false);
					insuranceRow.put("type", "3");

					rows.add(insuranceRow);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays the fee rows over the insurance block, adds the discount rows, then resets the counts
	 * and rebuilds the four price-type adapters from the selected departure. Called from
	 * applySelectedDate right after loadInsuranceRows.
	 */
	private void buildRows() {
		int c = rows.size();
		// Drops rows from the front until a 保险信息 or 优惠信息 title is at index 0. Right after
		// loadInsuranceRows the list starts with the insurance title, so nothing is removed; with
		// no insurance the list is already empty.
		for (int i = 0; i < c; i++) {
			Map<String, Object> row = rows.get(0);
			if (row.get("type").toString().equals("0")) {
				if (row.get("title").toString().equals("保险信息")
						|| row.get("title").toString().equals("优惠信息")) {
					break;
				} else {
					rows.remove(0);
				}
			} else {
				rows.remove(0);
			}
		}
		this.insertIndex = 0;

		if (rows.size() > 100) {
			if (rows.get(1).get("type").equals("2")) {
				rows.get(1).put("price", this.selectedDate.get("AdultAirportPrice"));
				rows.get(2).put("price", this.selectedDate.get("ChildAirportPrice"));
			} else {
				if (!this.selectedDate.get("AdultAirportPrice").toString().equals("0") && !this.selectedDate.get("ChildAirportPrice").toString().equals("0")) {
					Map<String, Object> fuelFeeRow = new HashMap<String, Object>();
					fuelFeeRow.put("type", "0");
					fuelFeeRow.put("title", "机建燃油费");
					rows.remove(insertIndex);
					rows.add(insertIndex, fuelFeeRow);
					insertIndex++;
				}
				if (!this.selectedDate.get("AdultAirportPrice").toString().equals("0")) {
					Map<String, Object> adultAirportPriceRow = new HashMap<String, Object>();
					adultAirportPriceRow.put("type", "2");
					adultAirportPriceRow.put("price", this.selectedDate.get("AdultAirportPrice"));
					adultAirportPriceRow.put("priceType", "0");
					rows.remove(insertIndex);
					rows.add(insertIndex, adultAirportPriceRow);
					insertIndex++;
				}
				if (!this.selectedDate.get("ChildAirportPrice").toString().equals("0")) {
					Map<String, Object> childAirportPriceRow = new HashMap<String, Object>();
					childAirportPriceRow.put("type", "2");
					childAirportPriceRow.put("price", this.selectedDate.get("ChildAirportPrice"));
					childAirportPriceRow.put("priceType", "1");
					rows.remove(insertIndex);
					rows.add(insertIndex, childAirportPriceRow);
					insertIndex++;
				}
			}
		} else {
			// A fee counts as present only when its text is not exactly "0". With
			// AdultAirportPrice 300, ChildAirportPrice 0 and one insurance entry, rows go from
			// [保险信息, ins] to [机建燃油费, adult fee (priceType 0, price 300), 保险信息, ins] with
			// insertIndex 2.
			if (!this.selectedDate.get("AdultAirportPrice").toString().equals("0") 
					|| !this.selectedDate.get("ChildAirportPrice").toString().equals("0")) {
				Map<String, Object> fuelFeeRow = new HashMap<String, Object>();
				fuelFeeRow.put("type", "0");
				fuelFeeRow.put("title", "机建燃油费");
				// At index 0 nothing is removed, so the title is inserted ahead of the insurance
				// block.
				if (insertIndex != 0) {
					rows.remove(insertIndex);
				}
				rows.add(insertIndex, fuelFeeRow);
				insertIndex++;
			}
			if (!this.selectedDate.get("AdultAirportPrice").toString().equals("0")) {
				Map<String, Object> adultAirportPriceRow = new HashMap<String, Object>();
				adultAirportPriceRow.put("type", "2");
				adultAirportPriceRow.put("price", this.selectedDate.get("AdultAirportPrice"));
				adultAirportPriceRow.put("priceType", "0");
				System.out.println(rows.size() + ":" + insertIndex);
				// When the list ends at the cursor the row is appended, as happens when there is
				// no insurance block.
				if (rows.size() > insertIndex) {
					if (!rows.get(insertIndex).get("type").toString().equals("0")) {
						rows.remove(insertIndex);
					}
					rows.add(insertIndex, adultAirportPriceRow);
					insertIndex++;
				} else {
					rows.add(adultAirportPriceRow);
					insertIndex++;
				}
			}
			if (!this.selectedDate.get("ChildAirportPrice").toString().equals("0")) {
				Map<String, Object> childAirportPriceRow = new HashMap<String, Object>();
				childAirportPriceRow.put("type", "2");
				childAirportPriceRow.put("price", this.selectedDate.get("ChildAirportPrice"));
				childAirportPriceRow.put("priceType", "1");
				System.out.println(rows.size() + ":" + insertIndex);
				if (rows.size() > insertIndex) {
					if (!rows.get(insertIndex).get("type").toString().equals("0")) {
						rows.remove(insertIndex);
					}
					rows.add(insertIndex, childAirportPriceRow);
					insertIndex++;
				} else {
					rows.add(childAirportPriceRow);
					insertIndex++;
				}
			}
		}
		// The other-fee title and its rows go at the cursor, after the airport-fee rows and before
		// the insurance block.
		if(!this.selectedDate.get("AgentDefaultPrice").toString().equals("0") || !this.selectedDate.get("AgentChildPrice").toString().equals("0") || !this.selectedDate.get("VisaPrice").toString().equals("0")){
			Map<String, Object> otherFareRow = new HashMap<String, Object>();
			otherFareRow.put("type", "0");
			otherFareRow.put("title", "其他费用");
			rows.add(insertIndex, otherFareRow);
			insertIndex++;
		}
		if(!this.selectedDate.get("AgentDefaultPrice").toString().equals("0")){
			Map<String, Object> adultAgentFareRow = new HashMap<String, Object>();
			adultAgentFareRow.put("type", "2");
			adultAgentFareRow.put("price", this.selectedDate.get("AgentDefaultPrice"));
			// priceType codes read by recalcTotal: 0 adult airport, 1 child airport, 2 adult
			// agent, 3 child agent, 4 visa.
			adultAgentFareRow.put("priceType", "2");
			rows.add(insertIndex, adultAgentFareRow);
			insertIndex++;
		}
		if(!this.selectedDate.get("AgentChildPrice").toString().equals("0")){
			Map<String, Object> childAgentFareRow = new HashMap<String, Object>();
			childAgentFareRow.put("type", "2");
			childAgentFareRow.put("price", this.selectedDate.get("AgentChildPrice"));
			childAgentFareRow.put("priceType", "3");
			rows.add(insertIndex, childAgentFareRow);
			insertIndex++;
		}
		if(!this.selectedDate.get("VisaPrice").toString().equals("0")){
			Map<String, Object> visaFareRow = new HashMap<String, Object>();
			visaFareRow.put("type", "2");
			visaFareRow.put("price", this.selectedDate.get("VisaPrice"));
			visaFareRow.put("priceType", "4");
			rows.add(insertIndex, visaFareRow);
			insertIndex++;
		}
		
		// Discount rows go at the head; applySelectedDate then places the product block above
		// them, giving product, discounts, fees, insurance.
		addDiscountRows(rows);

		orderListAdapter.notifyDataSetChanged();
		adultCount = 0;
		childCount = 0;

		List<Map<String, Object>> adultPriceTypes = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> childPriceTypes = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> babyPriceTypes = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> singleRoomPriceTypes = new ArrayList<Map<String, Object>>();
		// priceTypes is the departure's own list, so clearing "num" to 0 here restarts the seat
		// tally for every price type of that departure.
		priceTypes = (List<Map<String, Object>>) this.selectedDate
				.get("PriceType");

		System.out.println("select:" + priceTypes.toString());

		orderListAdapter.setData2(priceTypes);

		for (int i = 0; i < priceTypes.size(); i++) {
			priceTypes.get(i).put("num", 0);
		}

		// Four separate copies let each adapter keep its own isSelected flags; the copies keep
		// priceTypes order, which CountClickListener relies on when it uses the adapter index to
		// reach priceTypes.
		for (int i = 0; i < priceTypes.size(); i++) {
			Map<String, Object> pt = priceTypes.get(i);
			Map<String, Object> priceTypeRow = new HashMap<String, Object>();
			priceTypeRow.put("SiteNums", pt.get("SiteNums"));
			priceTypeRow.put("PPROD10ID", pt.get("PPROD10ID"));
			priceTypeRow.put("Title", pt.get("Title"));
			priceTypeRow.put("DefaultPrice", pt.get("DefaultPrice"));
			priceTypeRow.put("ChildPrice", pt.get("ChildPrice"));
			priceTypeRow.put("BabyPrice", pt.get("BabyPrice"));
			priceTypeRow.put("SingleRoomPrice", pt.get("SingleRoomPrice"));
			priceTypeRow.put("isSelected", pt.get("isSelected"));
			adultPriceTypes.add(priceTypeRow);
		}
		for (int i = 0; i < priceTypes.size(); i++) {
			Map<String, Object> pt = priceTypes.get(i);
			Map<String, Object> priceTypeRow = new HashMap<String, Object>();
			priceTypeRow.put("SiteNums", pt.get("SiteNums"));
			priceTypeRow.put("PPROD10ID", pt.get("PPROD10ID"));
			priceTypeRow.put("Title", pt.get("Title"));
			priceTypeRow.put("DefaultPrice", pt.get("DefaultPrice"));
			priceTypeRow.put("ChildPrice", pt.get("ChildPrice"));
			priceTypeRow.put("BabyPrice", pt.get("BabyPrice"));
			priceTypeRow.put("SingleRoomPrice", pt.get("SingleRoomPrice"));
			priceTypeRow.put("isSelected", pt.get("isSelected"));
			childPriceTypes.add(priceTypeRow);
		}
		for (int i = 0; i < priceTypes.size(); i++) {
			Map<String, Object> pt = priceTypes.get(i);
			Map<String, Object> priceTypeRow = new HashMap<String, Object>();
			priceTypeRow.put("SiteNums", pt.get("SiteNums"));
			priceTypeRow.put("PPROD10ID", pt.get("PPROD10ID"));
			priceTypeRow.put("Title", pt.get("Title"));
			priceTypeRow.put("DefaultPrice", pt.get("DefaultPrice"));
			priceTypeRow.put("ChildPrice", pt.get("ChildPrice"));
			priceTypeRow.put("BabyPrice", pt.get("BabyPrice"));
			priceTypeRow.put("SingleRoomPrice", pt.get("SingleRoomPrice"));
			priceTypeRow.put("isSelected", pt.get("isSelected"));
			babyPriceTypes.add(priceTypeRow);
		}
		for (int i = 0; i < priceTypes.size(); i++) {
			Map<String, Object> pt = priceTypes.get(i);
			Map<String, Object> priceTypeRow = new HashMap<String, Object>();
			priceTypeRow.put("SiteNums", pt.get("SiteNums"));
			priceTypeRow.put("PPROD10ID", pt.get("PPROD10ID"));
			priceTypeRow.put("Title", pt.get("Title"));
			priceTypeRow.put("DefaultPrice", pt.get("DefaultPrice"));
			priceTypeRow.put("ChildPrice", pt.get("ChildPrice"));
			priceTypeRow.put("BabyPrice", pt.get("BabyPrice"));
			priceTypeRow.put("SingleRoomPrice", pt.get("SingleRoomPrice"));
			priceTypeRow.put("isSelected", pt.get("isSelected"));
			// Only the single-room copy records its position in priceTypes as typePos.
			priceTypeRow.put("typePos", i);
			singleRoomPriceTypes.add(priceTypeRow);
		}

		// Adapters 0, 1 and 2 serve adults, children and babies; the single-room adapter uses the
		// constructor without a category. All share the same ListView and the original priceTypes
		// list.
		adultAdapter = new PriceTypeAdapter(this, priceTypeList, 0,
				priceTypes);
		adultAdapter.setData(adultPriceTypes);
		priceTypeList.setAdapter(adultAdapter);

		childAdapter = new PriceTypeAdapter(this, priceTypeList, 1,
				priceTypes);
		childAdapter.setData(childPriceTypes);

		babyAdapter = new PriceTypeAdapter(this, priceTypeList, 2,
				priceTypes);
		babyAdapter.setData(babyPriceTypes);

		singleRoomAdapter = new PriceTypeAdapter(this, priceTypeList,
				priceTypes);
		singleRoomAdapter.setData(singleRoomPriceTypes);

		// Shows 0 until recalcTotal computes the real total.
		orderFeeText.setText("0");
	}

	/**
	 * Opens the selector popup on the part that was tapped and closes it when its background is
	 * tapped. Nothing opens before a departure is chosen, and the child and baby selectors also
	 * need at least one adult.
	 */
	public class OptionSelectorClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (selectedDate == null) {
				Toast.makeText(Travel_Team_TakeOrder_Activity.this, "请先选择发团日期！",
						Toast.LENGTH_LONG).show();
				return;
			}
			switch (v.getId()) {
			case R.id.ll_adult_selector:
				priceTypeList.setAdapter(adultAdapter);
				adultAdapter.notifyDataSetChanged();
				optionPopup.setVisibility(View.VISIBLE);
				adultSelector.setVisibility(View.VISIBLE);
				childSelector.setVisibility(View.GONE);
				babySelector.setVisibility(View.GONE);
				changeTypeSubmitButton.setVisibility(View.GONE);
				break;
			case R.id.ll_child_selector:
				if (adultCount == 0) {
					Toast.makeText(Travel_Team_TakeOrder_Activity.this, "请先选择成人数。",
                            Toast.LENGTH_LONG).show();
					break;
				}
				priceTypeList.setAdapter(childAdapter);
				childAdapter.notifyDataSetChanged();
				optionPopup.setVisibility(View.VISIBLE);
                adultSelector.setVisibility(View.GONE);
                childSelector.setVisibility(View.VISIBLE);
                babySelector.setVisibility(View.GONE);
				changeTypeSubmitButton.setVisibility(View.GONE);
				break;
			case R.id.ll_baby_selector:
				if (adultCount == 0) {
					Toast.makeText(Travel_Team_TakeOrder_Activity.this, "请先选择成人数。",
							Toast.LENGTH_LONG).show();
					break;
				}
				priceTypeList.setAdapter(babyAdapter);
                babyAdapter.notifyDataSetChanged();
                optionPopup.setVisibility(View.VISIBLE);
                babySelector.setVisibility(View.VISIBLE);
                adultSelector.setVisibility(View.GONE);
                childSelector.setVisibility(View.GONE);
				changeTypeSubmitButton.setVisibility(View.GONE);
				break;
			case R.id.layout_option_popup:
				optionPopup.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Runs the quantity steppers and their submit buttons. Decrease buttons stop at 0; increases
	 * have no upper bound here, since seats are checked only on submit.
	 */
	private class CountClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_decrease_adult:
				if (adultSelectCount > 0) {
					adultSelectCount--;
					adultQtyText.setText(String.valueOf(adultSelectCount));
				}
				break;
			case R.id.bt_increase_adult:
				adultSelectCount++;
				adultQtyText.setText(String.valueOf(adultSelectCount));
				break;
			case R.id.bt_adult_submit:

				// Uses the first entry marked selected; its index i is used to reach the matching
				// map in priceTypes.
				List<Map<String, Object>> items = adultAdapter.getData();
				Map<String, Object> item;
				for (int i = 0; i < items.size(); i++) {
					item = items.get(i);
					boolean isSelected = Boolean.valueOf(item.get("isSelected")
							.toString());

					if (isSelected) {
						Map<String, Object> currentPriceType = priceTypes
								.get(i);
						int max = Integer.valueOf(currentPriceType.get(
								"SiteNums").toString());
						int current = Integer.valueOf(currentPriceType
								.get("num").toString());
						// A zero selection leaves the order unchanged; the popup still closes.
						if (adultSelectCount == 0) {
							break;
						}

						// Seats are checked against this price type's running "num": with SiteNums
						// 5 and num 3, selecting 3 gives 6 > 5 and resets the stepper, while
						// selecting 2 raises num to 5.
						if (adultSelectCount + current > max) {
							Toast.makeText(Travel_Team_TakeOrder_Activity.this,
									"余位不足，请重新选择套餐", Toast.LENGTH_LONG).show();
							adultSelectCount = 0;
							adultQtyText
							.setText(String.valueOf(adultSelectCount));
							break;
						}

						currentPriceType.put("num", current
								+ adultSelectCount);

						priceTypes.remove(i);
						priceTypes.add(i, currentPriceType);

						// The old title is removed so that a single title row sits above the newly
						// prepended rows.
						if (rows != null && rows.size() > 0&& rows.get(0).get("title").toString().equals("产品信息")) {
							rows.remove(0);
						}

						Map<String, Object> row;
						// Each selected adult becomes its own type "1" row pushed to index 0, each
						// with customerType "0" and typePos i.
						for (int j = 0; j < adultSelectCount; j++) {
							row = new HashMap<String, Object>();
							row.put("SiteNums", item.get("SiteNums"));
							row.put("PPROD10ID", item.get("PPROD10ID"));
							row.put("Title", item.get("Title"));
							row.put("DefaultPrice", item.get("DefaultPrice"));
							row.put("ChildPrice", item.get("ChildPrice"));
							row.put("BabyPrice", item.get("BabyPrice"));
							row.put("SingleRoomPrice",
									item.get("SingleRoomPrice"));
							row.put("customerType", "0");
							row.put("type", "1");
							row.put("typePos", i);
							rows.add(0, row);
						}
						
						Map<String, Object> titleItem = new HashMap<String, Object>();
						titleItem.put("title", "产品信息");
						titleItem.put("type", "0");
						rows.add(0, titleItem);

						// Counts and list positions are updated before recalcTotal so the new rows
						// are priced.
						adultCount += adultSelectCount;
						orderListAdapter.notifyDataSetChanged();
						System.out.println("adultNum: " + adultCount);
						orderListAdapter.setPositions(adultCount, childCount);

						recalcTotal();
						adultSelectCount = 0;
						adultQtyText.setText(String
								.valueOf(adultSelectCount));
						break;
					}

				}
				// Reached on every path through the adult submit, so the popup always closes.
				optionPopup.setVisibility(View.GONE);
				break;
			case R.id.bt_decrease_child:
				if (childSelectCount > 0) {
					childSelectCount--;
					childQtyText.setText(String.valueOf(childSelectCount));
				}
				break;
			case R.id.bt_increase_child:
				childSelectCount++;
				childQtyText.setText(String.valueOf(childSelectCount));
				break;
			case R.id.bt_child_submit:
				List<Map<String, Object>> items2 = childAdapter.getData();
				Map<String, Object> item2;
				for (int i = 0; i < items2.size(); i++) {
					item2 = items2.get(i);
					boolean isSelected = Boolean.valueOf(item2.get("isSelected")
							.toString());
					if (isSelected) {
						Map<String, Object> currentPriceType = priceTypes
								.get(i);
						int max = Integer.valueOf(currentPriceType.get(
								"SiteNums").toString());
						int current = Integer.valueOf(currentPriceType
								.get("num").toString());
						if (childSelectCount == 0)
							break;
						// Same seat rule as the adult case, applied to the child stepper value.
						if (childSelectCount + current > max) {
							Toast.makeText(Travel_Team_TakeOrder_Activity.this,
									"余位不足，请重新选择套餐", Toast.LENGTH_LONG).show();
							childSelectCount = 0;
							childQtyText
									.setText(String.valueOf(childSelectCount));
							break;
						}

						priceTypes.remove(i);
						priceTypes.add(i, currentPriceType);
						currentPriceType.put("num", current
								+ childSelectCount);
						if (rows.get(0).get("title").toString().equals("产品信息")) {
							rows.remove(0);
						}

						Map<String, Object> row;
						for (int j = 0; j < childSelectCount; j++) {
							row = new HashMap<String, Object>();
							row.put("SiteNums", item2.get("SiteNums"));
							row.put("PPROD10ID", item2.get("PPROD10ID"));
							row.put("Title", item2.get("Title"));
							row.put("DefaultPrice", item2.get("DefaultPrice"));
							row.put("ChildPrice", item2.get("ChildPrice"));
							row.put("BabyPrice", item2.get("BabyPrice"));
							row.put("SingleRoomPrice",
									item2.get("SingleRoomPrice"));
							// Child rows use customerType "1" and are pushed to the head like the
							// adult rows.
							row.put("customerType", "1");
							row.put("type", "1");
							row.put("typePos", i);
							rows.add(0, row);
						}
						Map<String, Object> titleItem = new HashMap<String, Object>();
						titleItem.put("title", "产品信息");
						titleItem.put("type", "0");
						rows.add(0, titleItem);

						childCount += childSelectCount;
						orderListAdapter.notifyDataSetChanged();
						orderListAdapter.setPositions(adultCount, childCount);
						childSelectCount = 0;
						childQtyText.setText(String.valueOf(childSelectCount));
						recalcTotal();
						break;
					}
				}
				optionPopup.setVisibility(View.GONE);
				break;
			case R.id.bt_baby_submit:
				List<Map<String, Object>> items3 = babyAdapter.getData();
				Map<String, Object> item3;
				for (int i = 0; i < items3.size(); i++) {
					item3 = items3.get(i);
					boolean isSelected = Boolean.valueOf(item3.get("isSelected")
							.toString());
					if (isSelected) {
						break;
					}
				}
				optionPopup.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A resultCode equal to AppConfig.loginSubmitResultCode is handled before the request code is checked. It
	 * refreshes vouchers and then submits the order again. A return from the login screen
	 * refreshes the contact and vouchers. Any other result goes to the contact picker and then the
	 * date picker. All exceptions are caught and only printed, including a null data Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if ((resultCode == AppConfig.loginSubmitResultCode)) {
				if (vouchersStatus == 1) {
					vouchers = data.getIntExtra("Vouchers", 0);
					savedVouchers = vouchers;
					if (vouchers > vouchersPrice) {
						usableVouchers = vouchersPrice;
					}else {
						usableVouchers = vouchers;
					}
					String vouchersStatusStr = PhoneValidator.isLoggedIn() ? "您现在总共有" + vouchers + "元抵扣券"
							: "您还没有登录，无法获得抵扣券信息，请点此登录";
					String voucherLimitText = "当前产品每位成人可使用抵扣" + vouchersPrice + "元";
					// Updates the description of the first type "9" row titled 抵扣券优惠 or 活动优惠 and
					// stops there.
					for (int i = 0; i < rows.size(); i++) {
						if (rows.get(i).get("type").toString().equals("9")) {
							if (rows.get(i).get("title").equals("抵扣券优惠")) {
								rows.get(i).put("description", voucherLimitText + "\n" + vouchersStatusStr);
								break;
							}else if (rows.get(i).get("title").equals("活动优惠")) {
								rows.get(i).put("description", voucherLimitText + "\n" + vouchersStatusStr);
								break;
							}
						}
					}
				}
				// The list is refreshed and the total recomputed before resubmitting, so
				// TotalMoney reflects the new voucher balance.
				orderListAdapter.notifyDataSetChanged();
				
				recalcTotal();
				CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
				new Thread(new SubmitOrderTask()).start();
			} else if (requestCode == AppConfig.loginRequestCode && resultCode == RESULT_OK) {
				if (PhoneValidator.isLoggedIn()) {
					contactNameText.setText(APP.getInstance().getUserInfo().FullName);
					contactPhoneText.setText(APP.getInstance().getUserInfo().MT);
				}
				
				if (vouchersStatus == 1) {
					vouchers = data.getIntExtra("Vouchers", 0);
					savedVouchers = vouchers;
					if (vouchers > vouchersPrice) {
						usableVouchers = vouchersPrice;
					}else {
						usableVouchers = vouchers;
					}
					
					String vouchersStatusStr = PhoneValidator.isLoggedIn() ? "您现在总共有" + vouchers + "元抵扣券"
							: "您还没有登录，无法获得抵扣券信息，请点此登录"; 
					String voucherLimitText = "当前产品每位成人可使用抵扣" + vouchersPrice + "元";
					
					// This path updates only a row titled 抵扣券优惠.
					for (int i = 0; i < rows.size(); i++) {
						if (rows.get(i).get("type").toString().equals("9") && rows.get(i).get("title").equals("抵扣券优惠") ) {
							rows.get(i).put("description", voucherLimitText + "\n" + vouchersStatusStr);
							break;
						}
					}
				}
				
				orderListAdapter.notifyDataSetChanged();
				
				recalcTotal();
			} else {
				// Every result not handled above is offered to the contact helper first, then
				// checked for the date request.
				contactHelper.onContactResult(requestCode, resultCode, data,
						activityContext, contactNameText, contactPhoneText);
				switch (requestCode) {
				case SELECT_DATE_REQUEST:
					if (resultCode == RESULT_OK) {
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							setSelectedPosition(bundle.getInt("selectId"));
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the adapter's rows in order and sums them into totalPrice and bill. The product block
	 * comes first in rows, so adultCount and childCount are refreshed from the PurchaseType counts
	 * before any fee or insurance row multiplies by them.
	 */
	public void recalcTotal() {
		int payable = 0;
		totalPrice = 0;
		bill.getInsurancePrices().clear();
		List<Map<String, Object>> items = orderListAdapter.getData();
		Map<String, Object> item;
		boolean hasProduct = true;
		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			if (item.get("type").toString().equals("1")) {
				hasProduct = hasProduct ? false : hasProduct;
				ArrayList<PurchaseType> purchaseTypes = (ArrayList<PurchaseType>) item
						.get("PurchaseTypes");
				for (PurchaseType pType : purchaseTypes) {
					// Per type: DefaultPrice 2000, ChildPrice 1500, 2 adults and 1 child give 2000
					// × 2 + 1500 × 1 = 5500.
					totalPrice += pType.totalPrice();
				}
				bill.purchaseTypes = purchaseTypes;
				adultCount = bill.totalAdults();
				childCount = bill.totalChildren();
			}
			if (item.get("type").toString().equals("2")) {
				// Continuing the example, a 300 adult airport fee adds 600, a 200 child fee adds
				// 200 and a 100 visa fee adds 100 × 3 = 300.
				Integer price = Integer.valueOf(item.get("price").toString());
				String priceType = item.get("priceType").toString();
				if (priceType.equals("0")) {
					bill.hasAirportFee = true;
					totalPrice += price * adultCount;
					bill.adultPrice = price;
				}else if (priceType.equals("1")) {
					bill.hasAirportFee = true;
					totalPrice += price * childCount;
					bill.childPrice = price;
				}else if (priceType.equals("2")){
					bill.hasAgentFee = true;
					bill.agentAdultPrice = price;
					totalPrice += price * adultCount;
				}else if (priceType.equals("3")) {
					bill.hasAgentFee = true;
					bill.agentChildPrice = price;
					totalPrice += price * childCount;
				}else if (priceType.equals("4")) {
					bill.hasVisa = true;
					bill.visaPrice = price;
					totalPrice += price * (adultCount + childCount);
				}
			}

			if (item.get("type").toString().equals("3")) {
				Boolean isSelected = Boolean.valueOf(item.get("IsSelected")
						.toString());
				if (isSelected) {
					Integer price = Integer.valueOf(item.get("InsurePrice")
							.toString());
					String title = item.get("InsureTitle").toString();
					bill.getInsurancePrices().put(title, price);
					// Insurance is charged per person: a selected 20 entry adds 20 × 3 = 60,
					// bringing the example to 6660.
					totalPrice += price * (adultCount + childCount);
				}
			}
		}
		
		// The privilege discount is per adult: 50 × 2 takes the example to 6560.
		int feeTotal = totalPrice - (privilegePrice * adultCount);
		bill.privilegeAmount = privilegePrice;
		if (vouchersStatus == 1) {
			bill.hasVoucher = true;
			// The voucher use is the smaller of usableVouchers times adults and the whole balance:
			// 100 × 2 = 200 is capped at a balance of 150, giving 6410.
			int vouchersUsage = usableVouchers * adultCount;
			bill.usableVoucherAmount = usableVouchers;
			if (vouchers < vouchersUsage) {
				vouchersUsage = vouchers;
            }
			bill.voucherUsed = vouchersUsage;
			feeTotal -= vouchersUsage;
		}else {
			bill.hasVoucher = false;
		}
		// isConcActive also reloads concPrice and phoneNums, which the branch below reads.
		boolean concStatus = this.isConcActive();
		bill.concessionActive = concStatus;
		if (concStatus) {
			int con = (Integer) this.selectedDate.get("CONCUnit");
			int concutu = 0;
			// CONCUnit 1 is per adult, capped at phoneNums adults: price 30, limit 1 and 2 adults
			// give 30 and a total of 6380. CONCUnit 2 is a flat amount per order. Any other unit
			// deducts nothing.
			if (con == 1) {
				if (adultCount > phoneNums) {
					bill.concessionCount = phoneNums;
					concutu = concPrice * phoneNums;
					bill.concessionAmount = concutu;
					bill.concessionLabel = "两个人";
				}else {
					bill.concessionCount = adultCount;
					concutu = concPrice * adultCount;
					bill.concessionAmount = concutu;
				}
			}else if (con == 2) {
				bill.concessionCount = -1;
				concutu = concPrice;
				bill.concessionAmount = concutu;
			}
			feeTotal -= concutu;
		}
		// A negative or zero result is shown and stored as 0.
		if (feeTotal > 0) {
			payable = feeTotal;
		}
		bill.payableTotal = payable;
		orderFeeText.setText(String.valueOf(payable));

		billPopup.refresh(bill);
	}

	/**
	 * Builds the concession text from the selected departure, the concPrice and phoneNums of the
	 * last isConcActive call and the amount from the last recalcTotal, so it should follow
	 * recalcTotal. A null view still updates bill.concessionTitle.
	 */
	public void showConcDescription(TextView view) {
		int concUnit = (Integer) this.selectedDate.get("CONCUnit");
		String concTitle = (String) this.selectedDate.get("ConcTitle");
		bill.concessionTitle = concTitle;
		String unitText = concUnit == 1 ? concTitle + "每位成人游客可再优惠" + concPrice + "元，\n"
				: concUnit == 2 ? concTitle + "每个订单可再优惠" + concPrice + "元,\n" : null;
		String limitText = unitText + "活动优惠产品当前最多只能订" + phoneNums + "份，\n";
		String description = limitText + "当前已优惠了" + bill.concessionAmount + "元。";
		if (view != null) {
			view.setText(description);
		}
	}

	/**
	 * Inner, not static, class: the label methods read the activity's adultCount, childCount,
	 * usableVouchers and vouchers directly instead of copies. recalcTotal writes the fields and
	 * billPopup reads them.
	 */
	public class BillInfo {
		public ArrayList<PurchaseType> purchaseTypes;
		public String tourFeeLabel = "出游团费";
		public String airportTaxLabel = "机建燃油费";
		public String visaLabel = "签证费用";
		public String portFeeLabel = "港务费";
		public String insuranceLabel = "保险费用";
		public String discountLabel = "优惠信息";
		public boolean hasAirportFee = false;
		/**
		 * These Integer prices stay null until recalcTotal meets a fee row of their kind, so their
		 * text methods need that row to have been seen.
		 */
		public Integer adultPrice;
		public Integer childPrice;
		public Integer visaPrice;
		public Integer agentAdultPrice;
		public Integer agentChildPrice;
		HashMap<String, Integer> insurancePrices;
		public boolean concessionActive;
		public String concessionLabel;
		public int concessionAmount;
		public String concessionTitle;
		public Integer concessionCount;
		public int privilegeAmount;
		public boolean hasVoucher;
		public int usableVoucherAmount;
		public int voucherUsed;
		public int payableTotal;
		public boolean hasVisa;
		public boolean hasAgentFee;
		
		/**
		 * Requires purchaseTypes to be set, which recalcTotal does before calling it.
		 */
		public Integer totalAdults() {
			int count = 0;
			for (PurchaseType type : purchaseTypes) {
				count += type.adultCount;
			}
			return count;
		}

		public Integer totalChildren() {
			int count = 0;
			for (PurchaseType type : purchaseTypes) {
				count += type.childCount;
			}
			return count;
		}

		public boolean hasChildren() {
			return childCount > 0;
		}

		public CharSequence adultLabel() {
			return adultCount + " 成人  ×  ￥" + adultPrice;
		}

		public CharSequence adultTotalText() {
			return (adultCount * adultPrice) + "元";
		}

		public CharSequence childLabel() {
			return childCount + " 儿童  ×  ￥" + childPrice;
		}

		public CharSequence childTotalText() {
			return (childCount * childPrice) + "元";
		}

		/**
		 * Created on first use; recalcTotal clears it at the start of each pass so deselected
		 * insurance drops out.
		 */
		public HashMap<String, Integer> getInsurancePrices() {
			if (insurancePrices == null)
				insurancePrices = new HashMap<String, Integer>();
			return insurancePrices;
		}

		public boolean hasInsurancePrices() {
			return insurancePrices != null && insurancePrices.size() > 0;
		}

		public boolean hasPrivilege() {
			return privilegeAmount > 0;
		}

		public String privilegeLabel() {
			return "立减优惠";
		}

		public CharSequence privilegeAdultLabel() {
			return adultCount + "成人 × ￥" + privilegeAmount;
		}

		public String privilegeTotalText() {
			return (privilegeAmount * adultCount) + "元";
		}

		public boolean hasVoucherUse() {
            return voucherUsed > 0;
        }
		
		public CharSequence voucherLabel() {
			return "抵扣券优惠";
		}

		/**
		 * When the cap exceeds the balance the balance alone is shown: usable 100, 2 adults and
		 * balance 150 give 200 > 150, so the label is "￥150".
		 */
		public CharSequence voucherAdultLabel() {
            return (usableVouchers * adultCount > vouchers) ? ("￥" + vouchers)
                    : (adultCount + "成人 × ￥" + usableVoucherAmount);

        }

		public CharSequence voucherTotalText() {
            return voucherUsed + "元";
        }
		
		public CharSequence visaAdultLabel() {
            return adultCount + " 成人  ×  ￥" + visaPrice;
        }

        public CharSequence visaTotalText() {
            return (adultCount * visaPrice) + "元";
        }

        public CharSequence visaChildLabel() {
            return childCount + " 儿童  ×  ￥" + visaPrice;
        }

        public CharSequence visaChildTotalText() {
            return (childCount * visaPrice) + "元";
        }
        
        public CharSequence agentAdultLabel() {
            return adultCount + " 成人  ×  ￥" + agentAdultPrice;
        }

        public CharSequence agentAdultTotalText() {
            return (adultCount * agentAdultPrice) + "元";
        }

        public CharSequence agentChildLabel() {
            return childCount + " 儿童  ×  ￥" + agentChildPrice;
        }

        public CharSequence agentChildTotalText() {
            return (childCount * agentChildPrice) + "元";
        }

        public boolean hasConcession() {
            return concessionActive;
        }

        public CharSequence concessionTitleText() {
            return concessionTitle;
        }

        public CharSequence concessionAmountText() {
            return concessionAmount + "元";
        }

        /**
         * concessionCount is -1 for the per-order concession unit.
         */
        public CharSequence concessionCountLabel() {
            return concessionCount + "成人 × ￥" + concessionAmount;
        }

        public int totalPersonCount() {
            return adultCount + childCount;
        }
	}

	/**
	 * One price type of the selected departure with its chosen head counts; applySelectedDate
	 * creates them with both counts at 0.
	 */
	public class PurchaseType {
		@Override
		public String toString() {
			return "PurchaseType [defaultPrice=" + defaultPrice + ", adult="
					+ adultCount + ", child=" + childCount + ", childPrice="
					+ childPrice + ", siteNums=" + siteNums + ", title="
					+ title + ", PPROD10ID=" + pprod10Id + "]";
		}

		public int defaultPrice;
		public int adultCount;
		public int childCount;
		public int childPrice;
		public int siteNums;
		public String title;
		public String pprod10Id;

		/**
		 * Adult and child prices times their counts, e.g. 2000 × 2 + 1500 × 1 = 5500.
		 */
		public int totalPrice() {
			return defaultPrice * adultCount + childCount * childPrice;
		}

		public int childTotal() {
			return childPrice * childCount;
		}

		public int adultTotal() {
			return defaultPrice * adultCount;
		}
	}

	/**
	 * Must run before the first applySelectedDate. The adapter receives the rows list itself, so
	 * in-place edits appear after notifyDataSetChanged; privilegePrice, vouchersStatus and
	 * usableVouchers are passed as values fixed at this call.
	 */
	public void bindOrderList() {
		orderListAdapter = new OrderListAdapter(this,
                takeOrderList, orderFeeText, privilegePrice, vouchersStatus, usableVouchers);
		orderListAdapter.setData(rows);
		takeOrderList.setAdapter(orderListAdapter);
		// 给正标题赋值
		mainTitleText.setText(webTitle);
	}

	/**
	 * The typed phone and the isOrder flag go to the login screen; its result returns through
	 * onActivityResult under loginRequestCode.
	 */
	public void goToLogin() {
		Intent intent = new Intent(this, UserLoginActivity.class);
		intent.putExtra("tel", contactPhoneText.getText().toString());
		intent.putExtra("isOrder", true);
		startActivityForResult(intent, AppConfig.loginRequestCode);
	}

	/**
	 * Fills the shared requestUrl and requestParams fields with the reservation-info request;
	 * SubmitOrderTask later replaces both with the order request.
	 */
	public void prepareRequestParams() {
		requestUrl = ApiUrls.RESERVATION_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("ProductID", productId);
		requestParams.addItem("ProductTypeID", "1");
	}

	/**
	 * Inserts, at most once per applySelectedDate, a 优惠信息 title at the head followed by the
	 * privilege, voucher and concession rows that apply. With a privilege of 50 and vouchers
	 * enabled the head becomes [优惠信息, 立减优惠, 抵扣券优惠]. Nothing is added when no discount applies.
	 */
	public void addDiscountRows(List<Map<String, Object>> rows) {
		if (headerPending) {
			headerPending = false;
			// ConcStatus is always present, since initData stores 0 for inactive departures.
			Integer concStatus = (Integer) this.selectedDate.get("ConcStatus");
			if (this.vouchersStatus == 1 || this.privilegePrice > 0 || concStatus > 0) {
				Map<String, Object> titleRow = new HashMap<String, Object>();
            	titleRow.put("title", "优惠信息");
            	titleRow.put("type", "0");
            	if (rows.size() > 0) {
                    rows.add(0, titleRow);
                }
                else {
                    rows.add(titleRow);
                }
				// Each discount row follows the one before it, directly after the title at index
				// 0.
				int rowIndex = 1;
				if (this.privilegePrice > 0) {
            		Map<String, Object> privilegePriceRow = new HashMap<String, Object>();
            		privilegePriceRow.put("title", "立减优惠");
            		privilegePriceRow.put("description", "手机预订，每位成人立减" + this.privilegePrice + "元");
            		privilegePriceRow.put("price", String.valueOf(this.privilegePrice));
            		privilegePriceRow.put("unit", "成人");
            		// mustLogin marks whether a row's discount depends on a logged-in user: "0"
            		// for the privilege row, "1" for voucher and concession rows.
            		privilegePriceRow.put("mustLogin", "0");
            		privilegePriceRow.put("type", "9");
            		
            		rows.add(rowIndex, privilegePriceRow);

            		extraRowCount++;
            		rowIndex++;
            	}
				if (this.vouchersStatus == 1) {
            		String vouchersStatusStr = PhoneValidator.isLoggedIn() ? "您现在总共有" + vouchers + "元抵扣券"
                            : "您还没有登录，无法获得抵扣券信息，请点此登录";
                    String voucherLimitText = "当前线路产品每位成人可抵扣" + this.vouchersPrice + "元";
                    Map<String, Object> vouchersPriceRow = new HashMap<String, Object>();
            		vouchersPriceRow.put("title", "抵扣券优惠");
            		vouchersPriceRow.put("description", voucherLimitText + "\n" + vouchersStatusStr);
            		vouchersPriceRow.put("price", String.valueOf(this.vouchersPrice));
            		vouchersPriceRow.put("unit", "成人");
            		vouchersPriceRow.put("mustLogin", "1");
            		vouchersPriceRow.put("type", "9");
            		
            		rows.add(rowIndex, vouchersPriceRow);

            		rowIndex++;
            		extraRowCount++;
            	}
            	
            	// Also fixes concSelected, which SubmitOrderTask sends as ConcStatus.
            	if(isConcActive()) {
                    concSelected = true;
                    
                    String concTitle = (String) this.selectedDate.get("ConcTitle");
                    int CONCUnit = (Integer) this.selectedDate.get("CONCUnit");
                    String CONCUnitStr = "";
                    if (CONCUnit == 1) {
                        CONCUnitStr = "成人";
                    } else if (CONCUnit == 2) {
                        CONCUnitStr = "订单";
                    }
                    
                	Map<String, Object> concInfoRow = new HashMap<String, Object>();
            		concInfoRow.put("title", concTitle);
            		concInfoRow.put("description", "description");
            		concInfoRow.put("price", String.valueOf(this.concPrice));
            		concInfoRow.put("unit", CONCUnitStr);
            		concInfoRow.put("mustLogin", "1");
            		concInfoRow.put("type", "9");
            		concInfoRow.put("isConc", true);
            		
            		rows.add(rowIndex, concInfoRow);
            		
            		extraRowCount++;
                } else {
                    concSelected = false;
                }
			}
		}
    }

	/**
	 * True only when ConcStatus is non-zero, CONCPrice and PhoneNums are both positive and
	 * StartBuyTime parses to a moment before now. concPrice and phoneNums are stored even when the
	 * result is false; unparsable text leaves inRange false.
	 */
	private boolean isConcActive() {
        if (((Integer) this.selectedDate.get("ConcStatus")) == 0) {
            return false;
        }
        this.concPrice = (Integer) this.selectedDate.get("CONCPrice");
        this.phoneNums = (Integer) this.selectedDate.get("PhoneNums");
        if (concPrice > 0 && phoneNums > 0) {
            Date currentDate = new Date();
            String startBuyTimeString = (String) this.selectedDate.get("StartBuyTime");
            boolean inRange = false;
            try {
                Date startBuyDate = dateFormat.parse(startBuyTimeString);
                inRange = startBuyDate.before(currentDate);
            } catch (ParseException e) {
                // Ignore
            }
            if (inRange) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Shared entry for the date-result path and countPrices; applySelectedDate does the
	 * rebuilding.
	 */
	private void setSelectedPosition(Integer position) {
        this.selectedPosition = position;
        applySelectedDate();
    }

	/**
	 * Selects the departure that starts on the day picked in the date popup and reprices the
	 * order for it. The day is matched as the popup read it: StartTime parsed as yyyy-MM-dd.
	 */
	public void countPrices(Date date) {
		// A date that matches no departure leaves the selection unchanged.
		for (int i = 0; i < dateTimeItems.size(); i++) {
			if (date.equals(DateFormatManager.parseyyyyMMdd(dateTimeItems.get(i).get("StartTime").toString()))) {
				setSelectedPosition(i);
				return;
			}
		}
	}

	/**
	 * With no preset position, picks the first departure whose SiteNums is not 0: for SiteNums
	 * "0", "0", "4" it picks index 2. Returns without selecting anything when every departure is
	 * full or the list is empty.
	 */
	public void selectDefaultDate() {
        if (selectedPosition == -1 && dateTimeItems != null
                && dateTimeItems.size() > 0) {
            int max = -1;
            for (int i = 0; i < dateTimeItems.size(); i++) {
                int currentCount = Integer.parseInt(dateTimeItems.get(i).get(
                        "SiteNums").toString());
                if (currentCount != 0) {
                    max = i;
                    break;
                }
            }
            if (max == -1) {
                return;
            }
            selectedPosition = max;
        }
        applySelectedDate();
    }

	/**
	 * Makes the departure at selectedPosition current and rebuilds everything in order: insurance
	 * rows, fee and discount rows (with headerPending set so discounts are re-added) and adapters,
	 * then the product block, then the totals.
	 */
	private void applySelectedDate() {
        priceTypes = (List<Map<String, Object>>) dateTimeItems.get(selectedPosition).get("PriceType");
        this.selectedDate = dateTimeItems.get(selectedPosition);
        dateText.setText(selectedDate.get("StartTime").toString());

        loadInsuranceRows();
        headerPending = true;
        buildRows();
        // adultAdapter is the one buildRows just created, so its data matches the new priceTypes.
        List<Map<String, Object>> priceTypeList = adultAdapter.getData();
        int max = -1;
        for (int i = 0; i < priceTypeList.size(); i++) {
            int currentCount = Integer.parseInt(priceTypeList.get(i).get(
                    "SiteNums").toString());
            if (currentCount != 0) {
                max = i;
                break;
            }
        }
        // With every price type full, the first one is used; priceTypes must not be empty.
        if(max == -1) {max=0;}
        Map<String, Object> currentPriceType = priceTypes.get(max);
        this.adultSelectCount = 1;
        if (this.adultSelectCount != 0) {
            // The chosen price type starts with one seat counted in its "num" tally.
            currentPriceType.put("num", this.adultSelectCount);

            priceTypes.remove(max);
            priceTypes.add(max, currentPriceType);

            if (rows != null && rows.size() > 0) {
                if (rows.get(0).get("title").toString().equals("产品信息")) {
                    rows.remove(0);
                }
            }
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("type", "1");
            ArrayList<PurchaseType> pts = new ArrayList<PurchaseType>();
            // The single type "1" row holds one PurchaseType per price type, built from the adult
            // adapter's copies with both counts at 0.
            for (Map<String, Object> item : priceTypeList) {
                PurchaseType pt = new PurchaseType();
                pts.add(pt);
                pt.childPrice = Integer.parseInt(item.get("ChildPrice").toString());
                pt.defaultPrice = Integer.parseInt(item.get("DefaultPrice").toString());
                pt.siteNums = Integer.parseInt(item.get("SiteNums").toString());
                pt.title = item.get("Title").toString();
                pt.pprod10Id = item.get("PPROD10ID").toString();
            }
            row.put("PurchaseTypes", pts);
            // Prepending the product row and then its title keeps the title at index 0, above the
            // discount rows.
            rows.add(0, row);
            Map<String, Object> titleItem = new HashMap<String, Object>();
            titleItem.put("title", "产品信息");
            titleItem.put("type", "0");
            rows.add(0, titleItem);

            adultCount += this.adultSelectCount;
            orderListAdapter.notifyDataSetChanged();
            orderListAdapter.setPositions(this.adultCount, this.childCount);
            
            recalcTotal();
            this.adultSelectCount = 0;
            adultQtyText.setText(String
                    .valueOf(this.adultSelectCount));
        }
    }

	@Override
	public void onBackPressed() {
		// Back closes the bill popup first, then the date popup, and only then leaves through
		// exitPage.
		if (billPopup.isShowing()) {
			billPopup.setState("on_back_off");
			billPopup.dismiss();
		} else {
			if (dateSelector.isShowing()) {
				dateSelector.setState(STATE_OFF);
				dateSelector.hideInfoPage();
			} else {
				exitPage();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Start and end of page tracking are paired under the same page label.
		AnalysisHelper.onPageStart(this, "跟团游订单页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPageEnd(this, "跟团游订单页");
	}

}
