/*
 * Binds site rows showing only each row map's Name value, reusing recycled views through a
 * SiteHolder kept in the view tag.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

public class SiteAdapter extends BaseListAdapter{

	public SiteAdapter(Context context, ListView listView) {
		super(context, listView);
	}
	
	static class SiteHolder {
		TextView siteText;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SiteHolder siteHolder = null;
		// Views are looked up only when inflating a new row.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.info_list_site_item, null, false);
			siteHolder = new SiteHolder();
			siteHolder.siteText = (TextView) convertView.findViewById(R.id.siteTextView);
			convertView.setTag(siteHolder);
		} else {
			siteHolder = (SiteHolder) convertView.getTag();
		}
		Map map = this.data.get(position);
		// Name must be present in every row map, since toString is called on it.
		siteHolder.siteText.setText(map.get("Name").toString());
		return convertView;
	}
	
}
