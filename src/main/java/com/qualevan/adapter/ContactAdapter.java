/*
 * Binds a list of SimpleItem objects to rows that each show a name line and a phone line, the
 * phone text coming from getTitle. The list is held by reference and can be swapped with setItems;
 * getCount reads its size, and getView fills the row for each position.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.model.SimpleItem;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter{
	private LayoutInflater inflater;	
	ArrayList<SimpleItem> items;
	
	public ContactAdapter(Context context,ArrayList<SimpleItem> items){
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	class ViewHolder {
		TextView nameView;
		TextView phoneView;
	}

	public ArrayList<SimpleItem> getItems() {
		return items;
	}


	/**
	 * Replaces only the list reference; nothing here asks the attached view to redraw.
	 */
	public void setItems(ArrayList<SimpleItem> items) {
		this.items = items;
	}


	@Override
	public int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the boxed position, not the SimpleItem stored at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; the passed convertView is overwritten rather than
		// reused.
		convertView = inflater.inflate(R.layout.contact_item, null);
		ViewHolder holderView = new ViewHolder();
		holderView.nameView = (TextView) convertView.findViewById(R.id.mname);
		holderView.phoneView = (TextView) convertView
				.findViewById(R.id.msisdn);
		convertView.setTag(holderView);

		holderView.nameView.setText(items.get(position).getName());
		holderView.phoneView.setText("手机: "+items.get(position).getTitle());
		return convertView;
	}
	
	class SimpleHolder{
		TextView textView;
	}
}
