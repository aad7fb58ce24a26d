/*
 * Free-travel product list screen built on ProductListActivity. showLoading fills requestParams
 * for the next page from the current destination, sort, price, day and keyword filters.
 * onDataLoaded appends parsed rows to dataList and, on the first reply, builds the destination
 * header list. Tapping a row opens the detail screen with that row's ID.
 */
package com.qualevan.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.qualevan.APP;
import com.qualevan.adapter.TravelItemAdapter;
import com.qualevan.base.ProductListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自由行列表
 */
public class TravelInfoList_FreeTravel_Activity extends ProductListActivity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		title = "自由行";
		setHeaderTitle();
	}
	
	@Override
	public void showLoading()
	{
		// After page 6 the list stops paging even if the server has more rows. This applies only
		// once dataList exists.
		if (dataList != null && this.requestPage > 6)
		{
			noMoreData = true;
		}
		requestUrlBase = ApiUrls.FREE_LINE_LIST_URL;
		requestParams = new ParamList();
		// Each request asks for 32 rows, while onDataLoaded treats any reply shorter than pageSize
		// as the last page.
		requestParams.addItem("Size", "32");
		requestParams.addItem("page", String.valueOf(requestPage));
		requestParams.addItem("DepartID", APP.getInstance().getDepartCity().ID + "");
		
		// State=1 is sent only until the first reply has built headerDataList.
		if(headerDataList==null){
			requestParams.addItem("State", "1");
		}
		//请求参数处理
		if (destinationId!=-1)
		{
			// A destinationId of -1 means no destination filter is sent.
			requestParams.addItem("DestinationID", String.valueOf(destinationId));
			
		}
		if (sortValue != null)
		{
			requestParams.addItem("Sort", sortValue);
		}
		// A price value of "0-0" is treated like an empty one, so no price filter is sent.
		if (!thirdFilterValue.equals("") && !thirdFilterValue.equals("0-0"))
		{
			System.out.println(thirdFilterValue);
			requestParams.addItem("Price", thirdFilterValue);
		}
		if (!secondFilterValue.equals(""))
		{
			requestParams.addItem("Day", secondFilterValue);
		}
		if (!keyword.equals(""))
		{
			try
			{
				// The keyword is URL-encoded as UTF-8 before it is added, so requestParams holds
				// the encoded text.
				requestParams.addItem("StringLike", URLEncoder.encode(keyword, "UTF-8"));
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		if (keyword != null)
		{
			toastMessage = "全部自由行路线搜索信息加载完成";
		}
		else
		{
			toastMessage = "全部自由行路线加载完成";
		}
	}
	
	@Override
	public void resetList()
	{
		super.resetList();
		// Runs after super.resetList, so this message is the one in place once the list is reset.
		toastMessage = "全部自由行路线加载完成!";
	}
	
	/**
	 * Parses one page of results and appends its rows to dataList, so rows from earlier pages are
	 * kept.
	 */
	@Override
	public void onDataLoaded(String data)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(data);
			jsonArray = jsonObject.getJSONArray("LineList");
			// Example: if pageSize is 32, a reply of 20 rows marks the end and leaves requestPage
			// unchanged, while a full 32 rows moves requestPage to the next page.
			if (jsonArray.length() < pageSize)
			{
				noMoreData = true;
			}
			else
			{
				this.requestPage++;
			}
			
			Map<String, Object> list_data;
			
			tabIndex = 0;
			
			for (int i = 0; i < jsonArray.length(); i++)
			{
				// obj.get throws for a missing key, which stops the rest of the page but keeps the
				// rows already added.
				JSONObject obj = (JSONObject) jsonArray.get(i);
				list_data = new HashMap<String, Object>();
				list_data.put("ID", obj.get("ID"));
				list_data.put("rw", obj.get("rw"));
				list_data.put("BasicNO", obj.get("BasicNO"));
				list_data.put("Title", obj.get("Title"));
				list_data.put("DefaultPic", obj.get("DefaultPic"));
				list_data.put("Daynum", obj.get("Daynum"));
				list_data.put("Night", obj.get("Night"));
				list_data.put("DepartID", obj.get("DepartID"));
				list_data.put("Destination", obj.get("Destination"));
				list_data.put("Gaddrid", obj.get("Gaddrid"));
				list_data.put("DefaultPrice", obj.get("DefaultPrice"));
				list_data.put("TotalCount", obj.get("TotalCount"));
				list_data.put("Scores", obj.get("Scores"));
				list_data.put("StartTime", obj.get("StartTime"));
				list_data.put("PrivilegePrice", obj.get("PrivilegePrice"));
				dataList.add(list_data);
			}
			
			if(headerDataList==null){
				// headerDataList is assigned before DestinationList is read, so if that read
				// throws, the list stays empty but non-null and is never rebuilt.
				headerDataList = new ArrayList<Map<String,Object>>();
				JSONArray destinationArray = jsonObject.getJSONArray("DestinationList");
				for(int i=0;i<destinationArray.length();i++){
					JSONObject obj = (JSONObject)destinationArray.get(i);
					list_data = new HashMap<String, Object>();
					list_data.put("ID", obj.getInt("ID"));
					list_data.put("Title", obj.getString("Title"));
					headerDataList.add(list_data);
				}
				
				setupDestinationList();
			}
		}
		catch (JSONException e)
		{
			LogUtil.dTag("error",e.toString());
		}
	}

	@Override
	public void initData()
	{
		super.initData();
		adapter = new TravelItemAdapter(this, listView, "2");
		listView.setOnItemClickListener(new TravelInfoItemClickListener());
	}
	
	public class TravelInfoItemClickListener implements AdapterView.OnItemClickListener
	{
		
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The list position is one ahead of the adapter index, so position 1 maps to the
			// adapter's first item.
			Map<String, Object> map = (Map<String, Object>) adapter.getItem(position - 1);
			Intent intent = new Intent(context, TravelDetail_Free_zsh_Activity.class);
			intent.putExtra("ProductID", map.get("ID").toString());
			startActivity(intent);
		}
		
	}

	@Override
    protected void onResume() {
    	super.onResume();
        // Analytics tracking is paired: it resumes here and pauses in onPause.
        AnalysisHelper.onResume(this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
        AnalysisHelper.onPause(this);
    }
}
