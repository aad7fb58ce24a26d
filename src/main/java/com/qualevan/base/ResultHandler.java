/*
 * Applies fetch results on the UI thread. The two runnables store the response in the activity and
 * send an empty message whose code selects a case here. Success cases pass responseData to
 * onDataLoaded, push dataList into the adapter and stop the list's refresh or load-more indicator.
 * Failure cases show the network toast, and every case clears loading so the next fetch can start.
 */
package com.qualevan.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.qualevan.R;

class ResultHandler extends Handler {
	final PagedListActivity activity;
	
	ResultHandler(PagedListActivity activity) {
		this.activity = activity;
	}
	
	// 0: refresh loaded, 1: more loaded, 2: refresh failed, 3: load more failed
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.onDataLoaded(activity.responseData);
				
				// Setting this back to true lets a later loadFirstPage call run another first
				// fetch.
				activity.firstLoad = true;
				activity.adapter.setData(activity.dataList);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.stopRefresh();
				
				activity.loadMoreLayout.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
	
				// When onDataLoaded has set noMoreData, toastMessage is shown and pull-up loading
				// is turned off; otherwise pull-up is re-enabled.
				if (activity.noMoreData) {
					Toast.makeText(activity.context, activity.toastMessage,
							Toast.LENGTH_LONG).show();
					activity.listView.setPullLoadMoreAble(false);
				} else {
					activity.listView.setPullLoadMoreAble(true);
				}
	
				activity.loading = false;
				break;
	
			case 1:
				activity.onDataLoaded(activity.responseData);
				
				activity.adapter.setData(activity.dataList);
				System.out.println("123");
				activity.adapter.notifyDataSetChanged();
				activity.listView.stopLoadMore();
	
				// Unlike case 0, this case never turns pull-up loading back on; only a successful
				// refresh does.
				if (activity.noMoreData) {
					Toast.makeText(activity.context, activity.toastMessage,
							Toast.LENGTH_LONG).show();
					activity.listView.setPullLoadMoreAble(false);
				}
	
				activity.loading = false;
				break;
	
			case 2:
				activity.firstLoad = true;
				Toast.makeText(activity.context,
						activity.getResources().getString(R.string.string_toast_network), Toast.LENGTH_LONG).show();
				activity.loadMoreLayout.setVisibility(View.GONE);
				// After a failed refresh, both the loading layout and the list stay hidden.
				activity.listView.setVisibility(View.GONE);
				activity.loading = false;
				break;
	
			case 3:
				Toast.makeText(activity.context,
						activity.getResources().getString(R.string.string_toast_network), Toast.LENGTH_LONG).show();
				activity.listView.stopLoadMore();
				activity.loading = false;
				break;
		}
		super.handleMessage(msg);
	}
}
