/*
 * Builds the destination-guide screen from one request. onBeforeLoad sets the URL, and bindDetail
 * turns the inherited detailJson into three lists of maps: hot, domestic and foreign. onDataLoaded
 * relies on those lists and fills an auto-scrolling gallery from the hot list, plus five image and
 * title slots from each of the other two. Two listeners open the domestic or foreign list screens.
 * ItemClickListener and SceneryClickListener open the detail screen for a gallery entry or one of
 * the ten fixed images, reading the lists when clicked.
 */
package com.qualevan.activity.strategy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.DestinationDetail_Index_Activity;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.fine.FineBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * 目的地攻略Activiity
 * 
 * 
 */
public class Strategy_Destination_Activity extends BaseDetailActivity {

	private ScrollView scrollView;
	/**
	 * Package-visible so ItemClickListener can read it; null until bindDetail runs.
	 */
	List<Map<String, Object>> hotList;
	private List<Map<String, Object>> domesticList;
	private List<Map<String, Object>> foreignList;
	private RelativeLayout domesticMoreLayout;
	private RelativeLayout foreignMoreLayout;
	/**
	 * Switches between a loading state and scrollView: showLoading runs in initData, and
	 * showContent runs once onDataLoaded has filled the views.
	 */
	private LoadingView scrollLoadHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views exist if the base class calls
		// initData from its onCreate.
		this.setContentView(R.layout.activity_destination_index);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		HeaderHelper hh = new HeaderHelper(activity);
		hh.setTitle("目的地攻略");
		hh.setBackVisible(true);
		// Both "more" rows open DestinationInfoList_Activity, with AddrType 0 for domestic and 1
		// for foreign.
		domesticMoreLayout = (RelativeLayout) findViewById(R.id.rl_more_domestic);
		domesticMoreLayout.setOnClickListener(new DomesticMoreClickListener(this));
		foreignMoreLayout = (RelativeLayout) findViewById(R.id.rl_more_foreign);
		foreignMoreLayout.setOnClickListener(new ForeignMoreClickListener(this));
		
		scrollLoadHelper = new LoadingView(activity);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollLoadHelper.setContentViews(scrollView);
		scrollLoadHelper.showLoading();
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void onDataLoaded() {
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.a(scrollView);
		ImageGalleryAdapter galleryAdapter = new ImageGalleryAdapter(this);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		galleryAdapter.setMapItems(hotList);
		// Gallery clicks are resolved against hotList by the clicked view's id.
		galleryAdapter.setOnItemClickListener(new ItemClickListener(this));
		viewFlow.setAdapter(galleryAdapter, 0);
		viewFlow.startAutoFlowTimer();
		// One listener serves all ten cover images and tells them apart by view id.
		SceneryClickListener siocl = new SceneryClickListener();
		// There are exactly five slots per section, so domesticList and foreignList each need at
		// least five entries or get throws IndexOutOfBoundsException; entries past the fifth are
		// not shown.
		int[] coverViews = { R.id.iv_domestic0, R.id.iv_domestic1, R.id.iv_domestic2, R.id.iv_domestic3, R.id.iv_domestic4 };
		for (int i = 0; i < 5; i++) {
			ImageView iv = (ImageView) findViewById(coverViews[i]);
			FineBitmap.display(iv, domesticList.get(i).get("Pic").toString());
			iv.setOnClickListener(siocl);
		}
		int[] foreignViews = { R.id.iv_foreign0, R.id.iv_foreign1, R.id.iv_foreign2, R.id.iv_foreign3, R.id.iv_foreign4 };
		for (int i = 0; i < 5; i++) {
			ImageView iv = (ImageView) findViewById(foreignViews[i]);
			FineBitmap.display(iv, foreignList.get(i).get("Pic").toString());
			iv.setOnClickListener(siocl);
		}
		int[] domesticViews = { R.id.tv_domestic0, R.id.tv_domestic1, R.id.tv_domestic2, R.id.tv_domestic3, R.id.tv_domestic4 };
		for (int i = 0; i < 5; i++) {
			TextView tv = (TextView) findViewById(domesticViews[i]);
			tv.setText(domesticList.get(i).get("Title").toString());
		}
		int[] foreignTextView = { R.id.tv_foreign0, R.id.tv_foreign1, R.id.tv_foreign2, R.id.tv_foreign3, R.id.tv_foreign4 };
		for (int i = 0; i < 5; i++) {
			TextView tv = (TextView) findViewById(foreignTextView[i]);
			tv.setText(foreignList.get(i).get("Title").toString());
		}
		// Content is shown only after every slot is bound; an exception above leaves the loading
		// state on screen.
		scrollLoadHelper.showContent();
	}

	@Override
	protected void bindDetail() {
		try {
			// JSONObject.get and getJSONArray throw when a key is absent, so parsing stops there.
			// If "Domestic" is missing, hotList is rebuilt but domesticList and foreignList keep
			// their previous values, which are null on first load.
			JSONObject resultObj = detailJson.getJSONObject("data");
			JSONArray hotData = resultObj.getJSONArray("Hot");
			hotList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < hotData.length(); i++) {
				JSONObject hot = hotData.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Pic", hot.get("Pic"));
				map.put("ID", hot.get("ID"));
				map.put("Title", hot.get("Title"));
				map.put("CityCode", hot.get("CityCode"));
				hotList.add(map);
			}
			JSONArray domesticData = resultObj.getJSONArray("Domestic");
			domesticList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < domesticData.length(); i++) {
				JSONObject domestic = domesticData.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Pic", domestic.get("Pic"));
				map.put("ID", domestic.get("ID"));
				map.put("Title", domestic.get("Title"));
				map.put("CityCode", domestic.get("CityCode"));
				domesticList.add(map);
			}
			JSONArray foreignData = resultObj.getJSONArray("Foreign");
			foreignList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < foreignData.length(); i++) {
				JSONObject foreign = foreignData.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Pic", foreign.get("Pic"));
				map.put("ID", foreign.get("ID"));
				map.put("Title", foreign.get("Title"));
				map.put("CityCode", foreign.get("CityCode"));
				foreignList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onBeforeLoad() {
		// The request carries no parameters.
		requestUrl = ApiUrls.HOT_DESTINATION_URL;
		requestParams = new ParamList();
	}

	/**
	 * Maps each of the ten cover images to a fixed index of domesticList or foreignList. It opens
	 * DestinationDetail_Index_Activity with that entry's ID as GaddrID and its Title. A view with
	 * any other id starts the screen with an empty bundle.
	 */
	private class SceneryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, DestinationDetail_Index_Activity.class);
			Bundle bundle = new Bundle();
			switch (v.getId()) {
			case R.id.iv_domestic0:
				bundle.putString("GaddrID", domesticList.get(0).get("ID").toString());
				bundle.putString("Title", domesticList.get(0).get("Title").toString());
				break;
			case R.id.iv_domestic1:
				bundle.putString("GaddrID", domesticList.get(1).get("ID").toString());
				bundle.putString("Title", domesticList.get(1).get("Title").toString());
				break;
			case R.id.iv_domestic2:
				bundle.putString("GaddrID", domesticList.get(2).get("ID").toString());
				bundle.putString("Title", domesticList.get(2).get("Title").toString());
				break;
			case R.id.iv_domestic3:
				bundle.putString("GaddrID", domesticList.get(3).get("ID").toString());
				bundle.putString("Title", domesticList.get(3).get("Title").toString());
				break;
			case R.id.iv_domestic4:
				bundle.putString("GaddrID", domesticList.get(4).get("ID").toString());
				bundle.putString("Title", domesticList.get(4).get("Title").toString());
				break;
			case R.id.iv_foreign0:
				bundle.putString("GaddrID", foreignList.get(0).get("ID").toString());
				bundle.putString("Title", foreignList.get(0).get("Title").toString());
				break;
			case R.id.iv_foreign1:
				bundle.putString("GaddrID", foreignList.get(1).get("ID").toString());
				bundle.putString("Title", foreignList.get(1).get("Title").toString());
				break;
			case R.id.iv_foreign2:
				bundle.putString("GaddrID", foreignList.get(2).get("ID").toString());
				bundle.putString("Title", foreignList.get(2).get("Title").toString());
				break;
			case R.id.iv_foreign3:
				bundle.putString("GaddrID", foreignList.get(3).get("ID").toString());
				bundle.putString("Title", foreignList.get(3).get("Title").toString());
				break;
			case R.id.iv_foreign4:
				bundle.putString("GaddrID", foreignList.get(4).get("ID").toString());
				bundle.putString("Title", foreignList.get(4).get("Title").toString());
				break;
			}
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
