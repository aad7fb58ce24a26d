/*
 * Lists self-drive routes page by page on top of ProductListActivity. showLoading turns the
 * current page and the destination, sort, price, day, theme and keyword filters into
 * DRIVE_LIST_URL parameters. onDataLoaded appends each returned line to dataList as a map, then
 * either advances requestPage or sets noMoreData. It also fills the destination and theme filter
 * lists once, from the first response. Tapping a row opens TravelDetail_SelfDActivity_zsh with
 * that row's ID.
 */
package com.qualevan.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qualevan.adapter.TravelItemAdapter;
import com.qualevan.base.ProductListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelInfoList_SelfDriving_Activity extends ProductListActivity {

	public class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// the list has a header row, so the adapter index is one less
			Map<String, Object> item = (Map<String, Object>) adapter.getItem(position-1);
			Intent intent = new Intent(context, TravelDetail_SelfDActivity_zsh.class);
			
			// The "ID" that onDataLoaded stores in each row map becomes the extra the detail
			// screen reads as its product ID.
			intent.putExtra("ID", item.get("ID").toString());
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags are set before super.onCreate so they are already in place if the base class
		// reads them while creating the list.
		isSpecialList = true;
		listMode = 1;
		super.onCreate(savedInstanceState);
		title = "自驾游";
		setHeaderTitle();
	}

	@Override
	public void initViews() {
		super.initViews();
		forthContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {

		// Past page 6, with data already loaded, loading is flagged as finished, yet the request
		// below is still built; for example, at requestPage 7 noMoreData becomes true.
		if (!(dataList == null) && requestPage > 6) {
			noMoreData = true;
		}

		requestUrlBase = ApiUrls.DRIVE_LIST_URL;
		requestParams = new ParamList();
		requestParams.addItem("Size", "32");
		requestParams.addItem("page", String.valueOf(requestPage));

		// State=1 is sent only until a response has filled headerDataList.
		if (headerDataList == null) {
			requestParams.addItem("State", "1");
		}

		if (destinationId != -1)
			requestParams.addItem("DestinationID",
					String.valueOf(destinationId));

		if (!(sortValue == null)) {
			requestParams.addItem("Sort", sortValue);
		}
		
		// An empty or "0-0" price range means no price filter and is left out, just as an empty
		// day value, theme ID 0 and destination -1 are.
		if (!thirdFilterValue.equals("") && !thirdFilterValue.equals("0-0")) {
			requestParams.addItem("Price", thirdFilterValue);
		}
		if (!secondFilterValue.equals("")) {
			requestParams.addItem("Day", secondFilterValue);
		}

		if (forthFilterId != 0)
			requestParams.addItem("ThemeID", String.valueOf(forthFilterId));
		
		if (!keyword.equals(""))
			requestParams.addItem("StringLike", keyword);
		
		// The search wording is used whenever keyword is non-null, including an empty keyword.
		if (keyword != null) {
			toastMessage = "全部自驾自助路线搜索信息加载完成";
		} else {
			toastMessage = "全部自驾自助路线加载完成";
		}

	}

	@Override
	public void resetList() {
		super.resetList();

		toastMessage = "全部自驾自助路线加载完成!";
	}

	@Override
	public void onDataLoaded(String jsonText) {
		try {
			JSONObject dataObject = new JSONObject(jsonText);
			jsonArray = dataObject.getJSONArray("LineList");
			// A short page (fewer than pageSize lines) ends paging, while a full page moves
			// requestPage on for the next request.
			if (jsonArray.length() < pageSize) {
				noMoreData = true;
			} else {
				requestPage++;
			}
			
			// The PrivilegePrice of the first line, if any, is kept in tabIndex.
			if (jsonArray.length() > 0) {
				tabIndex = jsonArray.getJSONObject(0).getInt("PrivilegePrice");
			}
			// On an empty page tabIndex keeps its earlier value. A first line with PrivilegePrice
			// 20 shows the privilege layout with "20", while 0 leaves the layout as it was.
			if (tabIndex > 0) {
				privilegeLayout.setVisibility(View.VISIBLE);
				privilegePriceText.setText(tabIndex + "");
			}

			// Rows are appended, so dataList grows across pages, and each map copies eleven fields
			// of the line unchanged.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.get(i);
				Map<String, Object> itemMap = new HashMap<String, Object>();
				itemMap.put("ID", item.get("ID"));
				itemMap.put("rw", item.get("rw"));
				itemMap.put("BasicNO", item.get("BasicNO"));
				itemMap.put("Title", item.get("Title"));
				itemMap.put("DefaultPic", item.get("DefaultPic"));
				itemMap.put("Daynum", item.get("Daynum"));
				itemMap.put("Destination", item.get("Destination"));
				itemMap.put("Gaddrid", item.get("Gaddrid"));
				itemMap.put("DefaultPrice", item.get("DefaultPrice"));
				itemMap.put("TotalCount", item.get("TotalCount"));
				itemMap.put("Scores", item.get("Scores"));
				dataList.add(itemMap);
			}

			// Destinations and themes are parsed only while their lists are still null, that is,
			// on the first successful response, and are then handed to the filter setup methods.
			if (headerDataList == null) {
				headerDataList = new ArrayList<Map<String, Object>>();

				JSONArray headerDataJsonArray = dataObject
						.getJSONArray("DestinationList");

				for (int i = 0; i < headerDataJsonArray.length(); i++) {
					JSONObject item = (JSONObject) headerDataJsonArray.get(i);
					Map<String, Object> itemMap = new HashMap<String, Object>();
					itemMap.put("ID", item.getInt("ID"));
					itemMap.put("Title", item.getString("Title"));
					headerDataList.add(itemMap);
				}

				setupDestinationList();
			}

			if (extraDataList == null) {
				extraDataList = new ArrayList<Map<String, Object>>();

				JSONArray extraDataJsonArray = dataObject
						.getJSONArray("ThemeList");

				for (int i = 0; i < extraDataJsonArray.length(); i++) {
					JSONObject item = (JSONObject) extraDataJsonArray.get(i);
					Map<String, Object> itemMap = new HashMap<String, Object>();
					itemMap.put("ID", item.getInt("ID"));
					// Theme titles are stored under "Name", whereas destinations keep "Title".
					itemMap.put("Name", item.getString("Title"));
					extraDataList.add(itemMap);
				}

				setupForthFilterList();
			}

		} catch (JSONException ex) {
			// A JSONException stops parsing at that point, and rows already appended stay in
			// dataList.
			LogUtil.dTag("error", ex.toString());
		}
	}

	@Override
	public void initData() {
		super.initData();

		adapter = new TravelItemAdapter(this, listView, selectedCode);

		listView.setOnItemClickListener(new ItemClickListener());

		startCityLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalysisHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPause(this);
	}

}
