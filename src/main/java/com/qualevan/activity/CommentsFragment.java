/*
 * Opens AddVisitorActivity when clicked, using request code 1 so the insured-person screen can
 * tell this result apart in onActivityResult.
 */
package com.qualevan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.CustomerAdapter;
import com.qualevan.base.TabbedDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.logic.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows paged comments for one product. The product ID comes from the "jsonDetail" argument, each
 * page is fetched on its own thread, and rows are appended to a shared list that the UI handler
 * redraws. One load runs loadPage, then CommentsLoader.run, then prepareRequest (URL and params
 * built from the page field), then the HTTP GET, then parseComments (appends rows and either
 * advances page or sets loadedAll), then uiHandler message 0, then showComments. onCreateView must
 * run before any load, because loading needs listView, comments and productId.
 */
public class CommentsFragment extends Fragment
{


	private View rootView = null;
	private String jsonDetail = null;

	private LinearLayoutForListView listView = null;
	private CustomerAdapter adapter = null;

	/**
	 * Rows gathered across all pages so far; filled on the loader thread and read by showComments
	 * after message 0.
	 */
	private List<Map<String, Object>> comments = null;

	private String productId = null;

	/**
	 * Set when a page returns fewer than pageSize rows or when page passes 6; cleared only by
	 * initViews.
	 */
	Boolean loadedAll = false;

	/**
	 * Next page to request; parseComments advances it only after a full page of pageSize rows.
	 */
	private int page = 1;
	private int pageSize = 10;

	/**
	 * Filled by prepareRequest at the start of each run(), then read straight away by the same
	 * thread for the GET.
	 */
	public String requestUrl;
	public ParamList requestParams;

	/**
	 * Toast text that CommentsUiHandler shows once loadedAll is true.
	 */
	String allLoadedMessage;
	Context context = null;
	
	private TextView emptyTextView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Kept for the toasts that CommentsUiHandler shows.
		context = getActivity().getApplicationContext();
		
		allLoadedMessage = "全部回访加载完成";

		parseArguments();


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.activity_detail_customer_zsh,
				container, false);

		// parseArguments already ran in onCreate; calling it again re-reads productId each time
		// the view is built.
		parseArguments();
		initViews();
		// initViews has just cleared comments and set page to 1, so this starts a fresh list.
		loadPage(1);

		return rootView;
	}

	public boolean canLoadMore()
	{
		// True only while listView.isShow() is false and loadedAll has not been set.
		return !listView.isShow() && !loadedAll;
	}

	public void loadPage(int page)
	{
		// The page argument only decides the delay inside CommentsLoader; the request itself uses
		// the fragment's page field.
		Thread loadThread = new Thread(new CommentsLoader(page));
		loadThread.start();
	}

	/**
	 * Both handlers are built with no Looper argument, so they bind to the looper of the thread
	 * that constructs the fragment.
	 */
	Handler loadHandler = new CommentsLoadHandler(this);

	Handler uiHandler = new CommentsUiHandler(this);

	@Override
	public void onResume()
	{
		System.out.println("onResume");
		
		// The host must be a TabbedDetailActivity, otherwise this cast throws ClassCastException.
		TabbedDetailActivity host = (TabbedDetailActivity) getActivity();
		host.scrollHandler.sendEmptyMessage(0);
		
		super.onResume();
	}

	

	private void parseArguments()
	{
		// Accepts either a JSON array whose first object holds "ID" or a single object with "ID".
		// If both parses fail, productId keeps its previous value, which is null on the first
		// call.
		jsonDetail = getArguments().getString("jsonDetail");
		try
		{
			JSONArray jsonArray = new JSONArray(jsonDetail);
			JSONObject detailInfo = (JSONObject) jsonArray.get(0);

			productId = detailInfo.getString("ID");
		}
		catch (JSONException e)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonDetail);
				productId = jsonObject.getString("ID");
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}

			e.printStackTrace();
		}

		System.out.println("productId");
	}

	private void initViews()
	{
		emptyTextView = (TextView) rootView.findViewById(R.id.tv_none_customer);
		// A new list and page 1 drop any rows from an earlier view.
		comments = new ArrayList<Map<String, Object>>();
		page = 1;
		loadedAll = false;

		listView = (LinearLayoutForListView) rootView
				.findViewById(R.id.customer_linearlayoutforlistview);

		System.out.println("initController");

	}
	


	public void prepareRequest()
	{
		// Example: once parseComments has advanced page to 7, this sets loadedAll, but the page-7
		// request is still built and sent below.
		if (page > 6)
		{
			loadedAll = true;
		}

		this.requestUrl = ApiUrls.COMMENTS_LIST_URL;
		this.requestParams = new ParamList();
		this.requestParams.addItem("ProductID", productId);
		this.requestParams.addItem("Size", String.valueOf(pageSize));
		this.requestParams.addItem("page", String.valueOf(page));
	}

	private class CommentsLoader implements Runnable
	{
		/**
		 * Used only for the page-2 delay; prepareRequest reads the outer fragment's page field
		 * instead.
		 */
		private int page;

		private CommentsLoader(int page)
		{
			this.page = page;
		}

		@Override
		public void run()
		{
			prepareRequest();
			try
			{
				// Only a loader created with page 2 waits 2000 ms before sending its request.
				if (page == 2)
				{
					try
					{
						Thread.sleep(2000);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

				// The reply must be a JSON object holding a "data" object; otherwise the
				// JSONException skips the UI message, so nothing is redrawn.
				JSONObject response = new JSONObject(HttpGetHelper.sendGet(
						requestUrl, requestParams));

				System.out.println(response.toString());

				parseComments(response.getJSONObject("data").toString());

				// Sent even when parseComments caught its own parse error, so the list is redrawn
				// with whatever rows it already held.
				uiHandler.sendEmptyMessage(0);
			}
			catch (JSONException e)
			{
				LogUtil.dTag("error", e.toString());
			}
		}
	}

	public void showComments()
	{
		// Each call builds a new adapter over the whole accumulated list.
		adapter = new CustomerAdapter(getActivity(), listView);
		adapter.setData(comments);
		listView.setAdapter(adapter);
		System.out.println("initInfo");
		this.hideLoading();
		// The empty-state text shows only when no rows have been gathered at all.
		if (comments.size() == 0) {
			emptyTextView.setVisibility(View.VISIBLE);
		}
		else {
			emptyTextView.setVisibility(View.GONE);
		}
	}
	
	public void showLoading() {
		if (!listView.isShow())
		{
			// A new footer view is inflated on each call that passes the isShow() check.
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View footerView = inflater.inflate(
					R.layout.activity_progress_zsh, null);
			System.out.println("go");
			listView.showFooter(footerView);
		}
	}
	
	public void hideLoading() {
		listView.hideFooter();
	}
	
	private void parseComments(String json)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonCustomerArray = jsonObject
					.getJSONArray("CommentsInfo");

			// Example: with pageSize 10, a page of 10 rows moves page from 1 to 2, while a page of
			// 7 rows sets loadedAll and leaves page as it is.
			if (jsonCustomerArray.length()<pageSize)
			{
				loadedAll = true;
			}
			else {
				page++;
			}


			// Each row copies eight named fields. get() throws on a missing key, which ends the
			// loop; rows added before it are kept, and page or loadedAll has already been updated.
			for (int i = 0; i < jsonCustomerArray.length(); i++)
			{
				JSONObject jsonCustomerIntro = jsonCustomerArray
						.getJSONObject(i);

				Map<String, Object> tempMap = new HashMap<String, Object>();

				tempMap.put("FullName", jsonCustomerIntro.get("FullName"));
				tempMap.put("RvTime", jsonCustomerIntro.get("RvTime"));
				tempMap.put("TotalScores",
						jsonCustomerIntro.get("TotalScores"));
				tempMap.put("TrafficScores",
						jsonCustomerIntro.get("TrafficScores"));
				tempMap.put("LiveScores",
						jsonCustomerIntro.get("LiveScores"));
				tempMap.put("PrivateScores",
						jsonCustomerIntro.get("PrivateScores"));
				tempMap.put("Notes",
						jsonCustomerIntro.get("Notes"));

				tempMap.put("rw",
						jsonCustomerIntro.get("rw"));

				comments.add(tempMap);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

}
