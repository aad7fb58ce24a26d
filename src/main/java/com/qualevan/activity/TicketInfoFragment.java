/*
 * Builds the ticket-type tab. It reads jsonDetail, Attention and PrivilegePrice from the arguments
 * and turns the first detail object's "DriveType" array into one map per type. It then hands the
 * list, the raw JSON and privilegePrice to TicketTypeBookAdapter. The notice shows the Attention
 * argument unless parsing reaches the JSON's own "Attention" field, which then replaces it.
 * onCreateView runs readArguments, initViews, parseTicketTypes and refreshList in that order.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;
import com.qualevan.adapter.TicketTypeBookAdapter;
import com.qualevan.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketInfoFragment extends Fragment
{

	private View rootView = null;
	private String jsonDetail = null;

	public LinearLayoutForListView listView = null;
	private TextView noticeText = null;

	private TicketTypeBookAdapter adapter = null;

	private List<Map<String, Object>> ticketList = null;

	/**
	 * Bundle.getInt gives 0 when "PrivilegePrice" is absent.
	 */
	public int privilegePrice = 0;

	public String attention = null;
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater
				.inflate(R.layout.activity_detail_info, container, false);

		readArguments();

		initViews();

		parseTicketTypes();

		refreshList();

		return rootView;
	}

	@Override
	public void onResume()
	{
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
		attention = args.getString("Attention");
		privilegePrice = args.getInt("PrivilegePrice");

	}

	private void initViews()
	{
		noticeText = (TextView) rootView.findViewById(R.id.noticeContentTextView);
		
		listView = (LinearLayoutForListView) rootView
				.findViewById(R.id.typeListView);
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View footerView = inflater.inflate(
				R.layout.activity_ticketdetail_info_footer, null, false);
	}

	

	public void refreshList()
	{
		// A new adapter is built on each call from the current ticketList, the same raw JSON and
		// privilegePrice.
		adapter = new TicketTypeBookAdapter(this, this.listView, this.jsonDetail, privilegePrice);
		

		adapter.setData(ticketList);
		listView.setAdapter(adapter);

		noticeText.setText(attention);
		
	}

	private void parseTicketTypes()
	{
		try
		{
			// Created before parsing, so refreshList gets an empty list rather than null if
			// jsonDetail cannot be parsed.
			this.ticketList = new ArrayList<Map<String, Object>>();

			JSONArray jsonArray = new JSONArray(jsonDetail);
			JSONObject detailInfo = (JSONObject) jsonArray.get(0);

			String trafficInfo = detailInfo.get("DriveType").toString();
			JSONArray typeArray = new JSONArray(trafficInfo);

			for (int i = 0; i < typeArray.length(); i++)
			{
				JSONObject type = (JSONObject) typeArray.get(i);

				Map<String, Object> tempMap = new HashMap<String, Object>();
				// "PPRODID" must be an int and is stored under "ID"; the other fields stay
				// strings. A missing key ends the loop, keeping earlier types.
				tempMap.put("ID", type.getInt("PPRODID"));
				tempMap.put("Title", type.getString("Title"));
				tempMap.put("OriginalPrice", type.getString("OriginalPrice"));
				tempMap.put("DefaultPrice", type.getString("DefaultPrice"));
				tempMap.put("BookingMin", type.getString("BookingMin"));
				tempMap.put("BookingMax", type.getString("BookingMax"));
				tempMap.put("Include", type.getString("Include"));

				ticketList.add(tempMap);
			}

			// Read only after every type parsed, so any bad entry leaves the Attention argument in
			// place.
			attention = detailInfo.getString("Attention");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

}
