/*
 * Supplies the day grid with one check box cell per row map, labelled by its Name entry, and
 * tracks a single selected position in selectedIndex. getView checks only the cell at that index
 * and gives each box a DayCheckClickListener, which moves the selection and writes the new index
 * back into this adapter.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.qualevan.R;

import java.util.List;
import java.util.Map;

public class DayGridAdapter extends BaseAdapter {

	public Context context = null;
	public List<Map<String, Object>> data = null;
	public GridView gridView = null;
	/**
	 * Starts at 0, so the first cell is checked until the user taps another; getSelectedIndex
	 * reads it.
	 */
	public int selectedIndex = 0;

	public DayGridAdapter(Context context, GridView gridView) {
		this.context = context;
		this.gridView = gridView;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list are what the grid reads.
	 */
	public void setData(List<Map<String, Object>> data) {
		this.data = data;
	}

	public List<Map<String, Object>> getData() {
		if (null != data)
			return data;
		return null;
	}

	@Override
	public int getCount() {
		if (null != data)
			return data.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (null != data)
			return data.get(position);
		return null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DayViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_view_item, null, false);
			holder = new DayViewHolder();
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.gv_dayBtn);
			convertView.setTag(holder);
		} else {
			holder = (DayViewHolder) convertView.getTag();
		}

		Map<String, Object> map = data.get(position);

		holder.checkBox.setText(map.get("Name").toString());

		// Only the cell at selectedIndex is checked; every other cell, recycled or not, is cleared.
		holder.checkBox.setChecked(position == selectedIndex);

		holder.checkBox.setOnClickListener(new DayCheckClickListener(this, parent, position));
		return convertView;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	class DayViewHolder {
		CheckBox checkBox = null;
	}

}
