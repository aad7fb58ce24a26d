/*
 * Binds sort option rows showing each row map's Name and Desc, reusing recycled views through a
 * SortHolder kept in the view tag.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

/**
 * 排序适配器
 */
public class SortAdapter extends BaseListAdapter {

	public SortAdapter(Context context, ListView listView) {
		super(context, listView);
	}
	
	static class SortHolder {
		TextView nameText;
		TextView descText;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SortHolder sortHolder;
		// Views are inflated and looked up only for a new row; a recycled row's holder comes from
		// its tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.sort_list_item, null, false);
			sortHolder = new SortHolder();
			sortHolder.nameText = (TextView) convertView.findViewById(R.id.sortTextView);
			sortHolder.descText = (TextView) convertView.findViewById(R.id.sortDescTextView);
			convertView.setTag(sortHolder);
		} else {
			sortHolder = (SortHolder) convertView.getTag();
		}
		
		Map map = this.data.get(position);
		// Name and Desc must both be present, since toString is called on each.
		sortHolder.nameText.setText(map.get("Name").toString());
		sortHolder.nameText.setTextColor(Color.BLACK); // 设置字体颜色为黑色
		sortHolder.descText.setText(map.get("Desc").toString());
		return convertView;
	}

}
