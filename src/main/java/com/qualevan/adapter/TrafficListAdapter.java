/*
 * Displays a mixed list of traffic title rows and detail rows, chosen for each row by the map's
 * type value, "0" or "1". Title rows carry a choose button wired to TrafficChooseClickListener,
 * hidden once that title is selected. Detail rows show route, direction, times and cities, with a
 * checkbox wired to TrafficCheckListener and a buy button. Every call inflates a new row, and the
 * ViewHolder serves only as local storage.
 */
package com.qualevan.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

public class TrafficListAdapter extends BaseListAdapter {
	/**
	 * Set only by the Activity constructor; the choose listener reads it to return a result.
	 */
	Activity activity;
	private Fragment fragment;

	public TrafficListAdapter(Activity activity, ListView parent) {
		// The base adapter gets the application context, which is used for inflation, while the
		// Activity itself is kept for returning results.
		super(activity.getApplicationContext(), parent);
		this.activity = activity;
	}
	
	public TrafficListAdapter(Fragment fragment,LinearLayoutForListView parent){
		super(fragment, parent);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = data.get(position);
		ViewHolder viewHolder = new ViewHolder();
		// A type other than "0" or "1" matches neither branch, and the convertView passed in is
		// returned unchanged.
		if(map.get("type").toString().equals("0")){
				convertView = LayoutInflater.from(context).inflate(R.layout.info_list_title, null, false);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_list_title);
				viewHolder.titleView.setText(map.get("title").toString());
				viewHolder.chooseButton = (Button) convertView.findViewById(R.id.bt_choose_traffic);
				viewHolder.chooseButton.setOnClickListener(new TrafficChooseClickListener(this, position));
				if(Boolean.valueOf(map.get("IsSelected").toString())){
					viewHolder.chooseButton.setVisibility(View.GONE);
				}else{
					viewHolder.chooseButton.setVisibility(View.VISIBLE);
				}
		}
		if(map.get("type").toString().equals("1")){
			convertView = LayoutInflater.from(context).inflate(R.layout.trafic_info_item, null, false);
		
			viewHolder.trafficInfoView = (TextView) convertView.findViewById(R.id.tv_traffic_info);
			// Joins the two titles with a slash, so titles A and B show as A/B.
			viewHolder.trafficInfoView.setText(map.get("PBAS1Title").toString()+"/"+map.get("PPROD1Title").toString());
			
			viewHolder.trafficModeView = (TextView) convertView.findViewById(R.id.tv_traffic_mode);
			// Each 0 becomes the outbound label and each 1 the return label, then PostponeDay is
			// appended; TrifficMode "1" with PostponeDay "2" gives the return label followed by 2.
			viewHolder.trafficModeView.setText(map.get("TrifficMode").toString().replaceAll("0", "去程").replaceAll("1", "回程")+map.get("PostponeDay").toString());
			
			viewHolder.startTimeView = (TextView) convertView.findViewById(R.id.tv_start_time);
			viewHolder.startTimeView.setText(map.get("StartTime").toString());
			
			viewHolder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time);
			viewHolder.endTimeView.setText(map.get("EndTime").toString());
			
			viewHolder.startCityView = (TextView) convertView.findViewById(R.id.tv_travel_start_city);
			viewHolder.startCityView.setText(map.get("BeginPlace").toString());
			
			viewHolder.endCityView = (TextView) convertView.findViewById(R.id.tv_travel_end_city);
			viewHolder.endCityView.setText(map.get("ArrivePlace").toString());
			
			viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_trafic_choose);
			
			viewHolder.buyButton = (Button) convertView.findViewById(R.id.bt_permit_buy);
			
			// PermitDel "0" locks the checkbox in the checked state; the listener is attached
			// afterwards, so this forced check is not written to IsSelected.
			if(map.get("PermitDel").toString().equals("0")){
				viewHolder.selectCheckBox.setChecked(true);
				viewHolder.selectCheckBox.setClickable(false);
			}
			viewHolder.selectCheckBox.setOnCheckedChangeListener(new TrafficCheckListener(this, position));
			
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			if(map.get("PermitBuy").toString().equals("0")){
				viewHolder.buyButton.setVisibility(View.INVISIBLE);				
			}
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView titleView;
		Button chooseButton;
		
		TextView trafficInfoView;
		TextView trafficModeView;
		TextView startTimeView;
		TextView endTimeView;
		
		TextView startCityView;
		TextView endCityView;
		CheckBox selectCheckBox;
		
		Button buyButton;
	}
}
