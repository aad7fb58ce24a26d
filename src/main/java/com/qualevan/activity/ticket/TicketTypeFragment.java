/*
 * Lists the bookable ticket types of one product and its play notice, both taken from element 0 of
 * the JSON array passed in the arguments under "jsonDetail". parseTypes turns each TicketType
 * entry into a map. bindAdapter hands the resulting list to a TicketTypeCheckAdapter shown in a
 * LinearLayoutForListView, and the adapter and list view are public fields open to other classes.
 * On resume it posts message 0 to the host TicketsDetailActivity_zsh's scrollHandler.
 */
package com.qualevan.activity.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.TicketTypeCheckAdapter;
import com.qualevan.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketTypeFragment extends Fragment {
	private View rootView = null;
	private String jsonDetail = null; // json

	public LinearLayoutForListView typeListView = null;
	private TextView noticeTextView = null;

	public TicketTypeCheckAdapter typeAdapter = null; 
	private List<Map<String, Object>> typeList = null;

	private String noticeContent = null;
	
	/**
	 * Static, so one map is shared by every instance and any class; this class never assigns it.
	 */
	public static Map<Integer,Boolean> selectedMap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_detail_info, container,
				false);
		
		readArguments();

		bindViews();
		
		// parseTypes must run before bindAdapter, which reads typeList and noticeContent.
		parseTypes();

		bindAdapter();

		return rootView;
	}
	
	@Override
	public void onResume() {
		System.out.println("onResume");
		((TicketsDetailActivity_zsh)getActivity()).scrollHandler.sendEmptyMessage(0);
		
		super.onResume();
	}
	
	/*
	 * 读取json串
	 */
	private void readArguments(){
		jsonDetail = getArguments().getString("jsonDetail");
	}
	
	/*
	 * 绑定控件
	 */
	private void bindViews() {
		typeListView = (LinearLayoutForListView) rootView
				.findViewById(R.id.typeListView);
		noticeTextView = (TextView) rootView
				.findViewById(R.id.noticeContentTextView);
	}
	
	/*
	 * 绑定适配器
	 */
	public void bindAdapter() {
		// Built with the application context rather than the activity itself.
		typeAdapter = new TicketTypeCheckAdapter(getActivity()
				.getApplicationContext(), typeListView);
		typeAdapter.setData(typeList);
		typeListView.setAdapter(typeAdapter);
		noticeTextView.setText(noticeContent);
	}
	
	/*
	 * 解析类型信息
	 */
	private void parseTypes(){
		try {
			// Created before parsing starts, so the adapter always receives a list: empty if the
			// JSON fails at once, or holding the types parsed before a failing entry.
			typeList = new ArrayList<Map<String, Object>>();

			JSONArray detailResult = new JSONArray(jsonDetail);
			JSONObject mywebsy = (JSONObject) detailResult.get(0);
			
			JSONArray types = new JSONArray(mywebsy.get("TicketType")
					.toString());
			for (int i = 0; i < types.length(); i++) {
				JSONObject obj = (JSONObject) types.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// PPRODID, CutMoney and CutType are read with getInt and must be numeric; the
				// other keys keep strings or raw JSON values, and every key must be present or the
				// loop stops at that entry.
				map.put("ID", obj.getInt("PPRODID"));
				map.put("Title", obj.getString("Title"));
				map.put("OriginalPrice", obj.getString("OriginalPrice"));
				map.put("DefaultPrice", obj.getString("DefaultPrice"));
				map.put("Include", obj.get("Include"));
				// Only the first type starts selected: for three types IsSelected is true, false,
				// false.
				map.put("IsSelected", i == 0 ? true : false);

				map.put("BookingMin", obj.get("BookingMin"));
				map.put("BookingMax", obj.get("BookingMax"));

				map.put("CutMoney", obj.getInt("CutMoney"));
				map.put("CutType", obj.getInt("CutType"));

				map.put("StartBuyTime", obj.get("StartBuyTime"));

				map.put("CONCPrice", obj.get("CONCPrice"));
				map.put("CONCUnit", obj.get("CONCUnit"));

				map.put("ConcTitle", obj.get("ConcTitle"));
				map.put("PhoneNums", obj.get("PhoneNums"));
				map.put("ConcID", obj.get("ConcID"));

				typeList.add(map);
			}

			// Read after the loop, so a failure in any type entry also leaves noticeContent null.
			noticeContent = mywebsy.getString("Play");
		} catch (JSONException e) {

			e.printStackTrace();
		}

	}
}
