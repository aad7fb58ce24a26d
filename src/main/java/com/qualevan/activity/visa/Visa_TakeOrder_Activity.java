/*
 * Visa booking screen. It reads the product from the "info" JSON extra and builds a list: its
 * header holds the date pickers and purchase notes, and its footer holds the contact, phone and
 * passport fields. It then starts loadRunnable on a worker thread behind a progress dialog.
 * bindData attaches a TicketTypeAdapter, and refresh recomputes the shown total from the adapter
 * rows. Booking checks the dates, contact and phone and sends the user to login when no user ID is
 * set; otherwise SubmitOrderRunnable posts the order and reports to handler with message 2, 3 or
 * 0.
 */
package com.qualevan.activity.visa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.qualevan.activity.team.order.ShowBillPopup;
import com.qualevan.adapter.TicketTypeAdapter;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.ui.callback.Refreshable;
import com.qualevan.ui.common.CommonContactPicker;
import com.qualevan.ui.common.OrderExitAction;
import com.qualevan.util.AppConfig;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 签证预订页面
 *
 */


public class Visa_TakeOrder_Activity extends Activity implements Refreshable {

	/**
	 * Request code for the login screen, opened at submit time when no user is signed in.
	 * onActivityResult does not match on it; only AppConfig.loginSubmitResultCode restarts submission.
	 */
	protected static final int REQUEST_LOGIN = 5;
	private static final int STATUS_UNUSED = 2;

	/**
	 * Created in initViews; shown while loading in onCreate and again while an order is submitted.
	 */
	ProgressDialog progressDialog = null;
	private Button bookNowButton = null;
	/**
	 * Mirrors totalCount after refresh or calculateAdultCount, and is sent as AdultCount with the
	 * order.
	 */
	private Integer adultCount = 1;
	private String infoJson = null;
	
	private ListView orderListView = null;
	private View footerView;
	/**
	 * The single product row built from the info extra; ActionClickListener reads its DefaultPrice
	 * and SubmitOrderRunnable its ID.
	 */
	private Map<String, Object> productInfo = null;
	/**
	 * Rows handed to the adapter; it starts with productInfo only. refresh and SubmitOrderRunnable
	 * price Type "1" rows per person and treat Type "2" rows as insurance options that carry
	 * IsSelected and InsurePrice.
	 */
	private List<Map<String, Object>> productList = null;
	
	private View headerView;
	private TextView totalFeeView = null;

	private TextView titleView = null;
	/**
	 * Reference to this activity for the inner listeners, which pass it to the contact picker.
	 */
	private Visa_TakeOrder_Activity self;
	
	private LinearLayout datePicker = null;
	private TextView startDateView = null;
	private LinearLayout endDatePicker = null;
	private TextView endDateView = null;

	private EditText contactNameEdit = null;
	private EditText contactPhoneEdit = null;
	private Button contactButton = null;
	
	private RelativeLayout passportLayout = null;
	private EditText passportEdit = null;
	
	private Button bookNowButton2 = null;
	
	private TextView purchaseView = null;
	private ImageView expandImg = null;
	private ImageView collapseImg = null;
	private String prompt = null;
	
	/**
	 * Line count of purchaseView, read in LineCountTask; it stays null until that task has
	 * finished once.
	 */
	private Integer lineCount = null;
	private String title = null;
	private TicketTypeAdapter orderAdapter = null;
	ParamList requestParams = null;
	String apiUrl = null;
	private Rect tempRect;
	private Integer tempCount;
	/**
	 * Both dates stay null until the calendar returns, and booking is refused while either is
	 * null.
	 */
	private String startDate = null;
	private String endDate = null;
	private static final int REQUEST_DATE_PICK = 1;
	private String productId = null;
	/**
	 * data receives the "data" object of a successful order reply just before message 2 is sent.
	 */
	JSONArray insureArray = null;
	JSONObject data = null;
	Boolean hasInsurance = false;
	
	/**
	 * Sum computed by refresh before the per-person discount is taken off.
	 */
	private Integer totalMoney = 0;
	/**
	 * Starts at 1, but refresh and calculateAdultCount reset it to 0 and recount from the rows.
	 */
	private Integer totalCount = 1;
	/**
	 * Per-person discount from the info extra; a positive value also makes the discount banner
	 * visible.
	 */
	private Integer privilegePrice = 0;
	public LinearLayout favourableLayout = null;
	public TextView favourableView = null;
	

	CommonContactPicker contactPicker = new CommonContactPicker();
	/**
	 * Started on its own thread in onCreate.
	 */
	public Runnable loadRunnable = new TakeOrderInsuranceTask(this);
	/**
	 * Built together with the activity, so it is created on the main thread.
	 */
	Handler handler = new TakeOrderHandler(this);

	/**
	 * Order matters: parseIntentInfo fills privilegePrice and the product row that initViews and
	 * later bindData read, and initViews creates the progress dialog before it is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_order);
		self = this;
		parseIntentInfo();
		initViews();
		CommonUtils.showProgress(progressDialog, "正在加载数据，请稍候...", false);
		new Thread(loadRunnable).start();
	}

	/**
	 * Reads ID, Prompt, PrivilegePrice and Title from the info extra and wraps the product in a
	 * one-row list. The row gets num "1", Include "1" and Type "1", so refresh counts it as one
	 * person at DefaultPrice. A JSONException is only printed; fields set before the failing key
	 * keep their values and the rest stay at their defaults.
	 */
	private void parseIntentInfo() {
		try {
			infoJson = this.getIntent().getStringExtra("info");
			JSONObject obj = new JSONObject(infoJson);
			productId = obj.getString("ID");
			prompt = obj.getString("Prompt");
			privilegePrice = obj.getInt("PrivilegePrice");
			title = obj.getString("Title");
			productList = new ArrayList<Map<String,Object>>();
			productInfo = new HashMap<String, Object>();
			productInfo.put("ID", obj.get("PPRODID"));
			productInfo.put("Title", obj.get("Title"));
			productInfo.put("DefaultPrice", obj.get("DefaultPrice"));
			productInfo.put("num", "1");
			productInfo.put("Include", "1");
			productInfo.put("Type", "1");
			productList.add(productInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * onBackPressed routes here instead of finishing the activity directly.
	 */
	final void showExitDialog() {
		OrderExitAction action = new OrderExitAction(this);
		action.show2();
	}
	
	/**
	 * Looks up the views, inflates the list header and footer and wires the click listeners.
	 * Header and footer are added to the ListView here, before bindData sets the adapter, which
	 * older Android versions require.
	 */
	private void initViews() {
		TextView mainTitle = (TextView) findViewById(R.id.tv_header_title);
		mainTitle.setText("签证预订");
		ImageView backBtn = (ImageView) findViewById(R.id.iv_back);
		backBtn.setOnClickListener(new TakeOrderClickListener(this));
		progressDialog = new ProgressDialog(this);
		bookNowButton = (Button) findViewById(R.id.bt_book_now);
		bookNowButton.setVisibility(View.VISIBLE);
		bookNowButton.setOnClickListener(new  ActionClickListener());
		orderListView = (ListView) findViewById(R.id.takeOrderList);
		
		headerView = getLayoutInflater().inflate(R.layout.activity_ticket_order_header, null, false);
		datePicker = (LinearLayout) headerView.findViewById(R.id.datePicker);
		datePicker.setOnClickListener(new  ActionClickListener());
		startDateView = (TextView) headerView.findViewById(R.id.dateTextView);
		startDateView.setText("选择计划签证开始日期");
		endDatePicker = (LinearLayout) headerView.findViewById(R.id.dateEndPicker);
		endDatePicker.setVisibility(View.VISIBLE);
		endDateView = (TextView) headerView.findViewById(R.id.dateEndTextView);
		endDateView.setVisibility(View.VISIBLE);
		endDateView.setText("选择计划签证结束日期");
		titleView = (TextView) headerView.findViewById(R.id.mainTitle);
		
		purchaseView = (TextView) headerView.findViewById(R.id.purchaseTextView);
		expandImg = (ImageView) headerView.findViewById(R.id.customerOpenClickImg);
		collapseImg = (ImageView) headerView.findViewById(R.id.customerCloseClickImg);
		
		footerView = getLayoutInflater().inflate(R.layout.activity_take_order_footer, null, false);
		contactNameEdit = (EditText) footerView.findViewById(R.id.contactNameET);
		contactPhoneEdit = (EditText) footerView.findViewById(R.id.contactNumET);
		favourableLayout = (LinearLayout) headerView.findViewById(R.id.ll_favourable);
		favourableView = (TextView) headerView.findViewById(R.id.favourableTextView);
		// The banner appears only for a positive privilegePrice, so parseIntentInfo must already
		// have run.
		if (privilegePrice > 0) {
			favourableLayout.setVisibility(View.VISIBLE);
			favourableView.setText("★★手机预订，每人立减"+privilegePrice+"元★★");
		}
		// Signed-in users get their account name and mobile number filled in; a saved contact
		// below then overwrites both fields.
		if (PhoneValidator.isLoggedIn()) {
			contactNameEdit.setText(APP.getInstance().getUserInfo().FullName);
			contactPhoneEdit.setText(APP.getInstance().getUserInfo().MT);
		}
		contactButton = (Button) footerView.findViewById(R.id.contactBtn);
		passportLayout = (RelativeLayout) footerView.findViewById(R.id.rl_passport);
		passportLayout.setVisibility(View.VISIBLE);
		passportEdit = (EditText) footerView.findViewById(R.id.et_passport);
		
		contactPicker.setLabel(contactButton);
		orderListView.addHeaderView(headerView);
		orderListView.addFooterView(footerView);
		totalFeeView = (TextView) findViewById(R.id.order_fee_tv);
		
		// Looks up the same bt_book_now view again and gives it a new ActionClickListener; both
		// button fields refer to that one view.
		bookNowButton2 = (Button) findViewById(R.id.bt_book_now);
		bookNowButton2.setOnClickListener(new ActionClickListener());
		contactButton.setOnClickListener(new ActionClickListener());
		if (ContactAutoFill.hasSavedContact()) {
			ContactAutoFill.fillContact(contactNameEdit, contactPhoneEdit);
		}
		ShowBillPopup.hideBill(this, R.id.show_bill);
	}
	
	/**
	 * Gives productList to a new TicketTypeAdapter, which also receives totalFeeView and
	 * privilegePrice. It then fills the title and purchase notes and runs refresh so the total
	 * shows at once. refresh and calculateAdultCount read orderAdapter, so neither may run before
	 * this method.
	 */
	public void bindData() {
		// 绑定数据到界面
		// 更新界面
		orderAdapter = new TicketTypeAdapter(this, orderListView, totalFeeView, privilegePrice);
		orderAdapter.setData(productList);
		orderListView.setAdapter(orderAdapter);
		titleView.setText(title);
		purchaseView.setText(prompt);
		refresh();
	}
	
	/**
	 * Points apiUrl at the reservation info URL with ProductID and ProductTypeID "2".
	 * SubmitOrderRunnable later overwrites both fields with the order request.
	 */
	public void initRequestParams() {
		apiUrl = ApiUrls.RESERVATION_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("ProductID", productId);
		requestParams.addItem("ProductTypeID", "2");

	}
	
	final void resetRequestParams() {
		initRequestParams();
	}
	
	/**
	 * Recomputes totalCount and totalMoney from the adapter rows and shows the discounted total.
	 * Type "1" rows add DefaultPrice times num and add num to the count. Selected Type "2" rows
	 * add InsurePrice times the count reached so far, so only product rows listed before them
	 * count. Example: a product at 300 with num 2, then a selected insurance at 10, gives 600 + 20
	 * = 620; with privilegePrice 50 the view shows 620 - 100 = 520. A discount at or above the
	 * total shows 0.
	 */
	@Override
	public void refresh() {
		totalMoney = 0;
		totalCount = 0;
		List<Map<String, Object>> list = orderAdapter.getData();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object>map = list.get(i);
			if (map.get("Type").toString().equals("1")) {
				// Every price and num must be integer text, or Integer.valueOf throws.
				totalMoney += Integer.valueOf(map.get("DefaultPrice").toString())*Integer.valueOf(map.get("num").toString());
				totalCount += Integer.valueOf(map.get("num").toString());
			}
			if (map.get("Type").toString().equals("2") && Boolean.valueOf(map.get("IsSelected").toString())) {
				totalMoney += totalCount * Integer.valueOf(map.get("InsurePrice").toString());
			}
		}
		this.adultCount = this.totalCount;
		if ((totalMoney - (privilegePrice * totalCount)) > 0) {
			totalFeeView.setText(String.valueOf(totalMoney - (privilegePrice * totalCount)));
		} else {
			totalFeeView.setText(String.valueOf(0));
		}
	}
	
	/**
	 * Recounts people from Type "1" rows only and leaves totalMoney alone; SubmitOrderRunnable
	 * calls it so that AdultCount follows the current rows.
	 */
	private void calculateAdultCount() {
		totalCount = 0;
		List<Map<String, Object>> list = orderAdapter.getData();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object>map = list.get(i);
			if (map.get("Type").toString().equals("1")) {
				totalCount += Integer.valueOf(map.get("num").toString());
			}
		}
		this.adultCount = this.totalCount;
	}
	
	/**
	 * Every result goes to the contact picker first, which may fill the name, phone and passport
	 * fields. A date pick stores both dates. Whatever the request code, the result code
	 * AppConfig.loginSubmitResultCode resumes submission directly, without running the booking
	 * checks again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		contactPicker.onContactResultWithCert(requestCode, resultCode, data, self, 
				contactNameEdit, contactPhoneEdit, passportEdit);
		switch (requestCode) {
			case REQUEST_DATE_PICK:
				if (resultCode == Activity.RESULT_OK) {
					// 记录选中的开始日期和结束日期
					Bundle bundle = data.getExtras();
					// Without extras the dates stay unset, and booking keeps refusing.
					if (bundle != null) {
						String startDateTemp = bundle.getString("startDate");
						String endDateTemp = bundle.getString("endDate");
						startDate = startDateTemp;
						endDate = endDateTemp;
						startDateView.setText(startDate);
						endDateView.setText(endDate);
					}
				}
				break;
		}
		
		if (resultCode == AppConfig.loginSubmitResultCode) {
			CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
			new Thread(new SubmitOrderRunnable()).start();
		}
	}
	
	/**
	 * Back never closes the screen directly; it always goes through the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}
	
	/**
	 * Each resume runs LineCountTask again, which re-measures the purchase notes and attaches new
	 * expand listeners. It also reports the page start to AnalysisHelper, paired with onPageEnd in
	 * onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new LineCountTask().execute();
		AnalysisHelper.onPageStart(this, "签证订单页");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPageEnd(this, "签证订单页");
	}
	
	/**
	 * A single listener type that dispatches on the clicked view's id: the contact button, the
	 * start date picker and the booking button.
	 */
	private class ActionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Integer defaultPrice = Integer.valueOf(productInfo.get("DefaultPrice").toString());
			switch (v.getId()) {
				case R.id.contactBtn:
					contactPicker.pickContact(self);
					break;
				case R.id.datePicker:
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("type", "3");		// 传给CalendarPickActivity的日历类型
					intent.putExtras(bundle);
					intent.setClass(Visa_TakeOrder_Activity.this, CalendarPickActivity.class);
					// The result comes back in onActivityResult under REQUEST_DATE_PICK, carrying
					// startDate and endDate extras.
					startActivityForResult(intent, REQUEST_DATE_PICK);
					break;
				case R.id.bt_book_now:
					// Checks run in order, and the first failure shows its toast: both dates, a
					// non-empty contact name, the phone format via PhoneValidator, then sign-in. A
					// userId of "0" opens the login screen, and submission resumes from
					// onActivityResult.
					if (startDate == null || endDate == null) {
						Toast.makeText(Visa_TakeOrder_Activity.this, "请选择发团日期", Toast.LENGTH_LONG).show();
					} else if (contactNameEdit.getText().toString().equals("")) {
						Toast.makeText(Visa_TakeOrder_Activity.this, "请填写联系人姓名", Toast.LENGTH_LONG).show();
					} else if(!PhoneValidator.isMobileNumber(contactPhoneEdit.getText().toString())){
						Toast.makeText(Visa_TakeOrder_Activity.this, "手机号格式不正确", Toast.LENGTH_LONG).show();
					} else if(UserSession.userId.equals("0")){
						Intent intent2 = new Intent(Visa_TakeOrder_Activity.this, UserLoginActivity.class);
						startActivityForResult(intent2, REQUEST_LOGIN);
					} else {
						CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
						new Thread(new SubmitOrderRunnable()).start();
					}
					break;
			}
		}
		
	}
	
	/**
	 * Builds and posts the order on a worker thread. Father holds one JSON object with the product
	 * ID, the dates and AdultCount, and InsureID lists the IDs of the selected Type "2" rows.
	 * TotalMoney is copied from the text refresh put in totalFeeView, so the amount sent is the
	 * discounted total shown. Result 1 stores the reply's data and sends message 2, any other
	 * result sends 3, and a JSONException sends 0.
	 */
	class SubmitOrderRunnable implements Runnable{

		@Override
		public void run() {
			try {
				apiUrl = ApiUrls.PRODUCT_ORDER_URL;
				requestParams = new ParamList();
				JSONArray jsonArray = new JSONArray();
				JSONObject temp = new JSONObject();
				temp.put("PPRODID", productInfo.get("ID").toString());
				temp.put("PlanDate", startDate);
				// Counts again just before use so that AdultCount matches the adapter rows.
				calculateAdultCount();
				temp.put("AdultCount", String.valueOf(adultCount));
				temp.put("EndDate", endDate);
				jsonArray.put(temp);
				requestParams.addItem("Father",jsonArray.toString());
				List<Map<String, Object>> list = orderAdapter.getData();
				JSONArray insureIDArray = new JSONArray();
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object>map = list.get(i);
					if (map.get("Type").toString().equals("2") && Boolean.valueOf(map.get("IsSelected").toString())) {
						JSONObject arrayTemp = new JSONObject();
						arrayTemp.put("InsureID", map.get("ID").toString());
						insureIDArray.put(arrayTemp);
					}
				}
				// InsureID is sent only when at least one insurance row is selected.
				hasInsurance = insureIDArray.length() != 0;
				if (hasInsurance) {
					requestParams.addItem("InsureID", insureIDArray.toString());
				}
				
				requestParams.addItem("ProductID", productId);
				requestParams.addItem("UserName", contactNameEdit.getText().toString());
				requestParams.addItem("MT", contactPhoneEdit.getText().toString());
				requestParams.addItem("UID", UserSession.userId);
				requestParams.addItem("ProductType", "2");
				requestParams.addItem("TotalMoney", totalFeeView.getText().toString());
				requestParams.addItem("PrivilegePrice", String.valueOf(privilegePrice));
				// Passport is sent only when the field is not empty.
				if (!passportEdit.getText().toString().equals("")) {
					requestParams.addItem("Passport", passportEdit.getText().toString());
				}

				// Blocks this worker thread until the reply arrives. A reply that is not a JSON
				// object, or that has no integer result, ends in the catch block.
				JSONObject jsonParse = new JSONObject(HttpPostHelper.sendPost(apiUrl, requestParams));
				Integer result = jsonParse.getInt("result");
				if (result == 1) {
					data = jsonParse.getJSONObject("data");
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(3);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
		
	}
	
	/**
	 * The background step does no work; the task only moves onLineCountReady to a later pass on
	 * the main thread, after onResume has returned.
	 */
	class LineCountTask extends AsyncTask<Void, Void, Void>{

		protected Void backgroundNoop(Void... params) {
			return null;
		}
		
		@Override
		protected final Void doInBackground(Void... params) {
			return backgroundNoop(params);
		}

		/**
		 * Notes of three lines or fewer keep the expand arrow hidden. Longer notes show the arrow,
		 * ExpandClickListener goes on the purchase text, and CollapseClickListener goes on both
		 * arrows.
		 */
		protected void onLineCountReady(Void result) {
			super.onPostExecute(result);
			lineCount = purchaseView.getLineCount();
			if (lineCount <= 3) {
				expandImg.setVisibility(View.GONE);
			} else {
				expandImg.setVisibility(View.VISIBLE);
				purchaseView.setOnClickListener(new ExpandClickListener());
				expandImg.setOnClickListener(new CollapseClickListener());
				collapseImg.setOnClickListener(new CollapseClickListener());
			}
		}
		
		@Override
		protected final void onPostExecute(Void result) {
			onLineCountReady(result);
		}
	}
	
	/**
	 * Toggles purchaseView between its full lineCount and three lines, using the expand arrow's
	 * visibility as the state: visible means collapsed. It is attached only after lineCount is set
	 * above 3, so lineCount is never null here, and only to purchaseView, so the cast holds.
	 */
	private class ExpandClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			TextView textView = (TextView) v;
			if (expandImg.getVisibility() == View.VISIBLE) {
				textView.setLines(lineCount);
				expandImg.setVisibility(View.GONE);
				collapseImg.setVisibility(View.VISIBLE);
			} else {
				textView.setLines(3);
				expandImg.setVisibility(View.VISIBLE);
				collapseImg.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The same toggle as ExpandClickListener, but it always acts on purchaseView, so it can sit on
	 * either arrow image.
	 */
	private class CollapseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (expandImg.getVisibility() == View.VISIBLE) {
				purchaseView.setLines(lineCount);
				expandImg.setVisibility(View.GONE);
				collapseImg.setVisibility(View.VISIBLE);
			} else {
				purchaseView.setLines(3);
				expandImg.setVisibility(View.VISIBLE);
				collapseImg.setVisibility(View.GONE);
			}
		}
	}

}
