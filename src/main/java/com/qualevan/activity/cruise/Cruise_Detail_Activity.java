/*
 * Shows one cruise product's detail page. initViews takes the product id from the "ID" extra, and
 * onBeforeLoad builds the info request from it. bindDetail copies detailJson's "data" object into
 * this activity's fields, and onDataLoaded pushes those fields into the views and saves a browse
 * record. DetailClickListener routes taps to the comment, date, booking, info and cabin screens,
 * passing the product id or JSON. The prepare*Collection methods reuse the shared requestUrl and
 * requestParams fields to add or remove the product as a favorite.
 */
package com.qualevan.activity.cruise;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.activity.TravelDetail_Customer_Activity;
import com.qualevan.activity.common.ASimpleInfoActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.util.DateUtil;
import com.qualevan.activity.util.PayInfo;
import com.qualevan.activity.util.zsh_CostActivity;
import com.qualevan.activity.util.zsh_PromptActivity;
import com.qualevan.activity.util.zsh_StrokeActivity;
import com.qualevan.activity.util.zsh_lineActivity;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.ui.common.TextFormat;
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

import me.lib.logic.MyIntent;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * 邮轮详情界面
 *
 */
public class Cruise_Detail_Activity extends BaseDetailActivity {

	/**
	 * Parsed from the "Night" and "Day" strings in bindDetail and stored on the browse record in
	 * onDataLoaded.
	 */
	private int dayCount;
	private int nightCount;
	/**
	 * 返回按钮
	 */
	private ImageView backIcon = null;


	/**
	 * Shows loading from initData until onDataLoaded ends with showContent, switching between the
	 * footer view and mainLayout.
	 */
	private LoadingView footerHelper;

	/**
	 * TextView控件
	 */
	public TextView titleText = null;
	public TextView priceText = null;
	public TextView departText = null;
	public TextView trafficText = null;
	public TextView commentCountText = null;
	public TextView scoreText = null;
	public TextView vouchersPriceText = null;
	public TextView rebateText = null;
	public TextView nightDayText = null;
	public TextView spareText = null;
	public TextView goDateText = null;
	public TextView simpleStrokeText = null;
	public TextView browseCountText = null;
	public TextView visitCountText = null;
	public TextView privilegePriceText = null;

	private Button bookNowButton = null;
	private Button bookTelButton = null;

	/**
	 * RelativeLayout控件
	 */
	public RelativeLayout goDateLayout = null;
	public RelativeLayout simpleStrokeLayout = null;
	public RelativeLayout strokeLayout = null;
	public RelativeLayout costExplanationLayout = null;
	public RelativeLayout promptLayout = null;
	public RelativeLayout commentsLayout = null;
	public RelativeLayout lineLayout = null;
	private RelativeLayout lineFeaturesLayout;
	private RelativeLayout profileLayout;
	private RelativeLayout cabinCostLayout;

	public String title = null;
	public String priceValue = null;
	public String departCity = null;
	public String trafficInfo = null;
	public String scoreValue = null;
	public String commentCount = null;


	public String spareInfo = null;
	public String isDeleted = null;
	public String nightText = null;
	public String dayText = null;
	public String vouchersStatus = null;
	public String vouchers = null;
	public String vouchersPrice = null;
	public String rebate = null;
	public int privilegePrice = 0;
	public String browseCount = null;
	public String totalCount = null;

	/**
	 * Comma-joined MM-dd start dates of the departures; stays empty when the DateTime array is
	 * empty.
	 */
	public String goDates = "";
	/**
	 * One line per trip day, in the form 第{Day}天  {Title} followed by a newline.
	 */
	public String tripInfoText = "";
	/**
	 * Raw DateTime array text; the click handlers treat "[]" or null as having no departures.
	 */
	public String dateTimeJson = "";

	TrafficIconParser trafficIconParser = null;
	private String pageTitle = null;
	protected static final int DEFAULT_LIMIT = 5;
	public RelativeLayout mainLayout = null;
	private List<String> picUrls;

	/**
	 * One map per departure, holding "ID" (from PPRODID) and "StartTime".
	 */
	public List<Map<String, Object>> dateItems = new ArrayList<Map<String, Object>>();
	/**
	 * One map per trip day with "Day" and "Title"; onDataLoaded turns each map into a text row.
	 */
	public List<Map<String, Object>> tripDays = new ArrayList<Map<String, Object>>();
	public PayInfo promptInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the activity reference are set before super.onCreate, so lookups made
		// during the base class's setup can find these views.
		setContentView(R.layout.act_cruise_detail_activity);
		activity = this;

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {

		((TextView) findViewById(R.id.tv_header_title)).setText(pageTitle);
		mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
		// Stays hidden until onDataLoaded makes it visible after the detail has been bound.
		mainLayout.setVisibility(View.GONE);
		// 初始化控件对象
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backIcon.setOnClickListener(new CloseClickListener(this));

		collectionIcon = (ImageView) findViewById(R.id.iv_collection);
		collectionIcon.setVisibility(View.VISIBLE);
		collectionIcon.setOnClickListener(new FavoriteClickListener(this));

		titleText = (TextView) findViewById(R.id.text_title);
		priceText = (TextView) findViewById(R.id.text_price);
		departText = (TextView) findViewById(R.id.text_depart_content);
		trafficText = (TextView) findViewById(R.id.text_traffic);
		commentCountText = (TextView) findViewById(R.id.text_count);
		scoreText = (TextView) findViewById(R.id.text_scores);
		nightDayText = (TextView) findViewById(R.id.text_night_and_day);
		vouchersPriceText = (TextView) findViewById(R.id.text_vouchersprice);
		rebateText = (TextView) findViewById(R.id.text_rebate);
		browseCountText = (TextView) findViewById(R.id.text_already_browse);
		visitCountText = (TextView) findViewById(R.id.text_already_visit);
		privilegePriceText = (TextView) findViewById(R.id.text_privilegeprice);
		goDateText = (TextView) findViewById(R.id.text_go_date_content);
		simpleStrokeText = (TextView) findViewById(R.id.text_simple_stroke_content);

		simpleStrokeLayout = (RelativeLayout) findViewById(R.id.rl_simple_stroke_content);
		goDateLayout = (RelativeLayout) findViewById(R.id.rl_go_date);
		strokeLayout = (RelativeLayout) findViewById(R.id.rl_stroke);
		costExplanationLayout = (RelativeLayout) findViewById(R.id.rl_cost_explanation);
		promptLayout = (RelativeLayout) findViewById(R.id.rl_prompt);
		commentsLayout = (RelativeLayout) findViewById(R.id.rl_comments);
		lineLayout = (RelativeLayout) findViewById(R.id.rl_line);
		//邮轮的控件
		lineFeaturesLayout = (RelativeLayout) findViewById(R.id.rl_line_features);
		profileLayout = (RelativeLayout) findViewById(R.id.rl_CruiseProfile);//邮轮简介
		cabinCostLayout = (RelativeLayout) findViewById(R.id.rl_cost_cabin);//舱位收费

		lineFeaturesLayout.setOnClickListener(new DetailClickListener());
		profileLayout.setOnClickListener(new DetailClickListener());
		cabinCostLayout.setOnClickListener(new DetailClickListener());
		// 添加点击监听事件
		goDateLayout.setOnClickListener(new DetailClickListener());
		simpleStrokeLayout.setOnClickListener(new DetailClickListener());
		strokeLayout.setOnClickListener(new DetailClickListener());
		costExplanationLayout.setOnClickListener(new DetailClickListener());
		promptLayout.setOnClickListener(new DetailClickListener());
		commentsLayout.setOnClickListener(new DetailClickListener());
		lineLayout.setOnClickListener(new DetailClickListener());

		bookNowButton = (Button) findViewById(R.id.bt_book_now);
		bookNowButton.setOnClickListener(new DetailClickListener());
		bookTelButton = (Button) findViewById(R.id.bt_book_tel);
		bookTelButton.setOnClickListener(new DetailClickListener());

		View footErrorView = findViewById(R.id.layout_bottom_footer);
		footerHelper = new LoadingView(activity);
		// The loader switches between the footer error view and mainLayout, and shows loading
		// first.
		footerHelper.setContentViews(footErrorView, mainLayout);
		footerHelper.showLoading();
	}

	@Override
	protected void onDataLoaded() {
		mainLayout.setVisibility(View.VISIBLE);
		// 滑动组件
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.a((ScrollView)findViewById(R.id.scrollView));
		ImageGalleryAdapter adapter = new ImageGalleryAdapter(this);
		viewFlow.setFlowIndicator((CircleFlowIndicator)findViewById(R.id.viewflowindic));
		// picUrls is filled by bindDetail, one entry per BigPic item, in order.
		adapter.setItems(picUrls);
		viewFlow.setAdapter(adapter, 0);
		viewFlow.startAutoFlowTimer();

		trafficIconParser = new TrafficIconParser(this);
		// 设置控件数据
		titleText.setText(title);
		priceText.setText(priceValue);
		departText.setText(departCity);
		trafficText.setText(trafficInfo);
		commentCountText.setText(commentCount);
		scoreText.setText(scoreValue);
		// A zero or negative privilege price hides its text view instead of showing "0".
		if (privilegePrice > 0) {
			privilegePriceText.setText(privilegePrice + "");
		} else {
			privilegePriceText.setVisibility(View.GONE);
		}

		// The layout text holds a {count} placeholder that is replaced with the computed count.
		// For example, a template of "{count}" with a count of 50 becomes "50".
		browseCountText.setText(browseCountText.getText().toString().replace("{count}", browseCount));
		visitCountText.setText(visitCountText.getText().toString().replace("{count}", totalCount));

		// Day text comes before night text, so Day "5" and Night "4" give "5天4晚".
		nightDayText.setText(dayText + nightText);
		goDateText.setText(goDates);

		RelativeLayout stroke = (RelativeLayout) findViewById(R.id.rl_simple_stroke_content);
		TextView text = null;
		RelativeLayout.LayoutParams r_params = null;
		// Row i gets id 100 + i and is placed BELOW id 100 + i - 1, so the rows stack in list
		// order inside the stroke layout.
		int textId = 100;
		for (int i = 0; i < tripDays.size(); i++) {

			Map<String, Object> tripDay = tripDays.get(i);

			// Day 2 with title "X" gives "第2天  X".
			String tripDayText = "第" + tripDay.get("Day").toString() + "天  "
					+ tripDay.get("Title").toString();

			text = new TextView(Cruise_Detail_Activity.this);
			text.setId(textId + i);
			r_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			r_params.leftMargin = 32;
			r_params.rightMargin = 64;
			if (i == 100) {
				r_params.setMargins(32, -10, 0, 32);
			} else {
				// Titles that contain both "{" and "}" get a 12 top margin, and all other titles
				// get 20. Both kinds go through trafficIconParser.replaceWithIcons.
				if (tripDayText.contains("{") && tripDayText.contains("}")) {
					r_params.setMargins(32, 12, 64, 0);
					r_params.addRule(RelativeLayout.BELOW, textId + i - 1);
				} else {
					r_params.setMargins(32, 20, 64, 0);
					r_params.addRule(RelativeLayout.BELOW, textId + i - 1);
				}
			}
			text.setLayoutParams(r_params);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setText(trafficIconParser.replaceWithIcons(tripDayText));
			text.setTextColor(getResources().getColor(R.color.font_color_2));
			text.setTextSize(14);
			stroke.addView(text);

		}

		// Only status "1" shows the voucher price. Any other value hides the whole voucher row,
		// and bindDetail turns a JSON null status into "0".
		if (vouchersStatus.equals("1")) {
			vouchersPriceText.setVisibility(View.VISIBLE);
			vouchersPriceText.setText(vouchersPrice);
		} else {
			RelativeLayout vouchersLayout = (RelativeLayout) findViewById(R.id.rl_vouchersprice);
			vouchersLayout.setVisibility(View.GONE);
		}
		rebateText.setText(rebate);

		// Reflects the collected flag set in bindDetail for logged-in users.
		if (collected) {
			collectionIcon.setSelected(true);
		} else {
			collectionIcon.setSelected(false);
		}

		// The record holds the product id, title, price, first picture, current time and day/night
		// counts, and BrowseRecordDao.save2 stores it.
		BrowseRecord record = new BrowseRecord();
		record.productID = label;
		record.title = title;
		record.price = priceValue;
		// The first BigPic entry is used as the record's picture. With no pictures it is left
		// empty.
		record.defaultPic = picUrls.isEmpty() ? "" : picUrls.get(0);
		record.time = new Date();
		record.PBAS1ID = 18;
		record.day = dayCount;
		record.night = nightCount;
		record.head_title = "邮轮";
		BrowseRecordDao.save2(record);

		// Content is shown only after every view has been filled and the record has been saved.
		footerHelper.showContent();

	}

	@Override
	protected void bindDetail() {
		try {

			// Every field comes from the "data" object. A missing key throws JSONException, which
			// is caught below, so fields read before the failing key keep their values and the
			// later fields keep their defaults.
			JSONObject cruiseData = detailJson.getJSONObject("data");

			// 获取产品图片路径数据
			picUrls = new ArrayList<String>();
			// The BigPic value is turned into text and parsed again as an array, and each
			// element's PicPath is added in order.
			JSONArray bigPicJson = new JSONArray(cruiseData.get("BigPic").toString());
			for (int i = 0; i < bigPicJson.length(); i++) {
				JSONObject tempJson = (JSONObject) bigPicJson.get(i);
				picUrls.add(tempJson.getString("PicPath"));
			}

			// 设置主标题内容
			title = cruiseData.getString("WebTitle");

			// 设置价格内容
			priceValue = cruiseData.getString("DefaultPrice");

			// 设置出发城市内容
			departCity = cruiseData.getString("Depart");

			// 设置往返交通内容
			trafficInfo = cruiseData.getString("Go_Traffic") + "往/"
					+ cruiseData.getString("Round_Traffic") + "返";

			// 设置评论数量
			commentCount = cruiseData.getString("CommentCount");

			// 设置游客评分内容
			scoreValue = cruiseData.getString("Scores") + "%";

			// Vouchers is read only when PhoneValidator.isValid() is true.
			if (PhoneValidator.isValid()) {
				vouchers = cruiseData.getString("Vouchers");
			}
			// A JSON null status is stored as "0", which onDataLoaded treats as hidden.
			vouchersStatus = (cruiseData.isNull("VouchersStatus") ? "0" : cruiseData.getString("VouchersStatus"));
			vouchersPrice = cruiseData.getString("VouchersPrice");
			rebate = cruiseData.getString("Rebate");
			privilegePrice = cruiseData.getInt("PrivilegePrice");
			totalCount = cruiseData.getString("TotalCount");
			browseCount = cruiseData.getString("BrowseCount");
			// 浏览数不大于出行数时，显示两者之和加上基数
			if (Integer.parseInt(totalCount)>=Integer.parseInt(browseCount)){
				// Example: TotalCount 30 and BrowseCount 20 display as 50 plus
				// AppConfig.browseCountOffset. When BrowseCount is larger, it is shown unchanged.
				browseCount = String.valueOf((Integer.parseInt(totalCount)+Integer.parseInt(browseCount))+ AppConfig.browseCountOffset);
			}
			String night = cruiseData.getString("Night");
			// Night and Day must also parse as integers. The raw strings are kept separately for
			// display text.
			nightCount = Integer.parseInt(night);
			nightText = night + "晚";
			String day = cruiseData.getString("Day");
			dayCount=Integer.parseInt(day);
			dayText = day + "天";
			// A userId of "0" counts as logged out, so IsDel is read only for a logged-in user.
			if (!UserSession.userId.equals("0")) {
				isDeleted = cruiseData.getString("IsDel");
			}

			JSONArray dateArray = cruiseData.getJSONArray("DateTime");
			dateTimeJson = dateArray.toString();
			// Start dates are formatted as MM-dd with a comma after each one. The final substring
			// trims the last comma, and the length check keeps it from running on an empty string.
			if (dateArray.length() != 0) {
				for (int i = 0; i < dateArray.length(); i++) {

					JSONObject dateObject = dateArray.getJSONObject(i);

					Map<String, Object> dateMap = new HashMap<String, Object>();
					dateMap.put("ID", dateObject.getString("PPRODID"));
					dateMap.put("StartTime", dateObject.getString("StartTime"));

					SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
					goDates += formatter.format(DateUtil.parseDate(dateObject.getString("StartTime"))) + ",";
					// dateItems, goDates, tripDays and tripInfoText are appended to and never
					// cleared here, so each call to bindDetail adds to the earlier entries.
					dateItems.add(dateMap);
				}
				goDates = goDates.substring(0, goDates.length() - 1);
			}

			JSONArray tripDaysArray = cruiseData.getJSONArray("TripInfo");
			if (tripDaysArray.length() != 0) {
				JSONObject tripDayObject = null;
				for (int j = 0; j < tripDaysArray.length(); j++) {
					tripDayObject = tripDaysArray.getJSONObject(j);
					Map<String, Object> tripDayMap = new HashMap<String, Object>();
					tripDayMap.put("Day", tripDayObject.getString("Day"));
					tripDayMap.put("Title", tripDayObject.getString("Title"));
					tripDays.add(tripDayMap);
					tripInfoText += "第" + tripDayObject.getString("Day") + "天  " + tripDayObject.getString("Title") + "\n";
				}

			}

			// The collected flag is set for a logged-in user whether or not the product has trip
			// days.
			if (!UserSession.userId.equals("0") && cruiseData.getInt("IsDel") != 0) {
				collected = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBeforeLoad() {
		// The product id is always sent. UID is added only when the user is logged in, and it
		// feeds the IsDel and collected values read in bindDetail.
		requestUrl = ApiUrls.CRUISE_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("ProductID", label);
		if(!UserSession.userId.equals("0")){
			requestParams.addItem("UID",UserSession.userId);
		}
	}

	@Override
	protected void initViews() {
		// label is the product id used by the info request, the collection requests, the browse
		// record and every child screen.
		label = getIntent().getStringExtra("ID");
		pageTitle = "邮轮详情";
	}

	@Override
	public void prepareRemoveCollection() {
		// Overwrites the same requestUrl and requestParams that onBeforeLoad fills, so the base
		// class's next request goes to the collection service instead.
		requestUrl = ApiUrls.DEL_COLLECTION_URL;
		requestParams = new ParamList();
		requestParams.addItem("PBASID", label);
		requestParams.addItem("UID", UserSession.userId);
	}

	@Override
	public void prepareAddCollection() {
		// Like removal, but it also sends fixed TypeID and StationID values alongside the product
		// and user ids.
		requestUrl = ApiUrls.ADD_COLLECTION_URL;
		requestParams = new ParamList();
		requestParams.addItem("TypeID", "6");
		requestParams.addItem("PBASID", label);
		requestParams.addItem("UID", UserSession.userId);
		requestParams.addItem("StationID", "1");
	}

	// 点击监听
	class DetailClickListener implements View.OnClickListener {

		public void onClick(View v) {
			// One listener class serves every clickable row and button, and it picks the action by
			// view id.
			switch (v.getId()) {
				case R.id.rl_comments:
					// 跳转到客户点评界面
					Intent comment_intent = new Intent(Cruise_Detail_Activity.this,
							TravelDetail_Customer_Activity.class);
					comment_intent.putExtra("ProductID", label);
					comment_intent.putExtra("mCount", commentCount);
					startActivity(comment_intent);

					break;

				case R.id.rl_go_date:
					// With no departures, tapping the date row does nothing, while the book button
					// below shows a toast instead.
					if (dateTimeJson == null || dateTimeJson.equals("[]")) {

					} else {
						// 跳转到出发日期界面
						Intent intent = new Intent(Cruise_Detail_Activity.this, Cruise_TakeOrder_Activity.class);
						// The booking intent is built but not started here. It rides inside the
						// calendar picker's bundle as "bookIntent", together with the raw
						// departure JSON.
						intent.putExtra("jsonData", detailJson.toString());

						Intent pickIntent = new Intent(Cruise_Detail_Activity.this,
								CalendarPickActivity.class);

						Bundle bundle = new Bundle();
						bundle.putString("type", "4");
						bundle.putString("dateTime", dateTimeJson);
						bundle.putParcelable("bookIntent", intent);

						pickIntent.putExtras(bundle);
						startActivity(pickIntent);
					}
					break;

				case R.id.rl_line://线路推荐

					Intent line_intent = new Intent(Cruise_Detail_Activity.this, zsh_lineActivity.class);
					line_intent.putExtra("Id", label);
					startActivity(line_intent);
					break;

				case R.id.rl_cost_explanation://费用说明

					Intent cost_intent = new Intent(Cruise_Detail_Activity.this, zsh_CostActivity.class);
					cost_intent.putExtra("Id", label);
					startActivity(cost_intent);
					break;

				case R.id.rl_prompt://温馨提示

					Intent prompt_intent = new Intent(Cruise_Detail_Activity.this, zsh_PromptActivity.class);
					prompt_intent.putExtra("Id", label);
					// promptInfo is passed as an extra together with the product id.
					prompt_intent.putExtra("prompt", promptInfo);
					startActivity(prompt_intent);
					break;

				case R.id.rl_simple_stroke_content://简单行程

					Intent stroke_intent = new Intent(Cruise_Detail_Activity.this, zsh_StrokeActivity.class);
					stroke_intent.putExtra("Id", label);
					startActivity(stroke_intent);
					break;

				case R.id.bt_book_now:
					if (dateTimeJson == null || dateTimeJson.equals("[]")) {
						Toast.makeText(Cruise_Detail_Activity.this, "没有发团计划，请电询", Toast.LENGTH_LONG).show();
					} else {
						// 跳转到预订
						Intent intent = new Intent(Cruise_Detail_Activity.this, Cruise_TakeOrder_Activity.class);
						// The order screen gets the whole detail response as text.
						intent.putExtra("jsonData", detailJson.toString());
						startActivity(intent);
					}
					break;

				case R.id.bt_book_tel://拨打预定电话
					CommonUtils.showServiceDialog(Cruise_Detail_Activity.this,"4000000000");
					break;
				case R.id.rl_line_features: //线路特色
					try {
						JSONObject jsonObj = detailJson.getJSONObject("data");
						// Features text is formatted by TextFormat and shown in the generic info
						// screen under the title 线路特色.
						String feature =TextFormat.formatText(jsonObj.getString("Features")) ;
						MyIntent.create(activity, ASimpleInfoActivity.class)
								.put("title", "线路特色")
								.put("content", feature)
								.start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case R.id.rl_CruiseProfile: //邮轮介绍
					CommonUtils.showServiceDialog(Cruise_Detail_Activity.this,"4000000000");
					break;
				case R.id.rl_cost_cabin: //舱位收费
					try {
						JSONObject jsonObj = detailJson.getJSONObject("data");
						// Only the DateTime array is passed to the room type screen. If it is
						// missing, the exception is printed and no screen opens.
						String dateTime = jsonObj.getJSONArray("DateTime").toString() ;
						MyIntent.create(activity, Cruise_RoomType_Activity.class)
								.put("DateTime", dateTime)
								.start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks the start of the analytics page. onPause ends it under the same page name, so the
		// two calls must stay in pair.
		AnalysisHelper.onPageStart(this,"邮轮详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPageEnd(this,"邮轮详情");
	}
}
