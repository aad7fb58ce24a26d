/*
 * Shows the user reviews of one product as a paged list below a header of six category scores and
 * a review count. onCreate reads the product id and the count from the intent. showLoading fills
 * the inherited request fields for the current page. onDataLoaded parses a response, appends each
 * comment to dataList, advances requestPage or sets noMoreData, and rewrites the header's score
 * and star texts from the response's summary fields. initViews adds the header to the inherited
 * listView, and initData binds a CustomerCommentAdapter to that list.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.CustomerCommentAdapter;
import com.qualevan.base.PagedListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelDetail_Customer_Activity extends PagedListActivity {

	public String productId = null;
	private String commentCount = null;

	// header
	private TextView totalNum; // 品质得分
	private TextView totalStar; // 结果转换成星级
	private TextView tripNum; // 行程得分
	private TextView tripStar; // 结果转换成星级
	private TextView trafficNum; // 交通得分
	private TextView trafficStar; // 结果转换成星级
	private TextView liveNum; // 住宿得分
	private TextView liveStar; // 结果转换成星级
	private TextView guideNum; // 导游得分
	private TextView guideStar; // 结果转换成星级
	private TextView privateNum; // 私密度
	private TextView privateStar; // 结果转换成星级
	private TextView totalCustomer; // 共（**）条点评

	public RelativeLayout rootLayout = null;
	private TextView headerTitle = null;
	private TextView headerExtra = null;

	private String totalScores, tripScores, trafficScores, liveScores,
			guideScores, privateScores;

	/**
	 * The extras are read before super.onCreate, so productId and commentCount are already set
	 * when any setup run by the base class reaches showLoading or initViews.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		setContentView(R.layout.activity_customer_list);
		this.productId = intent.getStringExtra("ProductID");
		this.commentCount = intent.getStringExtra("mCount");

		super.onCreate(savedInstanceState);
	}

	public void initViews() {
		// The base setup runs first, so listView exists when the header is added to it below.
		super.initViews();

		// 设置header
		View header = getLayoutInflater().inflate(
				R.layout.activity_customer_header, null);
		this.totalNum = (TextView) header.findViewById(R.id.tv_total_num);
		this.totalStar = (TextView) header.findViewById(R.id.tv_total_star);

		this.tripNum = (TextView) header.findViewById(R.id.tv_trip_num);
		this.tripStar = (TextView) header.findViewById(R.id.tv_trip_star);

		this.trafficNum = (TextView) header
				.findViewById(R.id.tv_traffic_scores_num);
		this.trafficStar = (TextView) header
				.findViewById(R.id.tv_traffic_scores_star);

		this.liveNum = (TextView) header.findViewById(R.id.tv_live_num);
		this.liveStar = (TextView) header.findViewById(R.id.tv_live_star);

		this.guideNum = (TextView) header.findViewById(R.id.tv_guide_num);
		this.guideStar = (TextView) header.findViewById(R.id.tv_guide_star);

		this.privateNum = (TextView) header.findViewById(R.id.tv_private_num);
		this.privateStar = (TextView) header.findViewById(R.id.tv_private_star);

		// 设置共（）条点评
		this.totalCustomer = (TextView) header.findViewById(R.id.tv_totul_customer);
		// The count is only text from the "mCount" extra. If that extra is absent, string
		// concatenation shows the word null inside the brackets.
		this.totalCustomer.setText("共（" + commentCount + "）条点评");

		listView.addHeaderView(header);

		// 设置标题
		headerTitle = (TextView) findViewById(R.id.tv_header_title);
		headerTitle.setText("用户点评");

	}

	public void showLoading() {
		// Only fills the request fields and sends nothing itself. The page number comes from
		// requestPage, which onDataLoaded increments after each full page, so the next call asks
		// for the following page.
		requestUrlBase = ApiUrls.COMMENTS_LIST_URL;
		requestParams = new ParamList();
		requestParams.addItem("ProductID", productId);
		requestParams.addItem("Size", "10");
		requestParams.addItem("state", "1");
		requestParams.addItem("page", String.valueOf(requestPage));
	}

	public void resetList() {
		super.resetList();
		// Set after super.resetList(), so this text replaces whatever the base reset leaves in
		// toastMessage.
		this.toastMessage = "全部回访信息完成!";
	}

	public void onDataLoaded(String responseContent) {
		try {

			JSONObject mJSONObject = new JSONObject(responseContent);
			// Any missing summary key throws JSONException here, before any comment is added, so
			// that whole response is dropped.
			totalScores = mJSONObject.get("TotalScores").toString();
			tripScores = mJSONObject.get("TripScores").toString();
			trafficScores = mJSONObject.get("TrafficScores").toString();
			liveScores = mJSONObject.get("LiveScores").toString();
			guideScores = mJSONObject.get("GuideScores").toString();
			privateScores = mJSONObject.get("PrivateScores").toString();

			JSONArray orderArray = mJSONObject.getJSONArray("CommentsInfo");
			// An empty page marks the end and returns early. requestPage is not advanced,
			// and the score views are not updated for that response.
			if (orderArray.length() == 0) {
				this.noMoreData = true;
				return;
			}
			// A short page is treated as the last one. If pageSize is 10, a page of 7 comments
			// sets noMoreData and keeps requestPage as it is, while 10 comments move requestPage
			// from 1 to 2.
			if (orderArray.length() < this.pageSize) {
				this.noMoreData = true;
			} else {
				this.requestPage++;
			}
			Map<String, Object> map = null;
			// Each comment becomes one map appended to the inherited dataList, with the server's
			// field names as keys. TripScores and GuideScores are read only from the summary, not
			// per comment.
			for (int j = 0; j < orderArray.length(); j++) {
				JSONObject subset = orderArray.getJSONObject(j);
				map = new HashMap<String, Object>();
				map.put("FullName", subset.get("FullName"));
				map.put("RvTime", subset.get("RvTime"));
				map.put("TotalScores", subset.get("TotalScores"));
				map.put("TrafficScores", subset.get("TrafficScores"));
				map.put("LiveScores", subset.get("LiveScores"));
				map.put("PrivateScores", subset.get("PrivateScores"));
				map.put("Notes", subset.get("Notes"));
				map.put("rw", subset.get("rw"));
				map.put("Rebate", subset.get("Rebate"));
				map.put("AdultCount", subset.get("AdultCount"));
				dataList.add(map);
			}

			// 设置各项得分（数值）及星级

			this.totalNum.setText(CommonUtils.formatScore(totalScores) + "分");
			// Each category shows formatScore's number text and formatStarString's star text from
			// the same raw string. Every non-empty page rewrites them, so the latest response's
			// summary is the one shown.
			this.totalStar.setText(CommonUtils.formatStarString(totalScores));

			this.tripNum.setText(CommonUtils.formatScore(tripScores) + "分");
			this.tripStar.setText(CommonUtils.formatStarString(tripScores));

			this.trafficNum.setText(CommonUtils.formatScore(trafficScores)
					+ "分");
			this.trafficStar.setText(CommonUtils.formatStarString(trafficScores));

			this.liveNum.setText(CommonUtils.formatScore(liveScores) + "分");
			this.liveStar.setText(CommonUtils.formatStarString(liveScores));

			this.guideNum.setText(CommonUtils.formatScore(guideScores) + "分");
			this.guideStar.setText(CommonUtils.formatStarString(guideScores));

			this.privateNum
					.setText(CommonUtils.formatScore(privateScores) + "分");
			this.privateStar.setText(CommonUtils.formatStarString(privateScores));

		} catch (JSONException e1) {
			// Errors are only printed. Rows appended before a failure inside the loop stay in
			// dataList, and the header scores then keep their earlier text.
			e1.printStackTrace();
		}

	}

	public void initData() {
		// Stores the adapter in the inherited field, bound to the same listView that initViews
		// gave the score header.
		adapter = new CustomerCommentAdapter(this, listView);
	}


}
