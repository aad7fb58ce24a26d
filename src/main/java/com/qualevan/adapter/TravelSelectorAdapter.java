/*
 * Shows a list with one text view per row, taking each row's text from the Name key of the base
 * adapter's row map.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

public class TravelSelectorAdapter extends BaseListAdapter {

	public TravelSelectorAdapter(Context context, ListView parent) {
		super(context, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a newly inflated row runs findViewById; a recycled row gets its title view back
		// from the ViewHolder in its tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.travel_selector_list_item, null, false);
			viewHolder = new ViewHolder();
			
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_travel_selector_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =  (ViewHolder) convertView.getTag();
		}
		
		Map<String, Object> map = data.get(position);
		
		viewHolder.titleView.setText(map.get("Name").toString());
		return convertView;
	}
	
	static class ViewHolder {
		TextView titleView;
	}
}
