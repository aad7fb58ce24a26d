/*
 * Builds the traffic tab from the "jsonDetail" argument. It reads the first detail object's
 * "TrafficInfo" array and makes one map per entry with name, notes, start and destination. The
 * list is shown through TicketTrafficAdapter. onCreateView runs readArguments, initViews,
 * parseTraffic and refreshList in order, because each step needs the one before. On resume it
 * sends message 0 to the host's scrollHandler.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevan.R;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;
import com.qualevan.adapter.TicketTrafficAdapter;
import com.qualevan.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficFragment extends Fragment {
	
	
	private View rootView = null;
	private String jsonDetail = null;
	
	private LinearLayoutForListView  listView = null;
	private TicketTrafficAdapter adapter = null;
	
	private List<Map<String,Object>> trafficList = null;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_detail_trafic,
				container, false);

		readArguments();

		initViews();
		
		parseTraffic();
		
		refreshList();

		return rootView;
	}
	
	@Override
	public void onResume()
	{
		System.out.println("onResume");
		
		// The host must be TravelDetail_SelfDActivity_zsh, otherwise this cast throws
		// ClassCastException.
		TravelDetail_SelfDActivity_zsh host = (TravelDetail_SelfDActivity_zsh) getActivity();
		host.scrollHandler.sendEmptyMessage(0);
		
		super.onResume();
	}

	private void readArguments()
	{
		Bundle args = getArguments();

		jsonDetail = args.getString("jsonDetail");

	}

	private void initViews()
	{
		listView = (LinearLayoutForListView) rootView.findViewById(R.id.traficLineListView);
	}

	public void refreshList()
	{
		// The adapter gets the application context instead of the activity, and is rebuilt from
		// trafficList on each call.
		adapter = new TicketTrafficAdapter(getActivity().getApplicationContext(), this.listView);
		
		adapter.setData(this.trafficList);
		this.listView.setAdapter(adapter);
	}
	
	private void parseTraffic()
	{
		// Created before the try, so a parse failure still leaves an empty list for refreshList.
		this.trafficList = new ArrayList<Map<String,Object>>();
		
		try {
			JSONArray jsonArray = new JSONArray(jsonDetail);
			JSONObject detailInfo = (JSONObject) jsonArray.get(0);
			
			// Turned into text and parsed again, which works whether "TrafficInfo" holds a nested
			// array or a string containing one.
			String trafficInfo = detailInfo.get("TrafficInfo").toString();
			JSONArray trafficArray = new JSONArray(trafficInfo);
			
			for (int i = 0 ; i < trafficArray.length() ; i++) {
				JSONObject trafficTypeInfo = (JSONObject)trafficArray.get(i);
				
				Map<String, Object> tempMap = new HashMap<String, Object>();
				
				// Each entry needs all four keys; a missing one throws and ends the loop, keeping
				// the entries already added.
				tempMap.put("TrafficName", trafficTypeInfo.getString("TrafficName"));
				tempMap.put("TrafficNotes", trafficTypeInfo.getString("TrafficNotes"));
				tempMap.put("AddrTitleStart", trafficTypeInfo.getString("AddrTitleStart"));
				tempMap.put("AddrTitleDest", trafficTypeInfo.getString("AddrTitleDest"));
				
				this.trafficList.add(tempMap);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
}
