/*
 * Lists the sites of a SiteList by their Title for a selector, reusing recycled rows through a
 * holder in the view tag. It can be built from a Context with a ListView or a
 * LinearLayoutForListView, or from a Fragment; each constructor fills only one of the two list
 * fields, leaving the other null.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.main.Site;
import com.qualevan.bean.main.SiteList;
import com.qualevan.view.LinearLayoutForListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SiteSelectorAdapter extends BaseAdapter {
	public Context context = null;
	public SiteList siteList = null;
	
	public URL url = null;
	public HttpURLConnection connection = null;
	public InputStream stream = null;
	
	public ListView listView = null;
	public LinearLayoutForListView linearListView = null;
	
	public SiteSelectorAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}
	
	public SiteSelectorAdapter(Context context, LinearLayoutForListView linearListView) {
		this.context = context;
		this.linearListView = linearListView;
	}
	
	public SiteSelectorAdapter(Fragment fragment, LinearLayoutForListView linearListView) {
		// The fragment must be attached when this runs, as its activity's application context is
		// taken here.
		this.context = fragment.getActivity().getApplicationContext();
		this.linearListView = linearListView;
	}
	
	public void setSiteList(SiteList siteList) {
		this.siteList = siteList;
	}
	
	public SiteList getSiteList() { return siteList; }
	
	@Override
	public int getCount() {
		// With no SiteList the count is zero, so getItem and getView, which read siteList.data
		// directly, are reached only after setSiteList.
		if (this.siteList != null) { return siteList.data.size(); } 
		else { return 0; }
	}

	@Override
	public Object getItem(int position) { return this.siteList.data.get(position); }

	@Override
	public long getItemId(int position) { return position; }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SiteSelectorHolder siteHolder = null; 
		// Inflate and look up the title view only when no recycled row is given.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.travel_selector_list_item, null, false);
			siteHolder = new SiteSelectorHolder();
			siteHolder.titleText = (TextView) convertView.findViewById(R.id.tv_travel_selector_title);
			convertView.setTag(siteHolder);
		} else { siteHolder = (SiteSelectorHolder) convertView.getTag();}
		Site site = this.siteList.data.get(position);
		siteHolder.titleText.setText(site.Title);
		return convertView;
	}
	
	static class SiteSelectorHolder { TextView titleText; }

}
