/*
 * Lists the sites of a SiteList by their Title, inflating a new row per call and attaching one
 * shared click listener to every row. The list stays empty until setSiteList supplies data.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.main.SiteList;

public class SiteListAdapter extends BaseAdapter {
	private View.OnClickListener clickListener;
	public Context context = null;
	public SiteList siteList = null;

	public SiteListAdapter(Context context) {
		this.context = context;
	}

	public void setSiteList(SiteList siteList) {
		this.siteList = siteList;
	}
	
	public SiteList getSiteList() { return siteList; }

	@Override
	public int getCount() {
		// A null SiteList counts as zero rows, so the list never calls getItem or getView before
		// data is set.
		if (this.siteList != null) { return siteList.data.size(); } 
		else { return 0; }
	}

	@Override
	public Object getItem(int position) { return this.siteList.data.get(position); }

	@Override
	public long getItemId(int position) { return position; }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {		
		View convertedView = null;
		LayoutInflater inflater = LayoutInflater.from(context);
		convertedView = inflater.inflate(R.layout.info_list_site_item, null, false);
		// The row's id is set to its position, letting the shared click listener tell rows apart.
		convertedView.setId(position);
		TextView textView = (TextView) convertedView.findViewById(R.id.siteTextView);
		textView.setText(siteList.data.get(position).Title);
		// Only rows built after setClickListener get the listener; rows already shown keep none
		// until rebuilt.
		if (clickListener != null) { convertedView.setOnClickListener(clickListener); }  
		return convertedView;
	}
	
	public void setClickListener(View.OnClickListener clickListener) { this.clickListener = clickListener; }

}
