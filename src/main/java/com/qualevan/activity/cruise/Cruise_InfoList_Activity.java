/*
 * Shows a paged cruise list with four filters (route, company, days, price) and a keyword search
 * bar, all feeding one shared CruiseListLoader named query. onCreate wires the XListView to a
 * RefreshListener and routes taps through ViewClickDispatcher. Each filter row toggles its option
 * list inside a popup, and selectedIndex tracks which list is open. Choosing an option or running
 * a search writes a field on query and reloads page 1 through RefreshListener. Every load path
 * overwrites page, state, loading panel and callback on that same query before calling load, and
 * searchMode picks the completion toast text.
 */
package com.qualevan.activity.cruise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.bean.Info;
import com.qualevan.bean.cruise.CruiseList;
import com.qualevan.net.request.CruiseListLoader;
import com.qualevan.ui.common.ClickAnimator;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.view.ClearEditText;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.logic.SoftInput;
import me.lib.logic.ViewHelp;
import me.lib.statanilysis.Analysis;

@Layout(R.layout.activity_product_list)
@Analysis("邮轮列表")
public class Cruise_InfoList_Activity extends FineActivity {
	private static final String TITLE_TEXT = "邮轮列表";
	/**
	 * The order matters: index 0 to 3 labels the first to fourth filter rows in onCreate, and
	 * OptionClickListener.type uses the same 0 to 3 order into titleViews and listViews.
	 */
	public static final String[] FILTER_LABELS = new String[] { "航线", "公司",
			"天数", "价格" };

	@ViewInject(R.id.layout_product_header)
	ViewGroup headerLayout;

	@ViewInject(R.id.product_listview_layout)
	ViewGroup listLayout;

	@ViewInject(R.id.ll_lijian)
	ViewGroup lijianLayout;

	@ViewInject(R.id.animImg)
	ImageView animImage;

	String keyword;
	CruiseListAdapter adapter;
	/**
	 * Filter title views in FILTER_LABELS order; listViews below holds the option lists in that
	 * same order.
	 */
	private TextView[] titleViews;
	ListView[] listViews;
	private SoftInput softInput;
	private LoadingView loadPanel;
	RefreshListener refreshListener;

	@ViewInject(R.id.lv_product_list)
	XListView listView;

	@ViewInject(R.id.layout_bottom_footer)
	ViewGroup bottomFooter;

	@ViewInject(R.id.ll_second)
	ViewGroup secondLayout;

	@ViewInject(R.id.ll_third)
	ViewGroup thirdLayout;

	@ViewInject(R.id.ll_forth)
	ViewGroup forthLayout;

	@ViewInject(R.id.rl_first)
	ViewGroup firstRow;
	@ViewInject(R.id.rl_second)
	ViewGroup secondRow;
	@ViewInject(R.id.rl_third)
	ViewGroup thirdRow;
	@ViewInject(R.id.rl_forth)
	ViewGroup forthRow;

	@ViewInject(R.id.tv_first)
	TextView firstText;
	@ViewInject(R.id.tv_second)
	TextView secondText;
	@ViewInject(R.id.tv_third)
	TextView thirdText;
	@ViewInject(R.id.tv_forth)
	TextView forthText;

	@ViewInject(R.id.lv_searcheType)
	ListView searchTypeList;

	@ViewInject(R.id.lv_second)
	ListView secondList;

	@ViewInject(R.id.lv_third)
	ListView thirdList;

	@ViewInject(R.id.lv_forth)
	ListView forthList;

	@ViewInject(R.id.layout_option_popup)
	ViewGroup optionPopup;

	@ViewInject(R.id.iv_search_bar)
	ImageView searchBar;

	@ViewInject(R.id.rl_product_normal)
	ViewGroup normalLayout;

	@ViewInject(R.id.rl_product_search)
	ViewGroup searchLayout;

	@ViewInject(R.id.et_product_search)
	ClearEditText searchEdit;

	@ViewInject(R.id.bt_back)
	ImageView backButton;

	@ViewInject(R.id.bt_search)
	ImageView searchButton;

	@ViewInject(R.id.common_filter_view)
	View filterView;

	ClickAnimator selectionPanel = new ClickAnimator();
	/**
	 * -1 means no option list is open; 1 to 4 mean the first to fourth row's list is open. This is
	 * 1-based, unlike OptionClickListener.type, and onBackPressed tests exactly this range.
	 */
	private int selectedIndex = -1;

	ViewClickDispatcher viewClickListener = new ViewClickDispatcher();

	/**
	 * One request object serves every load path and filter. Filter and keyword fields set on it
	 * stay in effect for later page loads until they are overwritten.
	 */
	CruiseListLoader query = new CruiseListLoader();
	OnItemClickListener itemClickListener = new CruiseItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		HeaderHelper header = new HeaderHelper(context);
		header.setTitle(TITLE_TEXT);
		header.setBackVisible(true);
		headerLayout.setBackgroundResource(R.drawable.cruise_head_back);

		// These arrays are built here rather than at declaration because the injected view fields
		// are still null while field initializers run.
		listViews = new ListView[] { searchTypeList, secondList, thirdList,
				forthList };
		titleViews = new TextView[] { firstText, secondText, thirdText,
				forthText };

		listView.setPullRefreshEnable(true);
		listView.setOverScrollNever(true);
		listView.setPullLoadMoreAble(true);
		adapter = new CruiseListAdapter(this);
		listView.setAdapter(adapter);
		refreshListener = new RefreshListener();
		listView.setXListViewListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);

		loadPanel = new LoadingView(context);
		// This panel goes to query only in loadFirstPage and loadPage(true); the other paths pass
		// null and load without it.
		loadPanel.setContentViews(listView);

		refreshListener.loadFirstPage();
		// Set after the first load has started: setting it calls onScroll at once, which would
		// otherwise load page 2 of the still empty list alongside page 1.
		listView.setOnScrollListener(new CruiseScrollListener(this));

		softInput = new SoftInput(context);

		ViewHelp.gone(bottomFooter);
		ViewHelp.visible(forthLayout);

		firstText.setText(FILTER_LABELS[0]);
		secondText.setText(FILTER_LABELS[1]);
		thirdText.setText(FILTER_LABELS[2]);
		forthText.setText(FILTER_LABELS[3]);

		// The rows start disabled, so a disabled row does not reach viewClickListener until it is
		// enabled again.
		firstRow.setEnabled(false);
		secondRow.setEnabled(false);
		thirdRow.setEnabled(false);
		forthRow.setEnabled(false);

		firstRow.setOnClickListener(this.viewClickListener);
		secondRow.setOnClickListener(this.viewClickListener);
		thirdRow.setOnClickListener(this.viewClickListener);
		forthRow.setOnClickListener(this.viewClickListener);
		optionPopup.setOnClickListener(viewClickListener);
		searchBar.setOnClickListener(viewClickListener);
		searchEdit.setOnClickListener(viewClickListener);
		backButton.setOnClickListener(viewClickListener);
		searchButton.setOnClickListener(viewClickListener);

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/**
	 * Applies the tapped option of filter type (0 route, 1 company, 2 days, 3 price) to query,
	 * shows its title on that filter, closes the popup and reloads page 1 with the loading panel.
	 * Types 0 to 2 read lists from data, so setData must run first. Type 3 looks position up in a
	 * fresh buildPriceOptions() list, so the price list on screen must keep that order; for
	 * example, position 1 sets query.price to "0-5000".
	 */
	class OptionClickListener implements OnItemClickListener {

		private CruiseList data;
		int type;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Info in = null;
			if (type == 0) {
				in = data.data.AirLineList.get(position);
				query.airLineId = in.ID;
			} else if (type == 1) {
				in = data.data.CompanyList.get(position);
				query.cruiseCompanyId = in.ID;
			} else if (type == 2) {
				in = data.data.DayList.get(position);
				query.day = in.ID;
			} else if (type == 3) {
				in = buildPriceOptions().get(position);
				query.price = in.StrPam;
			}
			titleViews[this.type].setText(in.Title);

			listViews[this.type].setVisibility(View.GONE);
			optionPopup.setVisibility(View.GONE);
			selectedIndex = -1;
			listView.setVisibility(View.GONE);
			// Filtering resets the mode to 0, so the completion toast uses the full-list text even
			// while a keyword from an earlier search is still on query.
			searchMode = 0;
			refreshListener.loadPage(true);
		}

		public void setData(CruiseList data) {
			this.data = data;
		}

	}

	/**
	 * Adapter for the filter option lists: each row inflates travel_selector_list_item and shows
	 * only Info.Title.
	 */
	class InfoAdapter extends FineBaseAdapter<Info> {

		public InfoAdapter(Context context) {
			super(context);

		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.travel_selector_list_item;
		}

		class InfoViewHolder implements YunViewHolderInject<Info> {
			@ViewInject(R.id.tv_travel_selector_title)
			TextView titleView;

			@Override
			public void loadData(Info data, int position, View convertView) {
				bindItem(data, position, convertView);
			}

			public void bindItem(Info data, int position, View convertView) {
				titleView.setText(data.Title);
			}
		}

		@Override
		public YunViewHolderInject<Info> getNewHolder(int positon) {
			return new InfoViewHolder();
		}

	}

	/**
	 * Returns a new list of five price bands on each call. Title is the label shown to the user,
	 * and StrPam is the "min-max" string copied into query.price. Positions 0 to 4 are the
	 * positions a tap on the price list maps to.
	 */
	final ArrayList<Info> buildPriceOptions() {
		ArrayList<Info> tmp = new ArrayList<Info>();
		Info t = null;
		t = new Info();
		t = new Info();
		t.Title = "不限价格";
		t.StrPam = "";
		tmp.add(t);
		t = new Info();
		t.Title = "5000元以下";
		t.StrPam = "0-5000";
		tmp.add(t);
		t = new Info();
		t.Title = "5000 - 10000元";
		t.StrPam = "5000-10000";
		tmp.add(t);
		t = new Info();
		t.Title = "10000 - 20000元";
		t.StrPam = "10000-20000";
		tmp.add(t);
		t = new Info();
		t.Title = "20000元以上";
		t.StrPam = "20000-999999";
		tmp.add(t);
		return tmp;
	}

	/**
	 * Matches the clicked view by identity and sends it to its handler. A tap on searchEdit does
	 * nothing here.
	 */
	class ViewClickDispatcher implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (firstRow == v) {
				onSelectionClick(firstRow);
			} else if (secondRow == v) {
				onSelectionClick(secondRow);
			} else if (thirdRow == v) {
				onSelectionClick(thirdRow);
			} else if (forthRow == v) {
				onSelectionClick(forthRow);
			} else if (optionPopup == v) {
				onSelectionClick(optionPopup);
			} else if (searchBar == v) {
				iv_search_bar(searchBar);
			} else if (searchEdit == v) {

			} else if (backButton == v) {
				bt_back(backButton);
			} else if (searchButton == v) {
				bt_search(searchButton);
			}
		}

	}

	/**
	 * Toggles a filter row's list. If that row's list is closed, the popup opens with only that
	 * list visible and animated. Tapping the same row again closes the list and the popup. For
	 * example, from -1, tapping rl_third gives 3 with thirdList shown, and tapping it again
	 * returns to -1.
	 */
	public void onSelectionClick(View v) {
		switch (v.getId()) {
		case R.id.rl_first:
			if (selectedIndex != 1) {
				optionPopup.setVisibility(View.VISIBLE);
				ViewHelp.visible(searchTypeList);
				selectionPanel.animatePress(searchTypeList);
				selectedIndex = 1;
				secondList.setVisibility(View.GONE);
				thirdList.setVisibility(View.GONE);
				forthList.setVisibility(View.GONE);
			} else {
				ViewHelp.gone(searchTypeList);
				optionPopup.setVisibility(View.GONE);
				selectedIndex = -1;
			}
			break;
		case R.id.rl_second:
			if (selectedIndex != 2) {
				optionPopup.setVisibility(View.VISIBLE);
				secondList.setVisibility(View.VISIBLE);
				selectionPanel.animatePress(secondList);
				selectedIndex = 2;
				ViewHelp.gone(searchTypeList);
				thirdList.setVisibility(View.GONE);
				forthList.setVisibility(View.GONE);
			} else {
				secondList.setVisibility(View.GONE);
				optionPopup.setVisibility(View.GONE);
				selectedIndex = -1;
			}
			break;
		case R.id.rl_third:
			if (selectedIndex != 3) {
				optionPopup.setVisibility(View.VISIBLE);
				thirdList.setVisibility(View.VISIBLE);
				selectionPanel.animatePress(thirdList);
				selectedIndex = 3;
				ViewHelp.gone(searchTypeList);
				secondList.setVisibility(View.GONE);
				forthList.setVisibility(View.GONE);
			} else {
				thirdList.setVisibility(View.GONE);
				optionPopup.setVisibility(View.GONE);
				selectedIndex = -1;
			}
			break;
		case R.id.rl_forth:
			if (selectedIndex != 4) {
				optionPopup.setVisibility(View.VISIBLE);
				forthList.setVisibility(View.VISIBLE);
				selectionPanel.animatePress(forthList);
				selectedIndex = 4;
				ViewHelp.gone(searchTypeList);
				secondList.setVisibility(View.GONE);
				thirdList.setVisibility(View.GONE);
			} else {
				forthList.setVisibility(View.GONE);
				optionPopup.setVisibility(View.GONE);
				selectedIndex = -1;
			}
			break;
		case R.id.layout_option_popup:
			// In search mode the popup is the backdrop behind the search field, so a tap on it
			// leaves it open; bt_back closes it instead.
			if (searchLayout.getVisibility() != View.VISIBLE) {
				optionPopup.setVisibility(View.GONE);
				selectedIndex = -1;
			}
		}
	}

	/**
	 * Enters search mode. The popup is shown with every option list hidden, behind the search
	 * field, and the filter bar is hidden. selectedIndex is reset to -1.
	 */
	public void iv_search_bar(View v) {
		normalLayout.setVisibility(View.GONE);
		selectedIndex = -1;
		searchLayout.setVisibility(View.VISIBLE);
		searchEdit.requestFocus();
		softInput.showSoftInput(searchEdit);
		ViewHelp.visible(optionPopup);
		for (ListView list : listViews) {
			ViewHelp.gone(list);
		}
		ViewHelp.gone(filterView);
	}

	/**
	 * Leaves search mode without touching query, so a keyword set by bt_search stays applied to
	 * later loads.
	 */
	public void bt_back(View v) {
		normalLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
		softInput.hideSoftInput(searchEdit);
		ViewHelp.gone(optionPopup);
		ViewHelp.visible(filterView);
	}

	/**
	 * Copies the typed text, even when empty, onto query.keyword and sets searchMode from its
	 * length. It then reloads page 1 with the loading panel and leaves search mode through
	 * bt_back. The keyword field changes only for non-empty text; createResultToast reads it only
	 * in mode 1.
	 */
	public void bt_search(View v) {
		listView.setVisibility(View.GONE);
		ViewHelp.gone(optionPopup);
		ViewHelp.visible(filterView);
		// Load more is switched back on for the new result set.
		listView.setPullLoadMoreAble(true);
		softInput.hideSoftInput(searchEdit);
		String keys = searchEdit.getText().toString();
		query.keyword = keys;
		if (keys.length() == 0) {
			searchMode = 0;
		} else {
			searchMode = 1;
			this.keyword = keys;
		}
		refreshListener.loadPage(true);
		this.bt_back(backButton);
	}

	public void goback(View v) {
		finish();
	}

	/**
	 * Owns the three load paths and the page counter, which matches query.page after each call.
	 * The three callbacks are created once and reused, and the path that ran last decides which
	 * callback the shared query reports to.
	 */
	class RefreshListener implements XListView.OnXListViewListener {

		final Cruise_InfoList_Activity activity = Cruise_InfoList_Activity.this;
		BaseCallBack<CruiseList> initCallBack;
		BaseCallBack<CruiseList> reloadCallBack;
		BaseCallBack<CruiseList> loadMoreCallBack;
		int page = 1;
		public RefreshListener() {
			initCallBack = new CruiseListLoadCallBack(this);
			reloadCallBack = new CruiseRefreshCallBack(this);
			loadMoreCallBack = new CruiseLoadMoreCallBack(this);
		}

		@Override
		public void onRefresh() {
			// Pull gestures reset the mode to 0, so their toast uses the full-list text even after
			// a keyword search.
			searchMode = 0;
			loadPage(false);
		}

		@Override
		public void onLoadMore() {
			searchMode = 0;
			this.loadNextPage();
		}

		

		public void loadFirstPage() {
			query.page = 1;
			page = query.page;
			// State is 1 only on this first load; loadPage and loadNextPage set 0.
			query.state = 1;
			query.configLoadPanel(loadPanel);
			query.setCallBack(initCallBack);
			query.load();
		}

		public void loadPage(boolean showLoading) {
			query.page = 1;
			page = query.page;
			query.state = 0;
			if (showLoading) {
				query.configLoadPanel(loadPanel);
			} else {
				// With null no loading panel is attached; onRefresh takes this path.
				query.configLoadPanel(null);
			}
			query.setCallBack(reloadCallBack);
			query.load();
		}

		public void loadNextPage() {
			// The next page is counted from query.page. For example, after loadFirstPage sets 1,
			// this requests 2, and the following call requests 3.
			page=query.page+1;
			query.page = page;
			query.state = 0;
			query.configLoadPanel(null);
			query.setCallBack(loadMoreCallBack);
			query.load();
		}

	}

	// 0 = full list, 1 = keyword search
	int searchMode = 0;

	/**
	 * Builds the toast but does not show it. In mode 1 it also hides the keyboard, and the text
	 * embeds the last non-empty search term held in keyword.
	 */
	final Toast createResultToast() {
		String text = null;
		if (searchMode == 0) {
			text = "全部邮轮列表加载完成";
		} else if (searchMode == 1) {
			text = "全部" + keyword + "搜索信息加载完成";
			softInput.hideSoftInput(searchEdit);
		}
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	@Override
	public void onBackPressed() {
		// Back closes the open filter popup first, then leaves search mode, and only otherwise
		// finishes the screen.
		if (selectedIndex >= 1 && selectedIndex <= 4) {
			optionPopup.setVisibility(View.GONE);
			selectedIndex = -1;
		} else if (searchLayout.getVisibility() == View.VISIBLE) {
			bt_back(backButton);
		} else {
			super.onBackPressed();
		}
	}
}
