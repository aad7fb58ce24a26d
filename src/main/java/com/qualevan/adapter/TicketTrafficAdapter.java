/*
 * Fills the traffic rows of a ticket screen from the row maps held by the base adapter, showing a
 * route name, start point, destination and route notes. Views are reused through a ViewHolder
 * stored as the row's tag, so findViewById runs only when a row is first inflated.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

public class TicketTrafficAdapter extends BaseListAdapter {

	public TicketTrafficAdapter(Context context, LinearLayoutForListView parent) {
		super(context, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ticket_trafic_list_item, null, false);
			viewHolder = new ViewHolder();
			
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.TrafficNameTV);
			viewHolder.startAddrView = (TextView) convertView.findViewById(R.id.AddrTitleStart);
			viewHolder.destAddrView = (TextView) convertView.findViewById(R.id.AddrTitleDest);
			viewHolder.notesView = (TextView) convertView.findViewById(R.id.TrafficNotesTextView);
			
			convertView.setTag(viewHolder);
		}else{
			// A recycled row must have been inflated by this method, since its tag is cast to this
			// ViewHolder.
			viewHolder =  (ViewHolder) convertView.getTag();
		}
		
		// Each of the four keys must be present, since toString is called on every value; the last
		// three values get a fixed label prefix.
		Map<String, Object> map = data.get(position);
		
		viewHolder.nameView.setText(map.get("TrafficName").toString());
		viewHolder.startAddrView.setText("出发地："+map.get("AddrTitleStart").toString());
		viewHolder.destAddrView.setText("目的地："+map.get("AddrTitleDest").toString());
		viewHolder.notesView.setText("路线："+map.get("TrafficNotes").toString());
		return convertView;
	}
	
	static class ViewHolder {
		TextView nameView;
		TextView startAddrView;
		TextView destAddrView;
		TextView notesView;
	}
}
