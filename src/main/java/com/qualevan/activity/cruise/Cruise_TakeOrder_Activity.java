/*
 * Collects a cruise booking request and posts it to the order endpoint. initViews parses the
 * cruise from the "jsonData" extra, picks the departure from the "position" extra and pre-fills
 * the contact fields for a logged-in user. The date, contact, contact-time and submit views share
 * one ClickDispatcher, which routes each click by view identity. btn_takeOrder validates the form
 * in a fixed order and posts the fields, with the response going to TakeOrderCallBack;
 * onActivityResult writes results from the contact picker, the login screen and the calendar back
 * into the form.
 */
package com.qualevan.activity.cruise;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.bean.cruise.info.Cruiseinfo;
import com.qualevan.bean.cruise.info.CruiseinfoData;
import com.qualevan.bean.login.UserInfo;
import com.qualevan.ui.common.CalendarLauncher;
import com.qualevan.ui.common.CommonContactPicker;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoginLauncher;
import com.qualevan.ui.common.QuantityCounter;
import com.qualevan.util.PhoneValidator;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineActivity;
import me.lib.fine.FineCallBack;
import me.lib.fine.Layout;
import me.lib.fine.http.FineHttpPost;
import me.lib.logic.GsonManager;
import me.lib.statanilysis.AnalysisHelper;

@Layout(R.layout.act_cruise_takeorder_activity)
public class Cruise_TakeOrder_Activity extends FineActivity {

	/**
	 * Order endpoint, appended to the shared API base URL.
	 */
	private static final String ORDER_URL = com.qualevan.config.ApiUrls.BASE_URL + "Post/CruiseOrder.ashx";

	Cruise_TakeOrder_Activity activity;

	private CruiseinfoData cruiseData;

	/**
	 * Index into cruiseData.DateTime of the departure to book; its PPRODID is sent with the order.
	 */
	private int selectedDateIndex;

	/**
	 * The three contact-time check images; array positions 0, 1 and 2 match the codes written by
	 * buildContactTimeCodes.
	 */
	private ImageView[] checkBoxes;

	/**
	 * Departure list as JSON, built on the first date tap and reused every time the calendar opens
	 * after that.
	 */
	private String dateJson;

	@ViewInject(R.id.text_title)
	TextView titleView;

	@ViewInject(R.id.select_date)
	View selectDateView;

	@ViewInject(R.id.tv_date)
	TextView dateView;

	@ViewInject(R.id.tv_count_adult)
	TextView adultCountView;

	@ViewInject(R.id.tv_count_child)
	TextView childCountView;

	@ViewInject(R.id.contactNameET)
	EditText contactNameEdit;

	@ViewInject(R.id.contactNumET)
	EditText contactNumEdit;

	@ViewInject(R.id.contactBtn)
	Button contactButton;

	@ViewInject(R.id.contactTime_rightNow)
	ViewGroup rightNowPane;

	@ViewInject(R.id.contactTime_night)
	ViewGroup nightPane;

	@ViewInject(R.id.contactTime_weekend)
	ViewGroup weekendPane;

	@ViewInject(R.id.contactTime_checkbox1)
	ImageView rightNowCheck;

	@ViewInject(R.id.contactTime_checkbox2)
	ImageView nightCheck;

	@ViewInject(R.id.contactTime_checkbox3)
	ImageView weekendCheck;

	@ViewInject(R.id.et_Demand)
	EditText demandEdit;

	@ViewInject(R.id.layout_bottom_footer)
	ViewGroup bottomFooter;

	@ViewInject(R.id.btn_takeOrder)
	View takeOrderButton;

	@ViewInject(R.id.iv_back)
	View backButton;

	ClickDispatcher clickListener = new ClickDispatcher();

	CommonContactPicker contactPicker = new CommonContactPicker();

	FineCallBack callback = new TakeOrderCallBack(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order right now, night, weekend is the index order that toggleContactTime and
		// buildContactTimeCodes use.
		checkBoxes = new ImageView[] { rightNowCheck, nightCheck, weekendCheck };
		initViews();
		selectDateView.setOnClickListener(clickListener);
		contactButton.setOnClickListener(clickListener);
		rightNowPane.setOnClickListener(clickListener);
		nightPane.setOnClickListener(clickListener);
		weekendPane.setOnClickListener(clickListener);
		rightNowCheck.setOnClickListener(clickListener);
		nightCheck.setOnClickListener(clickListener);
		weekendCheck.setOnClickListener(clickListener);
		takeOrderButton.setOnClickListener(clickListener);
		contactPicker.setLabel(contactButton);
		// Adults have a minimum of one and children a minimum of zero; btn_takeOrder parses the
		// text of these views as integers.
		QuantityCounter.create(adultCountView).setMinCount(1);
		QuantityCounter.create(childCountView).setMinCount(0);
	}

	private void initViews() {
		activity = this;
		HeaderHelper header = new HeaderHelper(activity);
		header.setTitle("订单确认");
		header.setBackVisible(true);
		String json = getIntent().getStringExtra("jsonData");
		// A value of -1 means no departure was passed; the first departure is then shown and
		// selectedDateIndex stays at 0.
		int selectedId = getIntent().getIntExtra("position", -1);

		this.cruiseData = GsonManager.fromJson(json, Cruiseinfo.class).data;

		// 默认选中“马上联系”
		rightNowCheck.setSelected(true);
		titleView.setText(cruiseData.WebTitle);

		// With no departures the date text stays unset; select_date and btn_takeOrder both check
		// for an empty list.
		if (cruiseData.DateTime.size() > 0) {
			if (selectedId == -1) {
				dateView.setText(cruiseData.DateTime.get(0).StartTime);
			} else {
				// An index past the end is clamped to the last departure; e.g. position 5 with 3
				// departures selects index 2.
				int index = selectedId < cruiseData.DateTime.size() ? selectedId : cruiseData.DateTime.size() - 1;
				selectedDateIndex = index;
				dateView.setText(cruiseData.DateTime.get(index).StartTime);
			}
		}

		// 已登录
		if (UserSession.isLoggedIn()) {
			UserInfo user = APP.getInstance().getUserInfo();
			// The fields are pre-filled only when user info is available.
			if (user != null) {
				contactNameEdit.setText(user.FullName);
				contactNumEdit.setText(user.MT);
			}
		}

	}

	/**
	 * Opens the calendar with all departures as JSON and the date currently shown; with no
	 * departures a toast asks the user to inquire by phone.
	 */
	public void select_date(View v) {
		if (cruiseData.DateTime.size() > 0) {
			if (dateJson == null) {
				dateJson = GsonManager.toJson(cruiseData.DateTime);
			}
			CalendarLauncher.openCalendarPicker(activity, dateJson, dateView.getText().toString());
		} else {
			Toast.makeText(activity, "没有发团计划，请电询", Toast.LENGTH_LONG).show();
		}
	}

	public void selectContact(View v) {
		contactPicker.pickContact(activity);
	}

	public void contactTime_rightNow(View v) {
		toggleContactTime(0);
	}

	/**
	 * Flips the selected state of one check image; buildContactTimeCodes reads that state.
	 */
	private void toggleContactTime(int index) {
		if (checkBoxes[index].isSelected()) {
			checkBoxes[index].setSelected(false);
		} else {
			checkBoxes[index].setSelected(true);
		}
	}

	/**
	 * Joins the codes of the selected contact times with commas, where index 0 gives 0, index 1
	 * gives 4 and index 2 gives 6. For example, right now plus weekend builds "0,6," and the
	 * trailing comma is cut to give "0,6"; with nothing selected the result is an empty string.
	 */
	private String buildContactTimeCodes() {
		int count = checkBoxes.length;
		StringBuffer codes = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (checkBoxes[i].isSelected()) {
				if (i == 0) {
					codes.append("0,");
				} else if (i == 1) {
					codes.append("4,");
				} else if (i == 2) {
					codes.append("6,");
				}
			}
		}

		int l = codes.length();
		if (l > 0) {
			return codes.subSequence(0, l - 1).toString();
		} else {
			return "";
		}
	}

	public void contactTime_night(View v) {
		toggleContactTime(1);

	}

	public void contactTime_weekend(View v) {
		toggleContactTime(2);
	}

	/**
	 * A user who is not logged in is sent to login with the typed number, and nothing is posted.
	 * Otherwise the checks run in this order: at least one adult, a departure exists, a name, a
	 * valid mobile number, at least one contact time; the first check that fails shows a toast and
	 * stops.
	 */
	public void btn_takeOrder(View v) {
		// The counts come from the text of the counter views and must parse as integers.
		int adultCount = Integer.parseInt(adultCountView.getText().toString());
		int childCount = Integer.parseInt(childCountView.getText().toString());
		CharSequence date = dateView.getText();
		String contactNum = contactNumEdit.getText().toString();
		String contactName = contactNameEdit.getText().toString();
		String demand = demandEdit.getText().toString();
		String contactTime = buildContactTimeCodes();
		if (!UserSession.isLoggedIn()) {
			LoginLauncher.launchLoginForResult(activity, contactNum, true);
		} else {
			if (adultCount == 0) {
				Toast.makeText(activity, "至少有一个成人", Toast.LENGTH_LONG).show();
			} else if (date == null || cruiseData.DateTime.size() == 0) {
				Toast.makeText(activity, "请选择发团日期", Toast.LENGTH_LONG).show();
			} else if (contactNameEdit.getText().toString().equals("")) {
				Toast.makeText(activity, "请填写联系人姓名", Toast.LENGTH_LONG).show();
			} else if (!PhoneValidator.isMobileNumber(contactNum)) {
				Toast.makeText(activity, "手机号格式不正确", Toast.LENGTH_LONG).show();
			} else if (contactTime.length() == 0) {
				Toast.makeText(activity, "为了方便联系您，请选择联系时间", Toast.LENGTH_LONG).show();
			} else {
				// The dialog and a waiting message are handed to the post for the time the request
				// runs.
				ProgressDialog progressDialog = new ProgressDialog(activity);
				FineHttpPost post = new FineHttpPost();
				post.configProgressDialog(progressDialog, "正在提交订单，请稍候...");
				post.addBodyParameter("ProductID", cruiseData.ID);
				post.addBodyParameter("UserName", contactName);
				post.addBodyParameter("MT", contactNum);
				// selectedDateIndex is set in initViews and in onActivityResult.
				post.addBodyParameter("PPRODID", cruiseData.DateTime.get(selectedDateIndex).PPRODID);
				post.addBodyParameter("AdultCount", adultCount);
				post.addBodyParameter("ChildCount", childCount);
				post.addBodyParameter("ContactTime", contactTime);
				post.addBodyParameter("Demand", demand);
				post.post(ORDER_URL, callback);
			}
		}
	}

	/**
	 * Each result is first offered to the contact picker and the login helper, which get the name
	 * and number fields to fill in.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		contactPicker.onContactResult(requestCode, resultCode, data, activity, contactNameEdit, contactNumEdit);
		LoginLauncher.handleLoginResult(requestCode, resultCode, data, contactNameEdit, contactNumEdit);
		// Request code 1 with RESULT_OK carries the chosen departure index as "selectId";
		// Bundle.getInt gives 0 when the key is missing, so -1 is kept only when there are no
		// extras.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			int index = -1;
			if (bundle != null) {
				index = bundle.getInt("selectId");
			}
			if (index != -1) {
				selectedDateIndex = index;
				dateView.setText(cruiseData.DateTime.get(index).StartTime);
			}
		}
	}

	/**
	 * Routes a click by comparing the view reference with each field. A pane and its check image
	 * call the same toggle, so tapping either one flips the same box.
	 */
	class ClickDispatcher implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (selectDateView == v) {
				select_date(selectDateView);
			} else if (contactButton == v) {
				selectContact(contactButton);
			} else if (rightNowPane == v) {
				contactTime_rightNow(rightNowPane);
			} else if (nightPane == v) {
				contactTime_night(nightPane);
			} else if (weekendPane == v) {
				contactTime_weekend(weekendPane);
			} else if (rightNowCheck == v) {
				contactTime_rightNow(rightNowCheck);
			} else if (nightCheck == v) {
				contactTime_night(nightCheck);
			} else if (weekendCheck == v) {
				contactTime_weekend(weekendCheck);
			} else if (takeOrderButton == v) {
				btn_takeOrder(takeOrderButton);
			}
		}

	}

	@Override
	protected void onResume() {
		// onResume starts and onPause ends the same named statistics page, so the two calls stay
		// paired.
		super.onResume();
		// 页名称
		AnalysisHelper.onPageStart(this, "邮轮意向页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页名称
		AnalysisHelper.onPageEnd(this, "邮轮意向页");
	}

}
