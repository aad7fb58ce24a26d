/*
 * Loads a destination's shopping data and shows it as one list with two optional sections.
 * onBeforeLoad builds the request from the GaddrID that initViews read from the intent, so
 * initViews must run first or the ID is sent as null. bindDetail flattens the response's
 * "Shopping" and "Specialty" arrays into the shared items list. onDataLoaded then hands that list
 * to a ShoppingAdapter bound to the ListView found in initData.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualevan.R;
import com.qualevan.adapter.ShoppingAdapter;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationDetail_Shopping_Activity extends BaseDetailActivity
{
	
	private ListView listView;
	private ShoppingAdapter adapter;

	/**
	 * Row maps for the adapter, rebuilt by each bindDetail call. Header rows carry Type 0 and item
	 * rows carry Type "1".
	 */
	private List <Map<String, Object>> items;
	private String gaddrId;
	private PopupWindow popupWindow2 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout has to be in place before any hook that calls findViewById runs, hence before
		// super.onCreate.
		setContentView(R.layout.activity_strategy_shopping);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData()
	{
		listView = (ListView)findViewById(R.id.lv_shopping);
		
	}

	@Override
	protected void onDataLoaded()
	{
		// A new adapter is built on each load, so it always shows the list from the latest
		// bindDetail.
		adapter = new ShoppingAdapter(activity, listView);
		adapter.setData(items);
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindDetail()
	{
		try
		{
			JSONObject dataObj = detailJson.getJSONObject("data");
			// The list is replaced before the arrays are read, so a JSONException part-way leaves
			// only the rows added so far.
			items = new ArrayList <Map<String, Object>>();
			
			JSONArray shoppingArray = dataObj.getJSONArray("Shopping");
			// A section header is added only for a non-empty array. For example, 2 shopping
			// entries and 0 specialty entries give 3 rows: one header and two items.
			if(shoppingArray.length() != 0)
			{
				Map<String, Object> shoppingMap = new HashMap <String, Object>();
				shoppingMap.put("Title", "特产");
				shoppingMap.put("Type", 0);
				items.add(shoppingMap);
				
				for(int i=0;i<shoppingArray.length();i++)
				{
					JSONObject obj = shoppingArray.getJSONObject(i);
					Map<String, Object> shop = new HashMap <String, Object>();
					shop.put("Title", obj.getString("Title"));
					shop.put("Intro", obj.getString("Intro"));
					shop.put("Photo", obj.getString("Photo"));
					shop.put("Type", "1");
					items.add(shop);
				}				
			}
			
			// A missing "Specialty" key throws here, after the shopping rows are already in items,
			// so those rows are still shown.
			JSONArray specialArray = dataObj.getJSONArray("Specialty");
			if(specialArray.length() != 0)
			{
				Map<String, Object> shoppingMap = new HashMap <String, Object>();
				shoppingMap.put("Title", "特产地");
				shoppingMap.put("Type", "0");
				items.add(shoppingMap);
				
				for(int i=0;i<specialArray.length();i++)
				{
					JSONObject obj = specialArray.getJSONObject(i);
					Map<String, Object> shop = new HashMap <String, Object>();
					shop.put("Title", obj.getString("Title"));
					shop.put("Intro", obj.getString("Intro"));
					shop.put("Photo", obj.getString("Photo"));
					shop.put("Type", "1");
					items.add(shop);
				}				
			}		
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onBeforeLoad()
	{
		requestUrl = ApiUrls.GADDR_INFO_URL;
		requestParams = new ParamList();
		// The Type value selects the shopping section of the same endpoint the other detail
		// screens use.
		requestParams.addItem("Type", "5");
		requestParams.addItem("GaddrID", gaddrId);
	}

	@Override
	protected void initViews()
	{
		gaddrId = getIntent().getStringExtra("GaddrID");
	}
	
}
