/*
 * Shows selectable ticket types, each with a title, a current price, a struck-through original
 * price and a checkbox bound to the row map's IsSelected value. Rows are recycled through a tagged
 * ViewHolder. Each bind attaches a new TicketTypeCheckListener for its position, which flips
 * IsSelected in the same map.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

public class TicketTypeCheckAdapter extends BaseListAdapter {
	public TicketTypeCheckAdapter(Context context, LinearLayoutForListView parent) {
		super(context, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket_type_list_item, null, false);
			viewHolder = new ViewHolder();
			
			viewHolder.title = (TextView) convertView.findViewById(R.id.ticketTypeTextView);
			viewHolder.nowPrice = (TextView) convertView.findViewById(R.id.nowPriceTextView);
			viewHolder.oldPrice = (TextView) convertView.findViewById(R.id.oldPriceTextView);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ticketCheckBox);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =  (ViewHolder) convertView.getTag();
		}
		
		Map<String, Object> map = data.get(position);
		
		viewHolder.title.setText(map.get("Title").toString());
		viewHolder.nowPrice.setText(map.get("DefaultPrice").toString());
		viewHolder.oldPrice.setText("￥"+map.get("OriginalPrice").toString());
		
		// setFlags replaces the paint's whole flag set with the strike-through flag instead of
		// adding it to the existing flags.
		viewHolder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.checkBox.setVisibility(View.VISIBLE);
		// IsSelected is read through toString here, but the listener casts it to Boolean, so it
		// must be stored as a Boolean.
		viewHolder.checkBox.setChecked(Boolean.valueOf(map.get("IsSelected").toString()));
		// Replacing the listener on every bind ties a recycled checkbox to its current position.
		viewHolder.checkBox.setOnCheckedChangeListener(new TicketTypeCheckListener(this, position));
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView title;
		TextView nowPrice;
		TextView oldPrice;
		TextView unusedText;
		CheckBox checkBox;
	}
}
