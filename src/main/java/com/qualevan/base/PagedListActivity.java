/*
 * Base activity for a pull-to-refresh list whose pages are fetched in the background. onCreate
 * resets the list, lets the subclass set up views and data, then starts the first fetch. Refresh
 * and load-more run RefreshRunnable or LoadMoreRunnable on new threads; these post a result code
 * to ResultHandler, which calls the subclass's onDataLoaded and clears the loading flag. adapter
 * must be set by the subclass before the first result arrives, since ResultHandler uses it.
 */
package com.qualevan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualevan.R;
import com.qualevan.adapter.BaseListAdapter;
import com.qualevan.model.ParamList;
import com.qualevan.view.xlist.XListView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public abstract class PagedListActivity extends Activity implements XListView.OnXListViewListener {
	public int page = 1;
	public XListView listView = null;
	public BaseListAdapter adapter = null;
	public List<Map<String, Object>> dataList = null;
	public List<Map<String, Object>> extraDataList = null;
	public List<Map<String, Object>> headerDataList = null;
	public RelativeLayout loadMoreLayout = null;
	public RelativeLayout listLayout = null;
	public ImageView backButton = null;
	public String title = null;
	public int requestPage = 1;
	public int totalCount = 0;
	public Boolean noMoreData = false;
	/**
	 * Set by onRefresh and onLoadMore and cleared by ResultHandler in every case; while it is
	 * true, neither method starts another thread.
	 */
	boolean loading;

	public boolean isLoading() {
		return loading;
	}

	public String requestUrl = null;
	public String requestUrlBase = null;
	public ParamList requestParams = null;
	public int pageSize = 10;
	public Context context = null;
	public String toastMessage = null;
	public int currentPage = 1;
	public int resultCount = 0;
	public String errorText = null;
	public Boolean hasMore = false;
	public String responseData = null;
	public String errorCode = null;
	public JSONArray jsonArray;

	public boolean enabled = true;
	
	/**
	 * Each task object is reused for every fetch and reads requestUrlBase and requestParams at the
	 * moment it runs.
	 */
	Runnable loadMoreTask = new LoadMoreRunnable(this);
	public Runnable refreshTask = new RefreshRunnable(this);
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// initViews must come before loadFirstPage, which uses loadMoreLayout and listView;
		// initData runs between them so the subclass can set up the request first.
		resetList();
		initViews();
		initData();
		loadFirstPage();
	}

	public void resetList() {
		dataList = null;
	}
	
	@Override
	public void onRefresh() {
		if (!loading) {
			loading = true;
			noMoreData = false;
			// RefreshRunnable sets requestPage back to 1 when it runs, so this value holds only
			// until the thread starts.
			requestPage = page;

			dataList = null;
			new Thread(refreshTask).start();
		}
	}

	@Override
	public void onLoadMore() {
		if (!loading) {
			loading = true;
			new Thread(loadMoreTask).start();
		}
	}
	
	/**
	 * Cleared when the first fetch starts and set back to true by ResultHandler after a refresh
	 * succeeds or fails, so a later loadFirstPage call can fetch again.
	 */
	boolean firstLoad = true;
	public void loadFirstPage() {
		if (firstLoad) {
			firstLoad = false;
			// The loading layout is shown and the list hidden until ResultHandler case 0 swaps
			// them.
			loadMoreLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			listView.setPullLoadMoreAble(true);
			new Thread(refreshTask).start();
		}
	}

	public void initViews() {
		listView = (XListView) findViewById(R.id.lv_product_list);
		listView.setXListViewListener(this);

		loadMoreLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMore);
		listLayout = (RelativeLayout) findViewById(R.id.product_listview_layout);
		backButton = (ImageView) findViewById(R.id.iv_back);

		backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so its
	 * messages are handled on the UI thread.
	 */
	Handler handler = new ResultHandler(this);
	
	/**
	 * Receives the raw data string on the UI thread. ResultHandler then hands dataList to the
	 * adapter, so this method is where the rows and noMoreData get their values.
	 */
	public abstract void onDataLoaded(String json);
	public abstract void initData();
	public abstract void showLoading();
}
