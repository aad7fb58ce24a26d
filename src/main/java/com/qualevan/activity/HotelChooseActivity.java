/*
 * Lists the hotels passed in as JSON so one can be chosen. onCreate reads jsonDetail and hotelId
 * from the extras, flattens the HotelInfo groups into one list, and hands it to HotelListAdapter.
 * Each entry carries type "0" for a group title or "1" for a hotel detail.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.HotelListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店选择页面，用于在多个酒店中选择一个。
 * 
 * */
public class HotelChooseActivity extends Activity {
	
	/**
	 * 传过来的酒店List的json
	 * */
	private String jsonDetail;
	
	/**
	 * 
	 * 传过来的酒店selectedID
	 * */
	private Integer hotelId;
	
	private List<Map<String, Object>> items = null;
	public HotelListAdapter adapter = null;
	private ListView listView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_traffic);
		
		this.readArguments();
		// initialize view
		this.initViews();
		// parse all hotels
		this.parseHotels();
		// set adapter
		this.setupAdapter();
	}
	
	/**
	 * read parameters
	 * */
	protected void readArguments(){
		Bundle bundle = getIntent().getExtras();
		this.jsonDetail = bundle.getString("jsonDetail");
		// getInt returns 0 when hotelId is absent, which marks the first group as selected.
		this.hotelId = bundle.getInt("hotelId");
	}
	
	/**
	 * initialize views
	 * */
	private void initViews() {
		((TextView) findViewById(R.id.tv_header_title)).setText("酒店信息");
		this.listView = (ListView) findViewById(R.id.infoListView);
	}
	
	/**
	 * parse all hotels
	 * */
	private void parseHotels() {
		// Produces each title entry followed by its children, in order. Two groups of three
		// children give eight entries: title 0 with ID 0 and its three hotels, then title 1 with
		// ID 1 and its three. A title's ID is its index i, which is the value hotelId is compared
		// against.
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(this.jsonDetail);
			this.items = new ArrayList<Map<String, Object>>();
			JSONArray jsonTitleArr = jsonObj.getJSONArray("HotelInfo");
			for (int i=0;i <jsonTitleArr.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject hotelTitleObj = jsonTitleArr.getJSONObject(i);
				map.put("ID", i);
				map.put("title", hotelTitleObj.get("Title"));
				Boolean selected = false;
				// the id starts from 0
				if (this.hotelId == i) {
					selected = true;
				}
				map.put("IsSelected", selected);
				map.put("type", "0");
				this.items.add(map); //添加标题
				
				JSONArray jsonItemArr = hotelTitleObj.getJSONArray("Children");
				for (int j=0;j <jsonItemArr.length(); j++) {
					JSONObject jsonObj2 = jsonItemArr.getJSONObject(j);
					Map<String , Object> map2 = new HashMap<String, Object>();
					map2.put("ID",jsonObj2.get("ID"));
					map2.put("PostponeDay", jsonObj2.get("PostponeDay"));
					map2.put("EndTime", jsonObj2.get("EndTime"));
					map2.put("PBAS1Title",jsonObj2.get("PBAS1Title"));
					map2.put("DefaultPic",jsonObj2.get("DefaultPic"));
					map2.put("Grade",jsonObj2.get("Grade"));
					map2.put("StayNums",jsonObj2.get("StayNums"));
					map2.put("Address",jsonObj2.get("Address"));
					map2.put("type", "1");
					this.items.add(map2); //添加子项
				}
			}
		} catch (JSONException e) {
			// A parse failure is only printed. items keeps what was added so far, or stays null if
			// jsonDetail itself is not valid JSON.
			e.printStackTrace();
		}
	}
	
	public void setupAdapter() {
		// Relies on parseHotels having filled items first, which the order of steps in onCreate
		// ensures.
		this.adapter = new HotelListAdapter(this, this.listView);
		this.adapter.setData(this.items);
		this.listView.setAdapter(this.adapter);
	}
}
