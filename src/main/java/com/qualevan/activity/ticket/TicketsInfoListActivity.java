/*
 * Shows a paged list of scenic-spot tickets with destination, price-range, theme and sort filters,
 * built on PagedListActivity. showLoading turns the current filter fields into request parameters
 * for ApiUrls.TICKET_LIST_URL. onDataLoaded appends each returned ticket to dataList and advances
 * requestPage, and on the first successful reply it also builds the theme and destination filter
 * lists from that reply. Four popup lists share one overlay: filterState records which is open,
 * FilterClickListener opens or closes them one at a time, and onBackPressed closes the open one
 * before leaving. Tapping a ticket opens TicketsDetailActivity_zsh with its ID.
 */
package com.qualevan.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.DestinationAdapter;
import com.qualevan.adapter.TicketAdapter;
import com.qualevan.adapter.TravelSelectorAdapter;
import com.qualevan.base.PagedListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.ClickAnimator;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.ui.common.ScrollHideListener;
import com.qualevan.util.CommonUtils;
import com.qualevan.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketsInfoListActivity extends PagedListActivity {

	public ImageView searchBar;
	public RelativeLayout normalLayout;
	public RelativeLayout searchLayout;
	public ClearEditText searchEditText;
	public ImageView backButton;
	public ImageView searchButton;

	private LoadingView loadingView; //加载图标

	private List<Map<String, Object>> themeList = null; //主题列表
	private List<Map<String, Object>> destinationList = null; //目的地列表

	private List<Map<String, Object>> sortData = null;
	private List<Map<String, Object>> categoryData = null;

	
	public RelativeLayout optionPopup = null;

	public RelativeLayout destinationLayout = null; //目的地浮动列表


	public TextView titleText = null;

	
	public RelativeLayout firstLevelLayout = null; //目的地筛选菜单项
	public RelativeLayout secondLevelLayout = null;
	public RelativeLayout thirdLevelLayout = null;
	public RelativeLayout fourthLevelLayout = null; //主题筛选菜单项
	
	public LinearLayout fourthLevelContainer = null; 
	public LinearLayout thirdLevelContainer = null;
	public LinearLayout secondLevelContainer = null;
	
	public RelativeLayout startCityButton = null;
	public RelativeLayout sortButton = null; //排序筛选菜单项
	
	public TextView firstLevelText = null;
	public TextView secondLevelText = null;
	public TextView thirdLevelText = null;
	public TextView fourthLevelText = null;
	public TextView sortText = null;

	public ListView firstLevelList = null; //目的地浮动列表
	public ListView thirdLevelList = null;
	public ListView fourthLevelList = null; //主题浮动列表
	public ListView sortList = null; //排序浮动列表

	DestinationAdapter destinationAdapter = null;
	TravelSelectorAdapter thirdLevelAdapter = null;
	TravelSelectorAdapter fourthLevelAdapter = null;
	TravelSelectorAdapter sortAdapter = null;

	
	/**
	 * No filter is sent while a field holds its default: sortKey null, destinationId -1, keyword
	 * empty, themeId 0, priceRange empty or "0-0".
	 */
	String sortKey = null;
	int destinationId = -1;
	String keyword = "";
	public int themeId = 0;
	public String priceRange = "";
	
	ClickAnimator popupAnimator = new ClickAnimator();
	/**
	 * -1 when no popup is open; 1 destination, 2 price range, 3 theme, 4 sort, as set by
	 * FilterClickListener and read by onBackPressed.
	 */
	int filterState = -1;
	
	public LinearLayout privilegeLayout = null;
	public TextView privilegePriceText = null;
	/**
	 * Taken from the first ticket of the latest page; a positive value shows privilegeLayout.
	 */
	public int privilegePrice = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestPage and the layout are set before super.onCreate runs.
		requestPage = 1;

		setContentView(R.layout.activity_product_list);
		super.onCreate(savedInstanceState);

		loadingView=new LoadingView(this);
		loadingView.showLoading();
		title="景区门票";
		// showTitle reads titleText, which only initViews assigns, so initViews must have run by
		// the time this line is reached.
		showTitle();
		
	}

	@Override
	public void showLoading() {
		
		// Caps the list at six pages: once requestPage passes 6, for example 7 after six full
		// pages, noMoreData is set, while the parameters below are still built.
		if(dataList != null && requestPage > 6){
			noMoreData = true;
		}
		
		requestUrlBase = ApiUrls.TICKET_LIST_URL;

		requestParams = new ParamList();

		// Pages are requested 32 items at a time.
		requestParams.addItem("Size", "32");

		requestParams.addItem("page", String.valueOf(requestPage));
		
		// State=1 is sent until both themeList and destinationList exist, that is until a reply
		// has been parsed far enough to build them.
		if (themeList == null || destinationList == null) {
			requestParams.addItem("State", "1");
		}
		
		if (sortKey != null) {
			requestParams.addItem("Sort", sortKey);
		}
		
		if (destinationId != -1) {
			requestParams.addItem("DestinationID", String.valueOf(destinationId));
		}
		
		if(!keyword.equals("")){
			requestParams.addItem("StringLike", keyword);
		}
		
		// "0-0" counts as no price filter, the same as an empty range.
		if(!priceRange.equals("") && !priceRange.equals("0-0")){
			requestParams.addItem("Price", priceRange);
		}

		
		if(themeId!=0){
			requestParams.addItem("ThemeID", String.valueOf(themeId));
		}

		
		// The finish message depends on currentPage, a base-class field separate from requestPage.
		if (currentPage == 1) {
			toastMessage = "全部景区门票加载完成";
		} else {
			toastMessage = "全部景区门票搜索信息加载完成";
		}
		
	}

	@Override
	public void initViews() {
		super.initViews();
		
		privilegeLayout = (LinearLayout)findViewById(R.id.ll_lijian);
		privilegePriceText = (TextView)findViewById(R.id.text_privilegeprice);

		normalLayout = (RelativeLayout) findViewById(R.id.rl_product_normal);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_product_search);
		searchEditText = (ClearEditText) findViewById(R.id.et_product_search);

		searchBar = (ImageView) findViewById(R.id.iv_search_bar);
		searchBar.setOnClickListener(new SwitchToSearchListener(this));

		backButton = (ImageView) findViewById(R.id.bt_back);
		backButton.setOnClickListener(new SwitchToListListener(this));

		searchButton = (ImageView) findViewById(R.id.bt_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new SearchClickListener(this));

		fourthLevelContainer = (LinearLayout) findViewById(R.id.ll_forth);
		// fourthLevelContainer is shown and secondLevelContainer hidden, so the filter bar offers
		// destination, price range, theme and sort; the start-city button is hidden too.
		fourthLevelContainer.setVisibility(View.VISIBLE);
		
		thirdLevelContainer = (LinearLayout) findViewById(R.id.ll_third);
		secondLevelContainer = (LinearLayout) findViewById(R.id.ll_second);
		secondLevelContainer.setVisibility(View.GONE);
		firstLevelText = (TextView) findViewById(R.id.tv_first);
		firstLevelLayout = (RelativeLayout) findViewById(R.id.rl_first);
		firstLevelLayout.setOnClickListener(new FilterClickListener());
		destinationLayout = (RelativeLayout) findViewById(R.id.layout_choose_destination);
		firstLevelList = (ListView) findViewById(R.id.lv_first_level_list);
		thirdLevelText = (TextView) findViewById(R.id.tv_third);
		thirdLevelLayout = (RelativeLayout) findViewById(R.id.rl_third);
		thirdLevelLayout.setOnClickListener(new FilterClickListener());
		thirdLevelList = (ListView) findViewById(R.id.lv_third);
		fourthLevelText = (TextView) findViewById(R.id.tv_forth);
		fourthLevelLayout = (RelativeLayout) findViewById(R.id.rl_forth);
		fourthLevelLayout.setOnClickListener(new FilterClickListener());
		fourthLevelList = (ListView) findViewById(R.id.lv_forth);
		
		startCityButton = (RelativeLayout)findViewById(R.id.bt_start_city);
		startCityButton.setVisibility(View.GONE);
		sortButton = (RelativeLayout) findViewById(R.id.bt_sort);
		sortButton.setOnClickListener(new FilterClickListener());
		sortText = (TextView) findViewById(R.id.tv_sort);
		sortList = (ListView) findViewById(R.id.lv_sort_list);
		
		
		optionPopup = (RelativeLayout) findViewById(R.id.layout_option_popup);
		optionPopup.setOnClickListener(new FilterClickListener());
		
		titleText = (TextView)findViewById(R.id.tv_header_title);
		
		// Each popup list gets its own item listener; the destination and theme lists receive
		// their adapters later, in onDataLoaded.
		firstLevelList.setOnItemClickListener(new TitleItemClickListener(this));
		thirdLevelList.setOnItemClickListener(new ValueItemClickListener(this));
		fourthLevelList.setOnItemClickListener(new IdItemClickListener(this));
		sortList.setOnItemClickListener(new ShowItemClickListener(this));
		
		// listView is inherited; the listener is also given the bottom footer and privilegeLayout
		// to act on while scrolling.
		ScrollHideListener scrollListener = new ScrollHideListener(listView, findViewById(R.id.layout_bottom_footer), privilegeLayout);
		listView.setOnScrollListener(scrollListener);
		
	}
	
	@Override
	public void onBackPressed() {
		// Mirrors the close branches of FilterClickListener: hides the popup filterState names
		// plus the overlay and resets the state; only with nothing open does back leave the
		// activity.
		if(filterState == 1){
			destinationLayout.setVisibility(View.GONE);
			filterState = -1;
			optionPopup.setVisibility(View.GONE);
		}else if(filterState == 2){
			thirdLevelList.setVisibility(View.GONE);
			filterState = -1;
			optionPopup.setVisibility(View.GONE);
		}else if(filterState == 3){
			fourthLevelList.setVisibility(View.GONE);
			filterState = -1;
			optionPopup.setVisibility(View.GONE);
		}else if(filterState == 4){
			sortList.setVisibility(View.GONE);
			filterState = -1;
			optionPopup.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public void initData() {
		// Sets the base class's adapter field, so ticket rows are drawn by TicketAdapter.
		adapter = new TicketAdapter(this, listView);
		listView.setOnItemClickListener(new TicketItemClickListener());
		
		// Price-range and sort options are local, built once and kept across calls; theme and
		// destination options come from the server in onDataLoaded.
		if(categoryData == null){
			categoryData = CommonUtils.getSmallPriceRangeOptions();
		}
		
		thirdLevelAdapter = new TravelSelectorAdapter(this, thirdLevelList);
		thirdLevelAdapter.setData(categoryData);
		thirdLevelList.setAdapter(thirdLevelAdapter);
		
		if(sortData == null){
			sortData = CommonUtils.getPriceSortOptions();
		}
		
		sortAdapter = new TravelSelectorAdapter(this, sortList);
		sortAdapter.setData(sortData);
		sortList.setAdapter(sortAdapter);
	}
	
	@Override
	public void onDataLoaded(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);

			JSONArray ticketArray = new JSONArray(jsonObject.get("TicketList")
					.toString());

			// pageSize is a base-class field. A short page, such as 20 rows when pageSize is 32,
			// ends paging; a full page moves requestPage on so the next showLoading asks for the
			// following page.
			if(ticketArray.length() < pageSize){
				noMoreData = true;
			}else{
				requestPage ++;
			}
			// Only the first ticket's PrivilegePrice is used; with an empty page the previous
			// value is kept, and this method only ever shows privilegeLayout, never hides it.
			if(ticketArray.length() > 0){
				privilegePrice = ticketArray.getJSONObject(0).getInt("PrivilegePrice");
			}
			if(privilegePrice > 0){
				privilegeLayout.setVisibility(View.VISIBLE);
				privilegePriceText.setText(privilegePrice + "");
			}
			for (int i = 0; i < ticketArray.length(); i++) {
				
				JSONObject obj = (JSONObject) ticketArray.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// Every key must be present with a usable type. A failure stops the loop, keeps
				// rows already added and skips the theme and destination parsing below, so lists
				// still null stay null and the next request sends State=1 again.
				map.put("ID", obj.getInt("ID"));
				map.put("WebTitle", obj.getString("WebTitle"));
				map.put("SubTitle", obj.getString("SubTitle"));
				map.put("Destination", obj.getString("Destination"));
				map.put("DefaultPic", obj.getString("DefaultPic"));
				map.put("DefaultPrice", obj.getInt("DefaultPrice"));
				map.put("MapLng", obj.getDouble("MapLng"));
				map.put("MapLat", obj.getDouble("MapLat"));
				map.put("Product_Num", obj.getInt("Product_Num"));
				map.put("Preferential", obj.getInt("Preferential"));
				map.put("CutMoney", obj.getInt("CutMoney"));
				map.put("CutType", obj.getInt("CutType"));
				map.put("row", obj.getInt("row"));
				dataList.add(map);
			}
			
			// Built once per activity; later pages ignore TicketTheme. themeList is assigned
			// before its entries are parsed, so a failure partway leaves it non-null with the
			// themes read so far, and each theme's Title is stored under Name.
			if (themeList == null) {
				themeList = new ArrayList<Map<String, Object>>();
				JSONArray themes = new JSONArray(jsonObject.get("TicketTheme")
						.toString());
				for (int i = 0; i < themes.length(); i++) {
					JSONObject obj = (JSONObject) themes.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ID", obj.getInt("ID"));
					map.put("Name", obj.getString("Title"));
					themeList.add(map);
				}
				
				fourthLevelAdapter = new TravelSelectorAdapter(this, fourthLevelList);
				fourthLevelAdapter.setData(themeList);
				fourthLevelList.setAdapter(fourthLevelAdapter);
			}
			
			if (destinationList == null) {
				destinationList = new ArrayList<Map<String, Object>>();
				
				// An all-destinations entry with ID 0 is placed at position 0, ahead of the
				// server's destinations.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("ID", 0);
				map.put("Title", "全部目的地");
				destinationList.add(map);
				
				JSONArray destinations = new JSONArray(jsonObject.get(
						"TicketDestination").toString());
				for (int j = 0; j < destinations.length(); j++) {
					JSONObject obj = (JSONObject) destinations.get(j);
					Map<String, Object> myMap = new HashMap<String, Object>();
					myMap.put("ID", obj.getInt("ID"));
					myMap.put("Title", obj.getString("Title"));
					destinationList.add(myMap);
				}

				destinationAdapter = new DestinationAdapter(this,firstLevelList);
				destinationAdapter.setData(destinationList);
				firstLevelList.setAdapter(destinationAdapter);
				
			}

			

		} catch (JSONException e) {
			LogUtil.dTag("error", e.toString());
		}

	}

	public void reloadList() {
		// Shows the loading footer and hides the list, then runs the base class's refreshTask on a
		// new thread.
		loadMoreLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		
		new Thread(refreshTask).start();
	}
	
	@Override
	public void onRefresh(){
		super.onRefresh();
	}
	
	@Override
	public void resetList() {
		// Sets the generic finish message before delegating, replacing whatever showLoading last
		// chose.
		toastMessage = "全部景区门票加载完成";
		super.resetList();
	}

	class TicketItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long l) {
			// position - 1 assumes one row ahead of the adapter's items in listView, so position 1
			// maps to adapter item 0; the ID goes to the detail screen as a string extra.
			Map<String, Object> map = (Map<String, Object>) adapter
					.getItem(position - 1);
			Intent intent = new Intent(TicketsInfoListActivity.this,
					TicketsDetailActivity_zsh.class);
			intent.putExtra("ID", map.get("ID").toString());
			context.startActivity(intent);
		}
	}
	public void showTitle(){
		titleText.setText(title);
		
	}
	
	
	public class FilterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each opening branch shows the overlay and one popup, sets filterState and hides the
			// other three popups, so at most one is visible; tapping the same entry again closes
			// it.
			switch (v.getId()) {
			case R.id.layout_option_popup:
				// A tap on the overlay closes all four popups and clears filterState.
				optionPopup.setVisibility(View.GONE);
				destinationLayout.setVisibility(View.GONE);
				thirdLevelList.setVisibility(View.GONE);
				fourthLevelList.setVisibility(View.GONE);
				sortList.setVisibility(View.GONE);
				filterState = -1;
				break;
			case R.id.rl_first:
				if (destinationLayout.getVisibility() == View.GONE) {
					
					optionPopup.setVisibility(View.VISIBLE);
					destinationLayout.setVisibility(View.VISIBLE);
					popupAnimator.animatePress(destinationLayout);
					filterState = 1;
					
					thirdLevelList.setVisibility(View.GONE);
					fourthLevelList.setVisibility(View.GONE);
					sortList.setVisibility(View.GONE);
					
				} else {
					destinationLayout.setVisibility(View.GONE);
					filterState = -1;
					optionPopup.setVisibility(View.GONE);
				}
				
				break;

			case R.id.rl_third:
				if (thirdLevelList.getVisibility() == View.GONE) {
					optionPopup.setVisibility(View.VISIBLE);
					destinationLayout.setVisibility(View.GONE);
					thirdLevelList.setVisibility(View.VISIBLE);
					popupAnimator.animatePress(thirdLevelList);
					filterState = 2;
					
					fourthLevelList.setVisibility(View.GONE);
					sortList.setVisibility(View.GONE);
					
				} else {
					thirdLevelList.setVisibility(View.GONE);
					filterState = -1;
					optionPopup.setVisibility(View.GONE);
				}
				
				break;
			case R.id.rl_forth:
				if (fourthLevelList.getVisibility() == View.GONE) {
					optionPopup.setVisibility(View.VISIBLE);
					fourthLevelList.setVisibility(View.VISIBLE);
					popupAnimator.animatePress(fourthLevelList);
					filterState = 3;
					
					destinationLayout.setVisibility(View.GONE);
					thirdLevelList.setVisibility(View.GONE);
					sortList.setVisibility(View.GONE);
					
				} else {
					fourthLevelList.setVisibility(View.GONE);
					filterState = -1;
					optionPopup.setVisibility(View.GONE);
				}
				
				break;

			case R.id.bt_sort:
				if (sortList.getVisibility() == View.GONE) {
					optionPopup.setVisibility(View.VISIBLE);
					sortList.setVisibility(View.VISIBLE);
					// The sort list fades in, while the other popups use animatePress.
					popupAnimator.animateFade(sortList);
					filterState = 4;
					
					fourthLevelList.setVisibility(View.GONE);
					destinationLayout.setVisibility(View.GONE);
					thirdLevelList.setVisibility(View.GONE);
					
				} else {
					sortList.setVisibility(View.GONE);
					filterState = -1;
					optionPopup.setVisibility(View.GONE);
				}
				
				
				break;
			}
		}

	}

	/*
	 * Activity事件
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// AnalysisHelper.onResume and onPause are called in pairs, each after the matching super
		// call.
		AnalysisHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPause(this);
	}

}
