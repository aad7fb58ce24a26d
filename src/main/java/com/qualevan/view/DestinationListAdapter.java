/*
 * Supplies a list view with rows built from maps, each read for its "Title" and "sortLetters"
 * keys, and puts a letter header above the first row of each letter group. The list is shared, not
 * copied, and setItems swaps it and asks the list to redraw. The SectionIndexer methods treat a
 * section as the character code of a row's first sort letter, and getView uses them to pick which
 * rows get a header.
 */
package com.qualevan.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.qualevan.R;

import java.util.List;
import java.util.Map;

public class DestinationListAdapter extends BaseAdapter implements SectionIndexer
{
	private List<Map<String,Object>> items = null;

	private Context context;

	public Object getItem(int position) {
		return getRowData(position);
	}

	public DestinationListAdapter(Context context, List<Map<String,Object>> items)
	{
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return this.items.size();
	}

	public Map<String,Object> getRowData(int index) {
		return this.items.get(index);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Map<String,Object> item = this.items.get(position);
		// A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
		// and looked up.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.info_list_destination_item, null);
			viewHolder.titleView = ((TextView)convertView.findViewById(R.id.title));
			viewHolder.catalogView = ((TextView)convertView.findViewById(R.id.catalog));
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		int section = getSectionForPosition(position);
		// A header shows only on the first row of its section: with sort letters "A", "A", "B" the
		// sections are 65, 65, 66, so rows 0 and 2 show "A" and "B" and row 1 hides its header.
		if (position == getPositionForSection(section)) {
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(item.get("sortLetters").toString());
		}
		else {
			viewHolder.catalogView.setVisibility(View.GONE);
		}

		viewHolder.titleView.setText(item.get("Title").toString());

		return convertView;
	}

	public int getSectionForPosition(int position)
	{
		// The section number is the char value of the first sort letter, so "B" gives 66; an empty
		// sortLetters string throws here.
		return this.items.get(position).get("sortLetters").toString().charAt(0);
	}

	final static class ViewHolder
	{
		TextView catalogView;
		TextView titleView;
	}

	/**
	 * Linear scan from the top, comparing the upper-cased first letter with the section code; -1
	 * means no row matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (this.items.get(i).get("sortLetters").toString().toUpperCase().charAt(0) == section) {
				return i;
			}
		}

		return -1;
	}

	private String getSortLetter(String name)
	{
		String letter = name.trim().substring(0, 1).toUpperCase();

		if (!letter.matches("[A-Z]")) {
			letter = "#";
		}

		return letter;
	}

	public Object[] getSections()
	{
		return null;
	}

}
