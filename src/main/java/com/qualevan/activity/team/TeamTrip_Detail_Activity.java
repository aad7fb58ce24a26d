/*
 * Shows one group-tour product's detail page. initViews reads the product ID, onBeforeLoad builds
 * the detail request from it, bindDetail copies the response's "data" object into fields, and
 * onDataLoaded writes those fields into the views. onDataLoaded also adds one row per itinerary
 * day and saves a browse record. The shared fields are then read by the click listener, which
 * opens sub-screens keyed by the same ID or allows booking only when departure dates and seats
 * exist. The two collection methods reuse the same request fields with other endpoints.
 */
package com.qualevan.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.activity.DestinationDetail_Index_Activity;
import com.qualevan.activity.TravelDetail_Customer_Activity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.team.order.Travel_Team_TakeOrder_Activity;
import com.qualevan.activity.util.DateUtil;
import com.qualevan.activity.util.PayInfo;
import com.qualevan.activity.util.zsh_CostActivity;
import com.qualevan.activity.util.zsh_PromptActivity;
import com.qualevan.activity.util.zsh_StrokeActivity;
import com.qualevan.activity.util.zsh_lineActivity;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.util.AppConfig;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;
import com.qualevan.util.TrafficIconParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class TeamTrip_Detail_Activity extends BaseDetailActivity {

	protected static final int REQUEST_CODE = 5;
	private static final String defaultTitle = "产品详情";

	private ImageView backButton = null;
	public TextView titleText = null, priceText = null, departText = null,
			trafficText = null, countText = null, scoresText = null,
			vouchersPriceText = null, rebateText = null,
			nightAndDayText = null, extraText = null, goDateText = null,
			simpleStrokeText = null, browseCountText = null,
			visitCountText = null, privilegeText = null;
	public RelativeLayout  goDateLayout = null,
			simpleStrokeLayout = null, strokeLayout = null, costLayout = null,
			promptLayout = null, commentsLayout = null,
			destLayout = null, lineLayout = null;
	private Button bookNowButton = null, bookTelButton = null;
	public String webTitle = null, defaultPrice = null, depart = null,
			trafficInfo = null, scores = null, commentCount = null,
			isDel = null, nightLabel = null, dayLabel = null, gaddrId = null,
			destination = null, vouchersStatus = null, vouchers = null,
			vouchersPrice = null, rebate = null, browseCount = null,
			totalCount = null, dateString = "", tripInfoText = "",
			dateTimeJson = "", extraValue = null;

	public PayInfo promptInfo;
	private LoadingView footerHelper;
	public RelativeLayout mainLayout = null;
	/**
	 * Each entry holds "ID" (from PPRODID) and "StartTime", one per element of the DateTime array.
	 */
	public List<Map<String, Object>> dateList = new ArrayList<Map<String, Object>>(); // 出发日期，封装成一个map存入集合
	/**
	 * Each entry holds the "Day" and "Title" of one TripInfo element; onDataLoaded turns each
	 * entry into one TextView row.
	 */
	public List<Map<String, Object>> tripList = new ArrayList<Map<String, Object>>();
	private List<String> picPaths;
	private int nightCount;
	private int dayCount;
	public int privilegePrice = 0;
	/**
	 * Sum of SiteNums over all departure dates; booking is allowed only when it is above zero.
	 */
	int totalSiteNums = 0;

	TrafficIconParser textFormatter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so views exist for any lookups the superclass
		// makes during its own setup.
		setContentView(R.layout.activity_detail_for_zsh);
		super.onCreate(savedInstanceState);
		activity = this;
	}

	@Override
	protected void initData() {

		
		((TextView) findViewById(R.id.tv_header_title)).setText(getHeaderTitle());
		 
		mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
		// Kept hidden while footerHelper shows the loading state; onDataLoaded makes it visible
		// again.
		mainLayout.setVisibility(View.GONE);

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new BackClickListener(this));
		

		collectionIcon = (ImageView) findViewById(R.id.iv_collection);
		collectionIcon.setVisibility(View.VISIBLE);
		collectionIcon.setOnClickListener(new CollectClickListener(this));

		titleText = (TextView) findViewById(R.id.text_title);
		priceText = (TextView) findViewById(R.id.text_price);
		departText = (TextView) findViewById(R.id.text_depart_content);
		trafficText = (TextView) findViewById(R.id.text_traffic);
		countText = (TextView) findViewById(R.id.text_count);
		scoresText = (TextView) findViewById(R.id.text_scores);
		nightAndDayText = (TextView) findViewById(R.id.text_night_and_day);
		vouchersPriceText = (TextView) findViewById(R.id.text_vouchersprice);
		rebateText = (TextView) findViewById(R.id.text_rebate);
		browseCountText = (TextView) findViewById(R.id.text_already_browse);
		visitCountText = (TextView) findViewById(R.id.text_already_visit);
		privilegeText = (TextView) findViewById(R.id.text_privilegeprice);

		goDateText = (TextView) findViewById(R.id.text_go_date_content);
		simpleStrokeText = (TextView) findViewById(R.id.text_simple_stroke_content);

		simpleStrokeLayout = (RelativeLayout) findViewById(R.id.rl_simple_stroke_content);
		goDateLayout = (RelativeLayout) findViewById(R.id.rl_go_date);
		strokeLayout = (RelativeLayout) findViewById(R.id.rl_stroke);
		costLayout = (RelativeLayout) findViewById(R.id.rl_cost_explanation);
		promptLayout = (RelativeLayout) findViewById(R.id.rl_prompt);
		commentsLayout = (RelativeLayout) findViewById(R.id.rl_comments);
		destLayout = (RelativeLayout) findViewById(R.id.rl_dest);
		lineLayout = (RelativeLayout) findViewById(R.id.rl_line);

		// Every clickable section and both buttons share one handler that dispatches on the view
		// id.
		goDateLayout.setOnClickListener(new ActionClickListener());
		simpleStrokeLayout.setOnClickListener(new ActionClickListener());
		strokeLayout.setOnClickListener(new ActionClickListener());
		costLayout.setOnClickListener(new ActionClickListener());
		promptLayout.setOnClickListener(new ActionClickListener());
		commentsLayout.setOnClickListener(new ActionClickListener());
		destLayout.setOnClickListener(new ActionClickListener());
		lineLayout.setOnClickListener(new ActionClickListener());

		bookNowButton = (Button) findViewById(R.id.bt_book_now);
		bookNowButton.setOnClickListener(new ActionClickListener());

		bookTelButton = (Button) findViewById(R.id.bt_book_tel);
		bookTelButton.setOnClickListener(new ActionClickListener());

		// 底部的FooterView
		View footerLayout = findViewById(R.id.layout_bottom_footer);
		footerHelper = new LoadingView(this);
		// footerHelper switches between the footer's loading view and mainLayout; showContent at
		// the end of onDataLoaded ends the loading state.
		footerHelper.setContentViews(footerLayout, mainLayout);
		footerHelper.showLoading();
	}

	@Override
	protected void onDataLoaded() {
		mainLayout.setVisibility(View.VISIBLE);

		// 顶部图片轮播
		ViewFlow mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
		mViewFlow.a((ViewGroup) findViewById(R.id.scrollView));
		ImageGalleryAdapter imageAdapter = new ImageGalleryAdapter(this);

		CircleFlowIndicator mViewFlowIndic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		mViewFlow.setFlowIndicator(mViewFlowIndic);
		imageAdapter.setItems(picPaths);
		mViewFlow.setAdapter(imageAdapter, 0);
		mViewFlow.startAutoFlowTimer();

		textFormatter = new TrafficIconParser(this);

		titleText.setText(webTitle);
		priceText.setText(defaultPrice);
		departText.setText(depart);
		trafficText.setText(trafficInfo);
		countText.setText(commentCount);
		scoresText.setText(scores);

		// The privilege price is shown only when positive; zero or less hides its text view.
		if (privilegePrice > 0) {
			privilegeText.setText(privilegePrice + "");
		} else {
			privilegeText.setVisibility(View.GONE);
		}

		// Both counts become "" when missing, because String.replace throws NullPointerException
		// on a null replacement.
		if (browseCount == null) {
			browseCount = "";
		}

		if (totalCount == null) {
			totalCount = "";
		}

		// The layout text carries a "{count}" placeholder that is swapped for the value. The text
		// is read back from the view, so a second run would find no placeholder left.
		browseCountText.setText(browseCountText.getText().toString()
				.replace("{count}", browseCount));
		visitCountText
				.setText(visitCountText.getText().toString().replace("{count}",
						totalCount));
		// Day label comes first, then night label; Day "3" and Night "2" give "3天2晚".
		nightAndDayText.setText(dayLabel + nightLabel);

		goDateText.setText(dateString);

		LayoutParams params;
		RelativeLayout simplestrokelayout = (RelativeLayout) findViewById(R.id.rl_simple_stroke_content);
		// Each row reads "第<Day>天  <Title>"; for example, Day "2" with title T gives "第2天  T".
		for (int i = 0; i < tripList.size(); i++) {

			Map<String, Object> map = tripList.get(i);
			String values = "第" + map.get("Day").toString() + "天  "
					+ map.get("Title").toString();

			final TextView tv = new TextView(this);
			// id是i+100,方便以下对布局的修改
			tv.setId(i + 100);
			// 相对布局的左右四个挨着的方式去排列,需要RelativeLayout.LayoutParams
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = 32;
			params.rightMargin = 64;

			// For row indexes under 100 this branch applies, and each row is placed below the view
			// with id one less than its own. Row 2 (id 102) sits below id 101. The top margin is
			// 12 when the text has both braces and 20 otherwise.
			if (i != 100) {
				if (values.contains("{") && values.contains("}")) {
					params.setMargins(32, 12, 64, 0);
					// 放在前一个textview的下方
					params.addRule(RelativeLayout.BELOW, i + 100 - 1);
				} else {
					params.setMargins(32, 20, 64, 0);
					params.addRule(RelativeLayout.BELOW, i + 100 - 1);
				}

			} else {
				params.setMargins(32, -10, 0, 32);
			}

			tv.setLayoutParams(params);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// The row text passes through TrafficIconParser.replaceWithIcons before display.
			tv.setText(textFormatter.replaceWithIcons(values));
			tv.setTextColor(getResources().getColor(R.color.font_color_2));
			tv.setTextSize(14);

			simplestrokelayout.addView(tv);
		}

		// bindDetail defaults a null VouchersStatus to "0", so only an explicit "1" shows the
		// voucher price; any other value hides the whole voucher row.
		if (vouchersStatus.equals("1")) {
			vouchersPriceText.setVisibility(View.VISIBLE);
			vouchersPriceText.setText(vouchersPrice);
		} else {
			RelativeLayout vouchersLayout = (RelativeLayout) findViewById(R.id.rl_vouchersprice);
			vouchersLayout.setVisibility(View.GONE);
		}
		rebateText.setText(rebate);

		// 收藏icon 是否选中
		if (collected) {
			collectionIcon.setSelected(true);
		} else {
			collectionIcon.setSelected(false);
		}

		// picPaths.get(0) throws when the product has no pictures. Every exception is swallowed
		// here, so the page still shows but no browse record is saved.
		try {
			BrowseRecord browse = new BrowseRecord();
			browse.productID = label;
			browse.title = webTitle;
			browse.price = defaultPrice;
			browse.defaultPic = picPaths.get(0);
			browse.time = new Date();
			browse.day = dayCount;
			browse.night = nightCount;
			browse.head_title = getHeaderTitle();
			browse.PBAS1ID = 1;
			// save
			BrowseRecordDao.save2(browse);
		} catch (Exception e) {
		}

		footerHelper.showContent();
	}
	
	/**
	 * Maps pageState 1, 2 and 3 to their tour-type titles; any other value falls back to the
	 * default title. bindDetail sets pageState from PBAS1ID.
	 */
	private String getHeaderTitle() {
		return pageState == 1 ? "周边游" : pageState == 2 ? "国内游"
				: pageState == 3 ? "出境游" : "产品详情";
	}
	

	@Override
	protected void bindDetail() {
		try {
			// All parsing sits in one try. A JSONException on any key stops the rest, so later
			// fields keep their defaults and the error is only printed.
			JSONObject data = detailJson.getJSONObject("data");
			String picPath = null;
			picPaths = new ArrayList<String>();
			// The value is converted to text and reparsed, which works whether BigPic arrives as a
			// JSON array or as a string holding array text.
			JSONArray jsonarr = new JSONArray(data.get("BigPic").toString());
			for (int j = 0; j < jsonarr.length(); j++) {
				JSONObject job = (JSONObject) jsonarr.get(j);
				picPath = job.getString("PicPath");
				picPaths.add(picPath);
			}

			pageState = data.getInt("PBAS1ID");
			webTitle = data.getString("WebTitle");
			defaultPrice = data.getString("DefaultPrice");
			depart = data.getString("Depart");
			// The outbound and return modes are joined, giving "A往/B返" for Go_Traffic A and
			// Round_Traffic B.
			trafficInfo = data.getString("Go_Traffic") + "往/"
					+ data.getString("Round_Traffic") + "返";
			commentCount = data.getString("CommentCount");
			scores = data.getString("Scores") + "%";

			gaddrId = data.getString("GADDRID");
			destination = data.getString("Destination");
			
			// Vouchers is read only when PhoneValidator.isValid() returns true; otherwise the
			// field stays null.
			if(PhoneValidator.isValid()){
				vouchers = data.getString("Vouchers");
			}

			vouchersStatus = data.isNull("VouchersStatus") ? "0" : data
					.getString("VouchersStatus");
			vouchersPrice = data.getString("VouchersPrice");
			rebate = data.getString("Rebate");
			privilegePrice = data.getInt("PrivilegePrice");

			totalCount = data.getString("TotalCount");
			browseCount = data.getString("BrowseCount");
			// When TotalCount is at least BrowseCount, the displayed browse count becomes
			// TotalCount + BrowseCount + AppConfig.browseCountOffset. Otherwise BrowseCount is shown as
			// received.
			if (Integer.parseInt(totalCount) >= Integer.parseInt(browseCount)) {
				browseCount = String.valueOf(Integer.parseInt(totalCount)
						+ Integer.parseInt(browseCount)
						+ AppConfig.browseCountOffset);
			}
			// Night and Day are kept as text for the labels and as ints for the browse record.
			String night = data.getString("Night");
			nightCount = Integer.parseInt(night);
			nightLabel = night + "晚";
			String day = data.getString("Day");
			dayCount = Integer.parseInt(day);
			dayLabel = day + "天";

			// A userId of "0" is treated as no signed-in user here, in onBeforeLoad and for the
			// collected flag.
			if (!UserSession.userId.equals("0")) {
				isDel = data.getString("IsDel");
			}

			JSONArray dateTimeArr = data.getJSONArray("DateTime");
			// The raw array text is kept for the calendar screen. An empty array gives "[]", which
			// both the date row and the book button check before going on.
			dateTimeJson = dateTimeArr.toString();
			if (dateTimeArr.length() != 0) {
				for (int i = 0; i < dateTimeArr.length(); i++) {
					JSONObject job = dateTimeArr.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ID", job.getString("PPRODID"));
					map.put("StartTime", job.getString("StartTime"));
					// Each start time is reformatted as month-day and joined with commas, so two
					// dates give "MM-dd,MM-dd".
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
					totalSiteNums += job.getInt("SiteNums");
					dateString += sdf.format(DateUtil.parseDate(job.getString("StartTime")))
							+ ",";
					this.dateList.add(map);
				}
				// Drops the trailing comma. The length check above keeps this from running on an
				// empty string.
				dateString = dateString.substring(0, dateString.length() - 1);
			}

			JSONArray travelArr = data.getJSONArray("TripInfo");
			if (travelArr.length() != 0) {
				for (int j = 0; j < travelArr.length(); j++) {
					JSONObject job = travelArr.getJSONObject(j);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("Day", job.getString("Day"));
					map.put("Title", job.getString("Title"));
					this.tripList.add(map);
					tripInfoText += "第" + job.getString("Day") + "天  "
							+ job.getString("Title") + "\n";
				}
			}

			// The collected flag is set for a signed-in user whether or not TripInfo has entries.
			if (!UserSession.userId.equals("0")) {
				// A nonzero IsDel marks the product as already collected, and onDataLoaded selects
				// the collection icon.
				if ((data.getInt("IsDel")) != 0) {
					collected = true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	class ActionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.rl_go_date:
				// The date row does nothing when there are no departure dates. Otherwise it starts
				// the calendar with the date array and a ready order Intent that carries the full
				// detail JSON.
				if (dateTimeJson != null && !dateTimeJson.equals("[]")) {
					Intent bookIntent = new Intent(TeamTrip_Detail_Activity.this, Travel_Team_TakeOrder_Activity.class);
					bookIntent.putExtra("jsonData", detailJson.toString());
					intent = new Intent(TeamTrip_Detail_Activity.this,
							CalendarPickActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "4");// 区分是跟团游
					bundle.putString("dateTime", dateTimeJson);
					bundle.putParcelable("bookIntent", bookIntent);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.rl_simple_stroke_content:
				intent = new Intent(TeamTrip_Detail_Activity.this,
						zsh_StrokeActivity.class);
				intent.putExtra("Id", label);
				startActivity(intent);
				break;
			case R.id.rl_cost_explanation:
				intent = new Intent(TeamTrip_Detail_Activity.this,
						zsh_CostActivity.class);
				intent.putExtra("Id", label);
				startActivity(intent);
				break;
			case R.id.rl_prompt:
				intent = new Intent(TeamTrip_Detail_Activity.this,
						zsh_PromptActivity.class);
				intent.putExtra("Id", label);
				intent.putExtra("prompt", promptInfo);
				startActivity(intent);

				break;
			case R.id.rl_comments:
				intent = new Intent(TeamTrip_Detail_Activity.this,
						TravelDetail_Customer_Activity.class);
				intent.putExtra("ProductID", label);
				intent.putExtra("mCount", commentCount);
				startActivity(intent);
				break;
			case R.id.rl_line:
				intent = new Intent(TeamTrip_Detail_Activity.this,
						zsh_lineActivity.class);
				intent.putExtra("Id", label);
				startActivity(intent);
				break;
			case R.id.rl_dest:
				intent = new Intent(TeamTrip_Detail_Activity.this,
						DestinationDetail_Index_Activity.class);
				intent.putExtra("GaddrID", gaddrId);
				intent.putExtra("Title", destination);
				startActivity(intent);
				break;
			case R.id.bt_book_now:
				// Booking needs both at least one departure date and a positive seat total.
				// Failing either shows a toast saying there is no departure plan and to call
				// instead.
				if (dateTimeJson != null && !dateTimeJson.equals("[]")
						&& totalSiteNums > 0) {
					intent = new Intent(TeamTrip_Detail_Activity.this,
							Travel_Team_TakeOrder_Activity.class);
					intent.putExtra("jsonData", detailJson.toString());
					startActivity(intent);
				} else {
					Toast.makeText(TeamTrip_Detail_Activity.this,
							"没有发团计划，请电询", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.bt_book_tel:
				CommonUtils.showServiceDialog(
						TeamTrip_Detail_Activity.this, "4000000000");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onBeforeLoad() {
		// Fills the request fields inherited from the base class. UID is added only for a
		// signed-in user, so the response can carry per-user fields such as IsDel.
		requestUrl = ApiUrls.PRODUCT_DETAIL;
		requestParams = new ParamList();
		requestParams.addItem("ProductID", label);
		if (!UserSession.userId.equals("0")) {
			requestParams.addItem("UID", UserSession.userId);
		}
	}

	@Override
	protected void initViews() {
		// This ID becomes ProductID in the detail request, PBASID in collection requests, and the
		// Id passed to sub-screens.
		label = getIntent().getStringExtra("ID");
	}
	@Override
	public void prepareRemoveCollection() {
		// The removal request sends only the product and user, while the add request also sends
		// fixed TypeID and StationID values.
		requestUrl = ApiUrls.REMOVE_COLLECTION;
		requestParams = new ParamList();
		requestParams.addItem("PBASID", label);
		requestParams.addItem("UID", UserSession.userId);
	}
	@Override
	public void prepareAddCollection() {
		requestUrl = ApiUrls.ADD_COLLECTION;
		requestParams = new ParamList();
		requestParams.addItem("TypeID", "1");
		requestParams.addItem("PBASID", label);
		requestParams.addItem("UID", UserSession.userId);
		requestParams.addItem("StationID", "1");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name follows pageState, so a domestic tour is tracked as "国内游详情"; onPause ends
		// the same name.
		AnalysisHelper.onPageStart(this, getHeaderTitle() + "详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPageEnd(this, getHeaderTitle() + "详情");
	}
}
