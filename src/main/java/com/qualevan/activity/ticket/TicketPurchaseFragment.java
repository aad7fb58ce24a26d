/*
 * Shows a ticket's purchase notice, which is the "Buy" string of the first element of the JSON
 * array passed in the arguments under "jsonDetail". onCreateView reads the argument, finds the
 * text view, parses, then displays. That order matters because showNotice reads both the view and
 * the parsed string. On resume it posts message 0 to the scrollHandler of the host
 * TicketsDetailActivity_zsh.
 */
package com.qualevan.activity.ticket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketPurchaseFragment extends Fragment {
	private View rootView = null;
	private String jsonDetail = null; // json
	private TextView purchaseNoticeText = null;
	private String buyNotice = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_ticketdetail_purchase, container,
				false);

		readArguments();
		bindViews();
		parseBuyNotice();
		showNotice();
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
		purchaseNoticeText = (TextView)rootView.findViewById(R.id.purchaseNoticeContentTextView);
	}
	
	public void showNotice(){
		purchaseNoticeText.setText(buyNotice);
	}
	
	private void parseBuyNotice(){
		try {
			JSONArray detailResult = new JSONArray(jsonDetail);
			JSONObject mywebsy = (JSONObject) detailResult.get(0);
			// On any JSONException, such as bad JSON, an empty array or no Buy key, buyNotice
			// stays null and showNotice passes null to setText.
			buyNotice = mywebsy.getString("Buy");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
