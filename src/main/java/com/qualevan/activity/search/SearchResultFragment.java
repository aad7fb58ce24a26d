/*
 * Runs the keyword search screen: a header with a search input and a type chooser, a list of past
 * keywords, a filter strip of option popups and a paged result list. Searches and filter choices
 * write into the one shared searchRequest and reload through PagingLoader, whose first-page and
 * next-page callbacks fill resultAdapter. initView builds the panes in a fixed order and ends with
 * applyPendingKeyword, which searches at once when setPendingSearch supplied a keyword; otherwise
 * the input takes focus and onStart shows the history. Typing alone never searches; doSearch runs
 * from the keyboard's search action, the header button, a history row or a pending keyword.
 */
package com.qualevan.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.Info;
import com.qualevan.bean.dao.SearchRecord;
import com.qualevan.bean.search.NewHeadSearch;
import com.qualevan.net.db.SearchRecordDao;
import com.qualevan.net.request.NewHeadSearchLoader;
import com.qualevan.ui.common.ClickAnimator;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.util.ToastUtil;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;
import java.util.List;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.logic.SoftInput;
import me.lib.logic.ViewHelp;
import me.lib.statanilysis.Analysis;

/**
 * 搜索结果页
 */

@Layout(R.layout.key_search_result_activity)
@Analysis("搜索结果页")
public class SearchResultFragment extends FineFragment {


    /**
     * Result list; its pull, load-more and scroll listeners are wired in initView, and the
     * first-page callback switches load-more on or off per page.
     */
    @ViewInject(R.id.lv_product_list)
    XListView listView;


    @ViewInject(R.id.relativeLayoutMore)
    ViewGroup moreLayout;

    /**
     * Root that FilterPane injects its tabs, labels and layouts from.
     */
    @ViewInject(R.id.common_filter_view)
    View filterView;


    /**
     * Hidden in initView, made visible by every loadFirstPage, and set INVISIBLE again when the
     * search input is cleared.
     */
    @ViewInject(R.id.product_listview_layout)
    View productListLayout;

    PagingLoader pagingLoader;

    SearchTypePane searchTypePane;
    SearchBarPane searchBarPane;

    SoftInput softInput;
    /**
     * True only after applyPendingKeyword found a non-empty keyword; it stops onStart from
     * refreshing history, initView from focusing the input and the focus listener from raising the
     * keyboard.
     */
    boolean hasInitialKeyword;
    KeywordRecordAdapter resultAdapter;
    private LoadingView loadPanel;

    private FilterPane filterPane;

    HistoryPane historyPane;
    /**
     * Pending values from setPendingSearch, read by applyPendingKeyword during initView.
     */
    private String keyword;
    private int typeId;

    /**
     * Single request shared by every control: keyword, product type, day, price, sort and page
     * persist between loads, so a filter change keeps the current keyword and other filters.
     */
    NewHeadSearchLoader searchRequest = new NewHeadSearchLoader();

    /**
     * Needs searchBarPane, searchTypePane, historyPane and pagingLoader, so initView calls it
     * last. doSearch rebuilds keyword and product type from the input text and
     * searchTypePane.searchType, which is why both are set here before it runs.
     */
    public void applyPendingKeyword() {
        if (keyword != null && keyword.length() > 0) {

            String keyword1 = keyword;
            int type = typeId;
            this.hasInitialKeyword = true;
            // A type of 0 or less sends an empty product type; a positive type such as 3 is sent
            // as "3".
            if (type > 0) {
                searchRequest.productType = (type + "");
            } else {
                searchRequest.productType = "";
            }
            searchRequest.keyword = (keyword1);

            this.searchBarPane.searchInput.setText(keyword1);
            // Places the cursor at the end; the text is non-empty, so SearchTextWatcher does not
            // switch back to the history view.
            this.searchBarPane.searchInput.setSelection(keyword1.length());
            this.searchTypePane.searchType = type;
            doSearch();
        } else {
            hasInitialKeyword = false;
        }
    }

    /**
     * Reloads the history list each time the fragment starts, unless it opened with a pending
     * keyword and is showing results.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!hasInitialKeyword) {
            historyPane.refresh();
        }
    }

    /**
     * Validates, records and launches a keyword search. A keyword that trims to empty only shows a
     * toast and leaves the request untouched. Each successful call saves a new SearchRecord with
     * the current time, even for a keyword already in the history.
     */
    final void doSearch() {
        String keyword = searchBarPane.searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            ToastUtil.show(context, "请输入目的地或关键字");
            return;
        }

        this.historyPane.hideList();

        SearchRecord record = new SearchRecord();
        record.time = new Date();
        record.keyWord = keyword;
        SearchRecordDao.save4(record);

        // searchType starts at 0, which sends an empty product type; a positive code such as 5 is
        // sent as "5", and the first filter label shows the matching category name.
        int productType = searchTypePane.searchType;
        if (productType > 0) {
            searchRequest.productType = (productType + "");
        } else {
            searchRequest.productType = "";
        }
        searchRequest.keyword = (keyword);
        String categoryName = SearchOptions.getCategoryName(productType);
        filterPane.firstLabel.setText(categoryName);
        pagingLoader.loadFirstPage();
        softInput.hideSoftInput(searchBarPane.searchInput);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public boolean isCacheAble() {
        return false;
    }

    /**
     * Construction order matters: FilterPane reads searchRequest.sort and registers listeners that
     * reach softInput and searchBarPane only when tapped, while applyPendingKeyword, called last,
     * needs every pane and pagingLoader to exist.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        filterPane = new FilterPane();


        // 设置是否可以下拉刷新
        listView.setPullRefreshEnable(false);
        listView.setOverScrollNever(true);
        // 设置是否可以加载更多
        listView.setPullLoadMoreAble(true);

        resultAdapter = new KeywordRecordAdapter(context);
        // The animation wrapper sits between the list and resultAdapter, so callbacks change data
        // through resultAdapter while the list holds the wrapper; setAbsListView gives it the list
        // whose rows it animates.
        com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter wrapperAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(resultAdapter);
        wrapperAdapter.setAbsListView(listView);
        listView.setAdapter(wrapperAdapter);

        // PagingLoader receives pull-refresh and load-more events; ListScrollListener also calls
        // loadNextPage near the bottom.
        pagingLoader = new PagingLoader();
        listView.setXListViewListener(pagingLoader);
        listView.setOnScrollListener(new ListScrollListener(this));

        // The loading panel is built on the fragment's root view with the list as its content
        // view.
        loadPanel = new LoadingView(view);
        loadPanel.setContentViews(listView);


        softInput = new SoftInput(context);
        searchTypePane = new SearchTypePane();
        searchBarPane = new SearchBarPane();
        historyPane = new HistoryPane();

        // Results stay hidden until the first loadFirstPage makes them visible.
        productListLayout.setVisibility(View.GONE);

        applyPendingKeyword();
        // Without a pending keyword the input takes focus, which lets SearchFocusChangeListener
        // raise the keyboard.
        if (!hasInitialKeyword) {
            searchBarPane.searchInput.requestFocus();
        }

    }


    /**
     * Drives page requests for the shared searchRequest and routes each response to the first-page
     * or next-page callback. The local page field mirrors searchRequest.page; loadNextPage derives
     * the next number from the request, so after page 1 it asks for 2, then 3.
     */
    class PagingLoader implements XListView.OnXListViewListener {

        // 供同包的回调访问外部 Fragment
        final SearchResultFragment fragment = SearchResultFragment.this;

        private int page = 1;
        BaseCallBack<NewHeadSearch> firstPageCallBack = new SearchFirstPageCallBack(this);
        BaseCallBack<NewHeadSearch> nextPageCallBack = new SearchNextPageCallBack(this);

        /**
         * A pull-to-refresh reloads page one without the loading panel.
         */
        @Override
        public void onRefresh() {
            reloadFirstPage();
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }

        /**
         * Used for new searches and filter changes: shows the result area, resets to page 1 and
         * lets the first-page callback replace the list.
         */
        void loadFirstPage() {
            productListLayout.setVisibility(View.VISIBLE);

            // Only this load attaches the loading panel. Refresh and next page pass null, so the
            // no-results message in SearchFirstPageCallBack only appears after this call.
            searchRequest.configLoadPanel(loadPanel);
            page = 1;
            searchRequest.page = page;
            searchRequest.setCallBack(firstPageCallBack).load();
        }

        /**
         * Same reset to page 1 as loadFirstPage, but with no loading panel and no change to the
         * result area's visibility.
         */
        void reloadFirstPage() {
            searchRequest.configLoadPanel(null);
            page = 1;
            searchRequest.page = page;
            searchRequest.setCallBack(firstPageCallBack).load();
        }

        /**
         * Increments from searchRequest.page rather than the local field, e.g. 2 becomes 3; the
         * next-page callback handles the response.
         */
        void loadNextPage() {
            searchRequest.configLoadPanel(null);
            page = searchRequest.page + 1;
            searchRequest.page = page;
            searchRequest.setCallBack(nextPageCallBack);
            searchRequest.load();
        }

    }

    /**
     * Past-keyword list read from SearchRecordDao, with an inflated footer that shows the history
     * state and clears the history when tapped. Its field initializers look up views, so it can be
     * built only after the fragment's view exists, as in initView.
     */
    class HistoryPane {
        HistoryAdapter historyAdapter;

        public ListView historyList = (ListView) findViewById(R.id.historyList);
        TextView footerView = (TextView) getActivity().getLayoutInflater()
                .inflate(R.layout.key_search_activity_listbottom, null);

        public HistoryPane() {
            // The footer is added before setAdapter, an order older ListView versions require.
            historyList.addFooterView(footerView);
            footerView.setOnClickListener(new HistoryClearListener(this));

            historyAdapter = new HistoryAdapter(context);
            historyList.setAdapter(historyAdapter);
        }

        public void hideList() {
            historyList.setVisibility(View.GONE);
        }

        public void showList() {
            historyList.setVisibility(View.VISIBLE);
        }

        /**
         * A null or empty result from findAll4 picks the empty-history footer text; otherwise the
         * footer offers to clear the history.
         */
        public void refresh() {
            List<SearchRecord> list = SearchRecordDao.findAll4();
            historyAdapter.setData(list);
            if (list != null && list.size() > 0) {
                footerView.setText("清理搜索历史");
            } else {
                footerView.setText("暂无搜索历史记录");
            }
        }

        /**
         * Each row shows one record's keyword and is clickable; a tap searches that keyword again.
         */
        class HistoryAdapter extends FineBaseAdapter<SearchRecord> {

            public HistoryAdapter(Context context) {
                super(context);
            }

            @Override
            public int getConvertViewId(int position) {
                return R.layout.item_search_record;
            }

            @Override
            public YunViewHolderInject<SearchRecord> getNewHolder(int position) {
                return new HistoryHolder();
            }

            @Override public boolean isItemClickAble() {
                return true;
            }

            @Override
            public void onItemClick(Integer pos, SearchRecord data) {
                onRecordSelected(pos, data);
            }

            /**
             * Puts the cursor after the keyword; doSearch then saves it as a new record and starts
             * page one.
             */
            public void onRecordSelected(Integer pos, SearchRecord data) {
                searchBarPane.searchInput.setText(data.keyWord);
                searchBarPane.searchInput.setSelection(data.keyWord.length());
                doSearch();
            }

            class HistoryHolder implements FineBaseAdapter.YunViewHolderInject<SearchRecord> {

                @ViewInject(R.id.tv_travel_selector_title)
                TextView keywordView;


                public void bindRecord(SearchRecord record, int position, View convertView) {
                    keywordView.setText(record.keyWord);
                }

                @Override public void loadData(SearchRecord data, int position, View convertView) {
                    bindRecord(data, position, convertView);
                }
            }
        }

    }

    /**
     * Stores a keyword and type code for applyPendingKeyword, which initView runs once; a null or
     * empty keyword leaves the screen in history mode.
     */
    public void setPendingSearch(String keyword, int searchType) {
        this.keyword = keyword;
        this.typeId = searchType;
    }


    /**
     * 顶部搜索框操作界面
     */
    class SearchBarPane {

        // 供同包的监听器访问外部 Fragment
        final SearchResultFragment fragment = SearchResultFragment.this;

        /**
         * Field initializers run before the constructor body, so searchPane is already found when
         * ViewUtils.inject scans it for typePane, typeLabel and the type-area click.
         */
        private ViewGroup searchPane = (ViewGroup) findViewById(R.id.search_pane);

        @ViewInject(R.id.chooseType_pane)
        public View typePane;
        @ViewInject(R.id.tv_type)
        public TextView typeLabel;

        public EditText searchInput = (EditText) findViewById(R.id.et_product_search);

        /**
         * Bound by ViewUtils.inject in the constructor; a tap on the type area opens or closes the
         * type popup.
         */
        @OnClick(R.id.chooseType_pane)
        public void onChooseTypeClick(View view) {
            searchTypePane.toggle();
        }

        /**
         * Shows or hides the keyboard together with the whole search pane.
         */
        public void showInput() {
            softInput.showSoftInput(searchInput);
            searchPane.setVisibility(View.VISIBLE);
        }

        public void hideInput() {
            softInput.hideSoftInput(searchInput);
            searchPane.setVisibility(View.GONE);
        }

        /**
         * The listeners reach the fragment only when their events fire, so historyPane, built
         * after this pane, only has to exist by the first edit or tap.
         */
        public SearchBarPane() {
            ViewUtils.inject(this, searchPane);
            HeaderHelper headerHelper = new HeaderHelper(searchPane);
            headerHelper.setBackListener(new SearchBarBackListener(this));
            headerHelper.setCollectionButton(new SearchBarCancelListener(this));
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
            searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
            searchInput.setFocusable(true);

        }

    }

    /**
     * Popup for choosing a product type; searchType starts at 0 and is set by a row tap or by
     * applyPendingKeyword, and doSearch reads it.
     */
    class SearchTypePane {
        // 供同包的监听器访问外部 Fragment
        final SearchResultFragment fragment = SearchResultFragment.this;

        /**
         * toggle decides from this flag, so opening and closing must go through show and hide to
         * keep it matching the popup.
         */
        boolean popupShown = false;
        ClickAnimator popupAnimator = new ClickAnimator();

        private View popupView = findViewById(R.id.layout_search_popup);
        private ListView typeList = (ListView) findViewById(R.id.lv_searchType);

        int searchType;

        public SearchTypePane() {
            popupView.setOnClickListener(new SearchTypePopupCloseListener(this));
            typeList.setAdapter(new SearchTypeAdapter(this, context, 0,
                    SearchOptions.categoryNames));
            typeList.setOnItemClickListener(new SearchTypeItemListener(this));
        }

        public void show() {
            ViewHelp.visible(popupView);
            popupAnimator.animatePress(typeList);
            popupShown = true;
            softInput.postHideSoftInput(searchBarPane.searchInput);
        }

        public void hide() {
            ViewHelp.gone(popupView);
            popupShown = false;
        }

        public void toggle() {
            if (popupShown) {
                hide();
            } else {
                show();
            }
        }

    }

    /**
     * Filter strip of tabs, each opening one option list inside a shared popup. selectedIndex
     * records the open tab, 1 to 4, or -1 when the popup is closed. Picking an option writes to
     * searchRequest and reloads page one through the option listeners.
     */
    class FilterPane {
        // 供同包的监听器访问外部 Fragment
        final SearchResultFragment fragment = SearchResultFragment.this;

        ListView firstList;
        ListView secondList;
        ListView thirdList;
        private ListView fourthList;

        @ViewInject(R.id.rl_first)
        ViewGroup firstTab;
        @ViewInject(R.id.rl_second)
        ViewGroup secondTab;
        @ViewInject(R.id.rl_third)
        ViewGroup thirdTab;
        @ViewInject(R.id.rl_forth)
        ViewGroup fourthTab;

        @ViewInject(R.id.tv_first)
        TextView firstLabel;
        @ViewInject(R.id.tv_second)
        TextView secondLabel;
        @ViewInject(R.id.tv_third)
        TextView thirdLabel;
        @ViewInject(R.id.tv_forth)
        TextView fourthLabel;

        @ViewInject(R.id.ll_second)
        ViewGroup secondLayout;
        @ViewInject(R.id.ll_third)
        ViewGroup thirdLayout;
        @ViewInject(R.id.ll_forth)
        ViewGroup fourthLayout;


        View popupView;
        ClickAnimator popupAnimator = new ClickAnimator();

        public FilterPane() {
            // Injects tabs, labels and layouts from filterView; the option lists and popup are
            // looked up from the fragment view below.
            ViewUtils.inject(this, filterView);
            ViewHelp.visible(fourthLayout);

            firstLabel.setText("类型");
            // The fourth label's starting text depends on searchRequest.sort at the moment the
            // pane is built, which initView does before any search runs.
            if (" 0".equals(searchRequest.sort)) {
                fourthLabel.setText("排序");
            } else {
                fourthLabel.setText("销量");
            }
            FilterTabClickListener tabListener = new FilterTabClickListener();

            firstList = (ListView) findViewById(R.id.lv_first);
            secondList = (ListView) findViewById(R.id.lv_second);
            thirdList = (ListView) findViewById(R.id.lv_third);
            fourthList = (ListView) findViewById(R.id.lv_forth);

            popupView = findViewById(R.id.layout_option_popup);

            // The first tab and label are hidden and type choice is left to the header's type
            // popup; the first list is still filled and doSearch still sets firstLabel.
            firstLabel.setVisibility(View.GONE);
            firstTab.setVisibility(View.GONE);

            secondTab.setOnClickListener(tabListener);
            thirdTab.setOnClickListener(tabListener);
            fourthTab.setOnClickListener(tabListener);
            // One listener serves the three visible tabs and the popup backdrop; a backdrop tap
            // closes whichever list is open.
            popupView.setOnClickListener(tabListener);

            // Each list gets its own adapter over a fixed option set from SearchOptions; the
            // option listeners read the tapped Info back from the adapter.
            FilterOptionAdapter adapter;
            adapter = new FilterOptionAdapter(context);
            adapter.setData(SearchOptions.getCategories());
            firstList.setAdapter(adapter);

            adapter = new FilterOptionAdapter(context);
            adapter.setData(SearchOptions.getDayRanges());
            secondList.setAdapter(adapter);

            adapter = new FilterOptionAdapter(context);
            adapter.setData(SearchOptions.getPriceRanges());
            thirdList.setAdapter(adapter);

            adapter = new FilterOptionAdapter(context);
            adapter.setData(SearchOptions.getSortOptions());
            fourthList.setAdapter(adapter);


            firstList.setOnItemClickListener(new FirstOptionItemListener(this));
            secondList.setOnItemClickListener(new SecondOptionItemListener(this));
            thirdList.setOnItemClickListener(new ThirdOptionItemListener(this));
            fourthList.setOnItemClickListener(new FourthOptionItemListener(this));

        }

        int selectedIndex = -1;

        /**
         * Matches the clicked view by identity before onTabClick dispatches again on its id.
         */
        class FilterTabClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (firstTab == v) {
                    onTabClick(firstTab);
                } else if (secondTab == v) {
                    onTabClick(secondTab);
                } else if (thirdTab == v) {
                    onTabClick(thirdTab);
                } else if (fourthTab == v) {
                    onTabClick(fourthTab);
                }else if(v==popupView){
                    onTabClick(popupView);
                }
            }

        }

        /**
         * Opens the tapped tab's list and hides the other three, or closes the popup when the same
         * tab is tapped twice. E.g. from -1, tapping the third tab sets 3 and shows thirdList;
         * tapping it again hides it and resets to -1; tapping the fourth tab instead switches
         * straight to fourthList.
         */
        public void onTabClick(View view) {
            switch (view.getId()) {
                case R.id.rl_first: {
                    if (selectedIndex != 1) {
                        selectedIndex = 1;
                        ViewHelp.visible(popupView);
                        ViewHelp.visible(firstList);
                        popupAnimator.animatePress(firstList);
                        ViewHelp.gone(secondList);
                        ViewHelp.gone(thirdList);
                        ViewHelp.gone(fourthList);
                    } else {
                        ViewHelp.gone(firstList);
                        popupView.setVisibility(View.GONE);
                        selectedIndex = -1;
                    }
                }
                break;
                case R.id.rl_second: {
                    if (selectedIndex != 2) {
                        selectedIndex = 2;
                        ViewHelp.visible(popupView);
                        ViewHelp.visible(secondList);
                        popupAnimator.animatePress(secondList);
                        ViewHelp.gone(firstList);
                        ViewHelp.gone(thirdList);
                        ViewHelp.gone(fourthList);
                    } else {
                        secondList.setVisibility(View.GONE);
                        popupView.setVisibility(View.GONE);
                        selectedIndex = -1;
                    }
                }
                break;
                case R.id.rl_third: {
                    if (selectedIndex != 3) {
                        selectedIndex = 3;
                        ViewHelp.visible(popupView);
                        ViewHelp.visible(thirdList);
                        popupAnimator.animatePress(thirdList);
                        ViewHelp.gone(firstList);
                        ViewHelp.gone(secondList);
                        ViewHelp.gone(fourthList);
                    } else {
                        ViewHelp.gone(thirdList);
                        ViewHelp.gone(popupView);
                        selectedIndex = -1;
                    }
                }
                break;
                case R.id.rl_forth: {
                    if (selectedIndex != 4) {
                        selectedIndex = 4;
                        ViewHelp.visible(popupView);
                        ViewHelp.visible(fourthList);
                        popupAnimator.animatePress(fourthList);
                        ViewHelp.gone(firstList);
                        ViewHelp.gone(secondList);
                        ViewHelp.gone(thirdList);
                    } else {
                        ViewHelp.gone(fourthList);
                        ViewHelp.gone(popupView);
                        selectedIndex = -1;
                    }
                }
                break;
                // A backdrop tap closes the popup and leaves the lists' visibility as is; the next
                // tab tap sets all four again.
                case R.id.layout_option_popup: {
                    popupView.setVisibility(View.GONE);
                    selectedIndex = -1;
                }
                break;
            }

        }


        /**
         * Rows show each option's Title; the StrPam value is only read by the option listeners.
         */
        class FilterOptionAdapter extends FineBaseAdapter<Info> {

            public FilterOptionAdapter(Context context) {
                super(context);
            }

            @Override
            public int getConvertViewId(int position) {
                return R.layout.travel_selector_list_item;
            }

            @Override
            public YunViewHolderInject<Info> getNewHolder(int position) {
                return new FilterOptionHolder();
            }

            class FilterOptionHolder implements FineBaseAdapter.YunViewHolderInject<Info> {

                @ViewInject(R.id.tv_travel_selector_title)
                TextView titleView;

                @Override
                public void loadData(Info data, int position, View convertView) {
                    bindTitle(data, position, convertView);
                }

                public void bindTitle(Info info, int position, View convertView) {
                    titleView.setText(info.Title);
                }
            }
        }
    }


}
