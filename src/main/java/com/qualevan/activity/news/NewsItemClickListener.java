/*
 * Opens the detail screen for a tapped news row, passing its ID and ServerType. It then records
 * the ID in the parent NewsTabFragment's read set and redraws the list so that title takes the
 * read colour.
 */
package com.qualevan.activity.news;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.qualevan.bean.news.DetailNew;

import me.lib.logic.MyIntent;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final NewsListFragment fragment;

	NewsItemClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DetailNew d = (DetailNew) ((Adapter) parent.getAdapter())
				.getItem(position);
		MyIntent intent = MyIntent.create(fragment.context,
				NewsDetailActivity.class);
		intent.put("NewsID", d.ID);
		intent.put("ServerType", d.ServerType);
		intent.start();
		((NewsTabFragment) fragment.getParentFragment()).readedStore.readedIds
				.add(d.ID);
		fragment.adapter.notifyDataSetChanged();

	}

}
