/*
 * Shows one self-drive product in the tabbed detail screen, taking its ID from the "ID" intent
 * extra and its type as "5". onBeforeLoad builds the DRIVE_INFO_URL request, and bindDetail
 * fetches and parses it into the shared price, favourite flag, image list and raw detail text,
 * then records the visit as a BrowseRecord. A LoadingView covers the footer and scroll area from
 * initViews until bindDetail ends.
 */
package com.qualevan.activity.self;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.CommentsFragment;
import com.qualevan.activity.TicketInfoFragment;
import com.qualevan.activity.IntroduceFragment;
import com.qualevan.activity.TrafficFragment;
import com.qualevan.activity.login.UserSession;
import com.qualevan.base.TabbedDetailActivity;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.config.ApiUrls;
import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.ui.common.LoadingView;

import java.util.ArrayList;
import java.util.Date;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.ViewFlow;

public class TravelDetail_SelfDActivity_zsh extends TabbedDetailActivity {

	Integer counter = 0;

	private LoadingView footerBar;

	private static final String SELF_DRIVE_TITLE = "自驾游";

	protected static final int PRODUCT_TYPE = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that view lookups made while the base class
		// creates the screen can find these views.
		setContentView(R.layout.activity_ticket_detail_zsh);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);

		imageFlow = (ViewFlow) findViewById(R.id.viewflow);
		imageFlow.a((ScrollView) findViewById(R.id.myScrollview));

		headerTitle.setText(SELF_DRIVE_TITLE);
		super.initViews();
		bookNowButton.setVisibility(View.VISIBLE);
		bookNowButton.setOnClickListener(new OpenTakeOrderListener(this));
		ticketTab.setText("套餐列表");
		ticketTabOther.setText("套餐列表");
		introduceTab.setText("套餐介绍");
		introduceTabOther.setText("套餐介绍");
		trafficTab.setText("交通信息");
		trafficTabOther.setText("交通信息");
		noticeTab.setText("游客点评");
		noticeTabOther.setText("游客点评");

		// The loading state shown here lasts until bindDetail calls postShowContent.
		footerBar = new LoadingView(this);
		footerBar.setContentViews(findViewById(R.id.layout_bottom_footer),
				findViewById(R.id.myScrollview)).showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initData() {
		productId = getIntent().getStringExtra("ID");
		typeId = PRODUCT_TYPE + "";
	}

	@Override
	protected void onBeforeLoad() {
		requestUrl = ApiUrls.DRIVE_INFO_URL;
		requestParams = new ParamList();
		// DriveID is always sent, while UID is added only for a logged-in user, matching the check
		// in bindDetail that reads IsDel only in that case.
		requestParams.addItem("DriveID", productId);

		// "0" means no user is logged in
		if (!UserSession.userId.equals("0")) {
			requestParams.addItem("UID", UserSession.userId);
		}
	}

	@Override
	protected void bindDetail() {
		try {
			// The request is sent synchronously with the URL and params from onBeforeLoad, and
			// only the first element of "data" is used; an empty array makes get(0) throw a
			// JSONException, which is logged below.
			JSONObject jsonObject = new JSONObject(HttpGetHelper.sendGet(
					requestUrl, requestParams));
			detailArray = new JSONArray(jsonObject.get("data").toString());
			detailJsonText = detailArray.toString();
			JSONObject detailObject = (JSONObject) detailArray.get(0);

			privilegePrice = detailObject.getInt("PrivilegePrice");

			// IsDel counts only for a logged-in user: any non-zero value sets collected, and zero
			// leaves it unchanged.
			if (!UserSession.userId.equals("0")) {
				if (detailObject.getInt("IsDel") != 0) {
					collected = true;
				}
			}

			JSONArray imageItem = new JSONArray(detailObject.get("BigPic")
					.toString());
			imageUrls = new ArrayList<String>();
			// Each BigPic entry adds its PicPath to imageUrls, in order.
			for (int temp = 0; temp < imageItem.length(); temp++) {
				JSONObject imgObject = (JSONObject) imageItem.get(temp);
				imageUrls.add(imgObject.get("PicPath").toString());
			}

			// The browse record is saved only if every field above parsed; a missing key jumps to
			// the catch and nothing is saved.
			BrowseRecord bRec = new BrowseRecord();
			bRec.productID = productId;
			bRec.title = detailObject.getString("Title");
			bRec.price = detailObject.getString("DefaultPrice");
			// The first image becomes the record's picture; with no BigPic entries it is left
			// empty.
			bRec.defaultPic = imageUrls.isEmpty() ? "" : imageUrls.get(0);
			bRec.time = new Date();
			bRec.destination = detailObject.getString("Destination");
			bRec.head_title = SELF_DRIVE_TITLE;
			bRec.PBAS1ID = 13;

			BrowseRecordDao.save2(bRec); 

		} catch (JSONException ex) {
			Log.e("http", ex.toString());
		}

		// This runs after the catch as well, so the loading view is dismissed even when parsing
		// failed.
		footerBar.postShowContent();
	}

	@Override
	protected void createTicketTab() {
		ticketFragment = new TicketInfoFragment();
	}

	@Override
	protected void createIntroduceTab() {
		introduceFragment = new IntroduceFragment();
	}

	@Override
	protected void createTrafficTab() {
		trafficFragment = new TrafficFragment();
	}

	@Override
	protected void createNoticeTab() {
		noticeFragment = new CommentsFragment();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalysisHelper.onPageStart(this, "自驾游详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPageEnd(this, "自驾游详情");
	}
}
