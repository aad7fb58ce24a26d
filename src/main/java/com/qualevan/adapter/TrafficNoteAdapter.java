/*
 * Shows traffic notes rendered from HTML, each with a title and an expand or collapse arrow. Each
 * row map must already hold lines and isOpen, which getView applies. After binding, a
 * LineCountTask checks the rendered line count. For notes longer than four lines it installs a
 * FeeToggleListener, which changes both the view and those two map values.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

public class TrafficNoteAdapter extends BaseListAdapter {

	public TrafficNoteAdapter(Context context, ListView parent) {
		super(context, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only on first inflation; recycled rows reuse the ViewHolder stored
		// in their tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.info_list_traffic_item, null, false);
			viewHolder = new ViewHolder();
			
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.rl_traffic_item);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_traffic_name);
			viewHolder.noteView = (TextView) convertView.findViewById(R.id.tv_traffic_intro);
			
			viewHolder.openArrow = (ImageView) convertView.findViewById(R.id.feeOpenClickImg);
			viewHolder.closeArrow = (ImageView) convertView.findViewById(R.id.feeCloseClickImg);
			viewHolder.feeToggleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fee_click_layout);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder =  (ViewHolder) convertView.getTag();
		}
		
		Map<String, Object> map = data.get(position);
		
		viewHolder.titleView.setText(map.get("Title").toString());
		viewHolder.noteView.setText(Html.fromHtml(map.get("Note").toString()));
		// lines is parsed from its string form, so it may be stored as an Integer or as a numeric
		// string; a non-numeric value throws NumberFormatException.
		viewHolder.noteView.setLines(Integer.valueOf(map.get("lines").toString()));
		
		if(!Boolean.valueOf(map.get("isOpen").toString())){
			viewHolder.openArrow.setVisibility(View.VISIBLE);
			viewHolder.closeArrow.setVisibility(View.GONE);
		}else{
			viewHolder.openArrow.setVisibility(View.GONE);
			viewHolder.closeArrow.setVisibility(View.VISIBLE);
		}
		
		// A new task is started on every bind, including each rebind of a recycled row.
		LineCountTask task = new LineCountTask(this, viewHolder, position);
		task.execute();
		return convertView;
	}
	
	static class ViewHolder {
		TextView titleView;
		TextView noteView;
		LinearLayout itemLayout;
		ImageView openArrow;
		ImageView closeArrow;
		RelativeLayout feeToggleLayout;
	}
}
