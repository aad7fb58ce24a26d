/*
 * Product list for one product type. It builds request parameters in showLoading and parses each
 * JSON page in onDataLoaded, both of them ProductListActivity hooks. resetList reads the type from
 * the ProductType extra and sets the screen title. onDataLoaded appends trips to dataList and
 * advances requestPage only on full pages. On the first response it also builds the destination
 * header list. Tapping a row opens TeamTrip_Detail_Activity with that row's ID.
 */
package com.qualevan.activity.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qualevan.APP;
import com.qualevan.adapter.TravelItemAdapter;
import com.qualevan.base.ProductListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @describe 产品分类
 */
public class TravelInfoList_Cluster_Activity extends ProductListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle();
	}
	@Override
	public void showLoading(){
		// Once dataList exists and requestPage is above 6, noMoreData is set before the request is
		// built.
		if(dataList != null && requestPage > 6)noMoreData = true; 
		requestUrlBase = ApiUrls.CLUSTER_LIST_URL;
		requestParams = new ParamList();
		// The page size sent to the server. onDataLoaded decides whether paging ends by comparing
		// against pageSize.
		requestParams.addItem("Size", "32");
		requestParams.addItem("page", String.valueOf(requestPage));
		requestParams.addItem("ProductType", selectedCode);
		try {
			// Any exception while reading the depart city sends DepartID "1" instead.
			requestParams.addItem("DepartID", APP.getInstance().getDepartCity().ID + "");
		} catch (Exception e) {
			requestParams.addItem("DepartID", "1" );
		}
		// State "1" is sent only while headerDataList is null, that is, until a response has built
		// the destination list.
		if (headerDataList == null) {
			requestParams.addItem("State", "1" );
		}
		// A destinationId of -1 means no destination filter, so no DestinationID parameter is
		// sent.
		if (destinationId != -1) {
			requestParams.addItem("DestinationID", String.valueOf(destinationId));
		}
		if (sortValue != null) {
			requestParams.addItem("Sort", sortValue);
		}
		// An empty price filter or "0-0" sends no Price parameter.
		if (!thirdFilterValue.equals("") && !thirdFilterValue.equals("0-0")) {
			requestParams.addItem("Price", thirdFilterValue);
		}
		if (!secondFilterValue.equals("")) requestParams.addItem("Day", secondFilterValue);
		if (!keyword.equals(""))requestParams.addItem("StringLike", keyword);// 搜索时附带
		// The toast mentions search when a keyword is set. For example, with title "国内游列表" it
		// reads "全部国内游列表搜索信息加载完成".
		if (!keyword.equals("")) toastMessage = "全部"+title+"搜索信息加载完成";
		else toastMessage = "全部"+title+"加载完成";
	}
	@Override
	public void resetList() {
		super.resetList();
		selectedCode = getIntent().getStringExtra("ProductType");
		defaultSelected = true;
		// A ProductType other than 1, 2 or 3 leaves title unchanged.
		switch(Integer.valueOf(selectedCode)){
			case 1 	: title = "周边游列表";break;
			case 2 	: title = "国内游列表";break;
			case 3	: title = "出境游列表";break;
		}
	}
	@Override
	public void onDataLoaded (String response){
		try {
			JSONObject resJson = new JSONObject(response);
			jsonArray = resJson.getJSONArray("LineList");// 该页数据
			// A page with fewer lines than pageSize ends paging; only a full page advances
			// requestPage, so a short page is never skipped past.
			if(jsonArray.length()< pageSize)noMoreData = true;
			else requestPage++;
			// The privilege price comes from the first line only, if there is one.
			if(jsonArray.length() > 0) {
				tabIndex = jsonArray.getJSONObject(0).getInt("PrivilegePrice");
			}
			// A positive privilege price shows the privilege panel with that value; nothing in
			// this method hides the panel again.
			if(tabIndex>0) {
				privilegeLayout.setVisibility(View.VISIBLE);
				privilegePriceText.setText(tabIndex+ "");
			}
			// Each line is copied into a map under the same 14 keys. A missing key throws
			// JSONException, which stops the loop, so the remaining lines of the page are not
			// added.
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObj = (JSONObject) jsonArray.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ID", 				jsonObj.get("ID"));
				map.put("rw", 				jsonObj.get("rw"));
				map.put("BasicNO", 			jsonObj.get("BasicNO"));
				map.put("Title", 			jsonObj.get("Title"));
				map.put("DefaultPic", 		jsonObj.get("DefaultPic"));
				map.put("Daynum", 			jsonObj.get("Daynum"));
				map.put("Night",			jsonObj.get("Night"));
				map.put("DepartID", 		jsonObj.get("DepartID"));
				map.put("Destination", 		jsonObj.get("Destination"));
				map.put("Gaddrid", 			jsonObj.get("Gaddrid"));
				map.put("DefaultPrice", 	jsonObj.get("DefaultPrice"));
				map.put("TotalCount", 		jsonObj.get("TotalCount"));
				map.put("Scores", 			jsonObj.get("Scores"));
				map.put("StartTime", 		jsonObj.get("StartTime"));
				dataList.add(map);
			}
			// The destination tree is parsed only once. Each entry keeps its int ID, its Title and
			// a Children list of ID/Title maps, and setupRegionList is then called.
			if(headerDataList==null){
				JSONArray jArray = resJson.getJSONArray("DestinationList");// 目的地、二级目的地
				headerDataList = new ArrayList<Map<String, Object>>();
		        for(int i=0;i<jArray.length();i++){
		        	JSONObject jsonObj = (JSONObject) jArray.get(i);
		        	Map<String, Object> map = new HashMap<String, Object>();
		        	map.put("ID", 		jsonObj.getInt("ID"));
		        	map.put("Title", 	jsonObj.getString("Title"));
		        	
		        	// 下级目的地
		        	JSONArray jArray2 = jsonObj.getJSONArray("Children");
		        	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		        	for(int j=0;j<jArray2.length();j++){
		            	JSONObject obj = jArray2.getJSONObject(j);
		            	Map<String, Object> miniMap = new HashMap<String, Object>();
		            	miniMap.put("ID", 		obj.get("ID"));
		            	miniMap.put("Title", 	obj.get("Title"));
		            	list.add(miniMap);
		            }
		        	map.put("Children", list);
		        	
		        	headerDataList.add(map);
		        }
		        setupRegionList();
			}
		} 
		catch (JSONException e) {
			// Parse errors are only logged. Rows added before the error stay in dataList.
			LogUtil.dTag("error", e.toString());
		}
	}
	@Override
	public void initData() {
		super.initData();
		adapter = new TravelItemAdapter(TravelInfoList_Cluster_Activity.this, listView,"1");
		listView.setOnItemClickListener(new LineItemClickListener());
	}
	public class LineItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) adapter.getItem(position-1);
			Intent intent = new Intent(TravelInfoList_Cluster_Activity.this.context,TeamTrip_Detail_Activity.class);
			// The row's ID goes to the detail screen as a string, and the list title goes as
			// Title.
			intent.putExtra("ID", map.get("ID").toString());
			intent.putExtra("Title", title);
			startActivity(intent);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page-start analytics here and page-end analytics in onPause both use title as the page
		// name.
		AnalysisHelper.onPageStart(this,title);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPageEnd(this,title);
	}
}
