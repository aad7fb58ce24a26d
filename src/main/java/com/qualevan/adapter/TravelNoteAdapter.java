/*
 * Lists travel notes with a title, author, creation time, view count and a picture loaded from the
 * map's PicUrl. Rows are recycled through a ViewHolder kept in the row tag, and every bind
 * refreshes all fields from the row map at that position.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.util.DateUtil;

import java.util.Map;

import me.lib.fine.FineBitmap;

public class TravelNoteAdapter extends BaseListAdapter {

	public TravelNoteAdapter(Context context, ListView parent) {
		super(context, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.info_list_travel_notes_item, null, false);
			viewHolder = new ViewHolder();
			
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
			viewHolder.authorView = (TextView) convertView.findViewById(R.id.authorContentTextView);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.dateTextView);
			viewHolder.browseCountView = (TextView) convertView.findViewById(R.id.browseCountTextView);
			
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder =  (ViewHolder) convertView.getTag();
		}
		
		// The image view is tagged with the row position before the picture is requested through
		// FineBitmap.
		viewHolder.imageView.setTag(Integer.valueOf(position));
		Map<String, Object> map = data.get(position);
		
		viewHolder.titleView.setText(map.get("Title").toString());
		// Author and BrowseCount get fixed label prefixes; each key used here must be present,
		// because toString is called on its value.
		viewHolder.authorView.setText("作者: "+map.get("Author").toString());
		// CreateTime is passed as a string to DateUtil with the pattern yyyy-MM-dd HH:mm, so the
		// shown time has minute precision.
		viewHolder.dateView.setText(DateUtil.formatDate(map.get("CreateTime").toString(), "yyyy-MM-dd HH:mm"));
		viewHolder.browseCountView.setText("浏览: "+map.get("BrowseCount").toString());
		
		String url = map.get("PicUrl").toString();
		FineBitmap.display(viewHolder.imageView, url);
		return convertView;
	}
	
	static class ViewHolder {
		TextView titleView;
		ImageView imageView;
		TextView authorView;
		TextView dateView;
		TextView browseCountView;
	}
}
