/*
 * Lists the route steps of a ticket's detail. onCreateView reads the jsonDetail argument and finds
 * the list view. It then parses the first detail object's TrafficInfo array into maps of four
 * string fields and binds them through TicketTrafficAdapter. This order matters, since parsing
 * needs the argument and binding needs both the view and the parsed list. On resume it sends
 * message 0 to the host's scrollHandler, so the host must be TicketsDetailActivity_zsh.
 */
package com.qualevan.activity.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualevan.R;
import com.qualevan.adapter.TicketTrafficAdapter;
import com.qualevan.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 票详情里的详细行程
 */
public class TrafficFragment extends Fragment {
	private View rootView = null;// 缓存Fragment view
	private String jsonDetail = null;
	private LinearLayoutForListView trafficListView = null;
	private TicketTrafficAdapter trafficAdapter = null;
	private List<Map<String, Object>> trafficList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_detail_trafic, container,
				false);
		readArguments();
		findViews();
		parseTrafficInfo();
		bindAdapter();
		return rootView;
	}

	@Override
	public void onResume() {
		System.out.println("onResume");
		((TicketsDetailActivity_zsh) getActivity()).scrollHandler.sendEmptyMessage(0);
		super.onResume();
	}

	private void readArguments() {
		// Without arguments, getArguments returns null and this line throws NullPointerException.
		jsonDetail = getArguments().getString("jsonDetail");
	}

	private void findViews() {
		trafficListView = (LinearLayoutForListView) rootView
				.findViewById(R.id.traficLineListView);
	}

	public void bindAdapter() {
		trafficAdapter = new TicketTrafficAdapter(getActivity()
				.getApplicationContext(), trafficListView);
		trafficAdapter.setData(trafficList);
		trafficListView.setAdapter(trafficAdapter);
	}

	private void parseTrafficInfo() {
		// The list is created before parsing. A JSON error then leaves it holding the rows read so
		// far, possibly none, and the adapter still receives a non-null list.
		trafficList = new ArrayList<Map<String, Object>>();
		JSONObject jtemp = null;
		try {
			JSONObject jsonObject = (JSONObject) new JSONArray(jsonDetail)
					.get(0);
			JSONArray trafficArray = new JSONArray(jsonObject.get("TrafficInfo")
					.toString());
			for (int i = 0; i < trafficArray.length(); i++) {
				jtemp = (JSONObject) trafficArray.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("TrafficName", jtemp.getString("TrafficName"));
				map.put("TrafficNotes", jtemp.getString("TrafficNotes"));
				map.put("AddrTitleStart", jtemp.getString("AddrTitleStart"));
				map.put("AddrTitleDest", jtemp.getString("AddrTitleDest"));
				trafficList.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
