/*
 * Base screen for a paged product list with a row of filter tabs (destination, two option filters,
 * a fourth filter, start city and sort) and a search bar. initViews binds the views and wires one
 * listener object per tab or list, and initData fills the option adapters. Each tab opens its
 * panel inside the shared optionPopup overlay and closes the others, recording the open one in
 * activeTab so onBackPressed can close it first. The item listeners write the chosen value into
 * the public filter fields, then call refreshProductList, which runs the inherited refreshTask on
 * a new thread.
 */
package com.qualevan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.adapter.DestinationAdapter;
import com.qualevan.adapter.SiteSelectorAdapter;
import com.qualevan.adapter.TravelSelectorAdapter;
import com.qualevan.bean.main.SiteList;
import com.qualevan.ui.common.ClickAnimator;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.ui.common.ScrollHideListener;
import com.qualevan.util.CommonUtils;
import com.qualevan.view.ClearEditText;

import java.util.List;
import java.util.Map;

import statusbar.StatusBarColor;

public abstract class ProductListActivity extends PagedListActivity {

    /**
     * Read from the result intent in onActivityResult; -1 when the extra is absent.
     */
    public int searchPriceId;
    public int searchDayId;
    /**
     * When true, opening the first tab simulates a click on row 0 of the first-level list.
     */
    public boolean defaultSelected = false;
    public String selectedCode = null;
    public int startCityId = -1;
    /**
     * -1 means no destination; the destination listeners also write -1 when the chosen row's ID is
     * 0.
     */
    public int destinationId = -1;
    public String sortValue = null;
    /**
     * Empty string means no third filter; set from the chosen row's Value.
     */
    public String thirdFilterValue = "";
    public int filterType = 0;
    /**
     * Left null, the three option lists get built-in defaults in initData; a list assigned before
     * then is kept.
     */
    public List<Map<String, Object>> sortOptions = null;
    public List<Map<String, Object>> secondFilterOptions = null;
    public List<Map<String, Object>> thirdFilterOptions = null;
    public String secondFilterValue = "";
    public String keyword = "";
    /**
     * Set from the ID of the row picked in the fourth filter list.
     */
    public int forthFilterId = 0;
    /**
     * Overlay shown with any open panel and hidden whenever a panel closes or a choice is made.
     */
    public RelativeLayout optionPopup = null;
    public RelativeLayout destinationLayout = null;
    public RelativeLayout secondLevelLayout = null;
    public TextView headerTitle = null;
    public RelativeLayout firstTabLayout = null;
    public RelativeLayout secondTabLayout = null;
    public RelativeLayout thirdTabLayout = null;
    public RelativeLayout forthTabLayout = null;
    public LinearLayout forthContainer = null;
    public LinearLayout thirdContainer = null;
    public LinearLayout secondContainer = null;
    public RelativeLayout startCityLayout = null;
    public RelativeLayout sortLayout = null;
    public TextView firstTabText = null;
    public TextView secondTabText = null;
    public TextView thirdTabText = null;
    public TextView forthTabText = null;
    public TextView startCityText = null;
    public TextView sortText = null;
    public ListView firstLevelList = null;
    public ListView secondLevelList = null;
    public ListView departList = null;
    public ListView sortList = null;
    public ListView secondFilterList = null;
    public ListView thirdFilterList = null;
    public ListView forthFilterList = null;
    /**
     * Swapped by ShowSearchListener and HideSearchListener, which set one VISIBLE and the other
     * GONE.
     */
    public RelativeLayout normalLayout;
    public RelativeLayout searchLayout;
    public ClearEditText searchEditText;
    public ImageView backButton;
    public ImageView searchButton;
    public ImageView searchBarImage;
    public String pendingTitle = null;
    public Button actionButton = null;
    /**
     * Holds the last search result intent accepted by onActivityResult.
     */
    public Intent searchIntent = null;
    public String pendingKeyword = null;
    /**
     * When 1, initData uses budget-range options for the third filter instead of price ranges.
     */
    public int listMode = 0;
    /**
     * Selects the short sort option list in initData.
     */
    public boolean isSpecialList = false;
    public LinearLayout privilegeLayout = null;
    public TextView privilegePriceText = null;
    public int tabIndex = 0;
    /**
     * Plays the press or fade animation when a panel opens.
     */
    ClickAnimator popupAnimator = new ClickAnimator();

    // which filter popup is open (1-6), -1 when none
    int activeTab = -1;
    /**
     * Both are rebuilt on each setup call or region tap; the item listeners read rows back from
     * them by position.
     */
    DestinationAdapter firstLevelAdapter = null;
    DestinationAdapter secondLevelAdapter = null;
    /**
     * Created in initData; the second, third and sort listeners read their tapped rows from these.
     */
    TravelSelectorAdapter secondFilterAdapter = null;
    TravelSelectorAdapter thirdFilterAdapter = null;
    TravelSelectorAdapter sortAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestPage, the layout and the loading view are set before PagedListActivity.onCreate
        // runs, so whatever it does during creation sees page 1 and the inflated views.
        requestPage = 1;
        setContentView(R.layout.activity_product_list);
        StatusBarColor.apply(this, R.color.main_color);
        new LoadingView(this).showLoading();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        // Needs initViews first, since it dereferences sortList and the other lists bound there.
        // The else belongs to the inner if, so defaults are chosen only when sortOptions is still
        // null, with isSpecialList picking the short list.
        if (sortOptions == null)
        if (!isSpecialList) {
            sortOptions = CommonUtils.getSortOptions();
        } else {
            sortOptions = CommonUtils.getSortOptionsShort();
        }
        sortAdapter = new TravelSelectorAdapter(this, sortList);
        sortAdapter.setData(sortOptions);
        sortList.setAdapter(sortAdapter);
        if (secondFilterOptions == null)
        secondFilterOptions = CommonUtils.getDurationOptions();
        secondFilterAdapter = new TravelSelectorAdapter(this, secondFilterList);
        secondFilterAdapter.setData(secondFilterOptions);
        secondFilterList.setAdapter(secondFilterAdapter);
        // Same pattern: only a null list is filled, listMode 1 giving budget ranges and any other
        // value price ranges.
        if (thirdFilterOptions == null)
        if (listMode == 1)
            thirdFilterOptions = CommonUtils.getBudgetRangeOptions();
        else
            thirdFilterOptions = CommonUtils.getPriceRangeOptions();
        thirdFilterAdapter = new TravelSelectorAdapter(this, thirdFilterList);
        thirdFilterAdapter.setData(thirdFilterOptions);
        thirdFilterList.setAdapter(thirdFilterAdapter);
        SiteSelectorAdapter departAdapter = new SiteSelectorAdapter(this, departList);
        // The start-city list is built from the site result cached in APP, whose bean is cast to
        // SiteList.
        SiteList siteList = (SiteList) APP.getInstance().getSiteCache().getSiteResult().bean;
        departAdapter.setSiteList(siteList);
        departList.setAdapter(departAdapter);
        // Shows the globally stored start site, which StartCityItemListener updates on each pick.
        if (startCityText != null && APP.getInstance().getStartSite() != null) {
            startCityText.setText(APP.getInstance().getStartSite().Title);
        }
    }

    @Override
    public void onDataLoaded(String result) {
    }

    /**
     * Fills the first-level list from headerDataList with single-level behaviour, so a tap picks
     * the destination directly. Calling this or setupRegionList replaces firstLevelAdapter and the
     * click listener.
     */
    public void setupDestinationList() {
        firstLevelAdapter = new DestinationAdapter(this, firstLevelList);
        firstLevelAdapter.setData(headerDataList);
        firstLevelList.setAdapter(firstLevelAdapter);
        firstLevelList.setOnItemClickListener(new DestinationItemListener(this));
    }

    /**
     * Two-level variant: a tap on a first-level row opens secondLevelLayout with that row's
     * Children instead of choosing it.
     */
    public void setupRegionList() {
        firstLevelAdapter = new DestinationAdapter(this, firstLevelList);
        firstLevelAdapter.setData(headerDataList);
        firstLevelList.setAdapter(firstLevelAdapter);
        firstLevelList.setOnItemClickListener(new RegionItemListener(this));
    }

    /**
     * The fourth filter's rows come from extraDataList; the adapter stays local and is passed to
     * the listener.
     */
    public void setupForthFilterList() {
        final TravelSelectorAdapter forthAdapter = new TravelSelectorAdapter(this, forthFilterList);
        forthAdapter.setData(extraDataList);
        forthFilterList.setAdapter(forthAdapter);
        forthFilterList.setOnItemClickListener(new ForthFilterItemListener(this, forthAdapter));
    }

    @Override
    public void initViews() {
        // Runs first; listView, used for the scroll listener at the end, is not bound in this
        // method.
        super.initViews();
        privilegeLayout = (LinearLayout) findViewById(R.id.ll_lijian);
        privilegePriceText = (TextView) findViewById(R.id.text_privilegeprice);
        normalLayout = (RelativeLayout) findViewById(R.id.rl_product_normal);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_product_search);
        searchEditText = (ClearEditText) findViewById(R.id.et_product_search);
        // Search is typed in searchLayout; the keyboard's search action and searchButton both set
        // keyword and call loadFirstPage.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchBarImage = (ImageView) findViewById(R.id.iv_search_bar);
        searchBarImage.setOnClickListener(new ShowSearchListener(this));
        backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new HideSearchListener(this));
        searchButton = (ImageView) findViewById(R.id.bt_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new SearchSubmitListener(this));

        secondContainer = (LinearLayout) findViewById(R.id.ll_second);
        thirdContainer = (LinearLayout) findViewById(R.id.ll_third);
        forthContainer = (LinearLayout) findViewById(R.id.ll_forth);
        firstTabText = (TextView) findViewById(R.id.tv_first);
        firstTabLayout = (RelativeLayout) findViewById(R.id.rl_first);
        // Each tab, and optionPopup itself, gets its own FilterClickListener; these carry no
        // fields of their own and branch on the clicked view's id.
        firstTabLayout.setOnClickListener(new FilterClickListener());
        destinationLayout = (RelativeLayout) findViewById(R.id.layout_choose_destination);
        firstLevelList = (ListView) findViewById(R.id.lv_first_level_list);
        secondLevelLayout = (RelativeLayout) findViewById(R.id.layout_second_level);
        secondLevelList = (ListView) findViewById(R.id.lv_second_level_list);
        secondTabText = (TextView) findViewById(R.id.tv_second);
        secondTabLayout = (RelativeLayout) findViewById(R.id.rl_second);
        secondTabLayout.setOnClickListener(new FilterClickListener());
        secondFilterList = (ListView) findViewById(R.id.lv_second);
        thirdTabText = (TextView) findViewById(R.id.tv_third);
        thirdTabLayout = (RelativeLayout) findViewById(R.id.rl_third);
        thirdTabLayout.setOnClickListener(new FilterClickListener());
        thirdFilterList = (ListView) findViewById(R.id.lv_third);
        forthTabText = (TextView) findViewById(R.id.tv_forth);
        forthTabLayout = (RelativeLayout) findViewById(R.id.rl_forth);
        forthTabLayout.setOnClickListener(new FilterClickListener());
        forthFilterList = (ListView) findViewById(R.id.lv_forth);
        startCityLayout = (RelativeLayout) findViewById(R.id.bt_start_city);
        startCityLayout.setOnClickListener(new FilterClickListener());
        startCityText = (TextView) findViewById(R.id.tv_start_city);
        departList = (ListView) findViewById(R.id.lv_depart_list);
        sortLayout = (RelativeLayout) findViewById(R.id.bt_sort);
        sortLayout.setOnClickListener(new FilterClickListener());
        sortText = (TextView) findViewById(R.id.tv_sort);
        sortList = (ListView) findViewById(R.id.lv_sort_list);
        optionPopup = (RelativeLayout) findViewById(R.id.layout_option_popup);
        // Tapping the overlay outside a panel reaches the layout_option_popup case and closes
        // everything.
        optionPopup.setOnClickListener(new FilterClickListener());
        headerTitle = (TextView) findViewById(R.id.tv_header_title);

        // Item listeners for the option lists; the first-level and fourth lists get theirs in the
        // setup methods.
        secondFilterList.setOnItemClickListener(new SecondFilterItemListener(this));
        thirdFilterList.setOnItemClickListener(new ThirdFilterItemListener(this));
        departList.setOnItemClickListener(new StartCityItemListener(this));
        sortList.setOnItemClickListener(new SortItemListener(this));

        // Scroll events of listView go to ScrollHideListener, which is given the bottom footer and
        // privilegeLayout.
        ScrollHideListener scrollListener = new ScrollHideListener(listView, findViewById(R.id.layout_bottom_footer),
                privilegeLayout);
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Every tab case toggles: if its panel is gone it shows the overlay and the panel, animates
     * it, sets activeTab and hides the other panels; otherwise it hides the panel and overlay and
     * sets activeTab to -1. Tapping rl_second twice thus opens and then closes the second filter
     * list.
     */
    public class FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_first:
                    if (destinationLayout.getVisibility() == View.GONE) {
                        optionPopup.setVisibility(View.VISIBLE);
                        destinationLayout.setVisibility(View.VISIBLE);
                        popupAnimator.animatePress(destinationLayout);
                        activeTab = 1;
                        if (defaultSelected) {
                            // Simulates a tap on row 0 with a null view, so whichever first-level
                            // listener was set up handles it as a real click.
                            firstLevelList.performItemClick(null, 0, 0);
                        }
                        secondFilterList.setVisibility(View.GONE);
                        thirdFilterList.setVisibility(View.GONE);
                        forthFilterList.setVisibility(View.GONE);
                        departList.setVisibility(View.GONE);
                        sortList.setVisibility(View.GONE);
                    } else {
                        destinationLayout.setVisibility(View.GONE);
                        optionPopup.setVisibility(View.GONE);
                        activeTab = -1;
                    }
                    break;
                case R.id.rl_second:
                    if (secondFilterList.getVisibility() == View.GONE) {
                        optionPopup.setVisibility(View.VISIBLE);
                        secondFilterList.setVisibility(View.VISIBLE);
                        popupAnimator.animatePress(secondFilterList);
                        activeTab = 2;
                        destinationLayout.setVisibility(View.GONE);
                        thirdFilterList.setVisibility(View.GONE);
                        forthFilterList.setVisibility(View.GONE);
                        departList.setVisibility(View.GONE);
                        sortList.setVisibility(View.GONE);
                    } else {
                        secondFilterList.setVisibility(View.GONE);
                        optionPopup.setVisibility(View.GONE);
                        activeTab = -1;
                    }
                    break;
                case R.id.rl_third:
                    if (thirdFilterList.getVisibility() == View.GONE) {
                        optionPopup.setVisibility(View.VISIBLE);
                        thirdFilterList.setVisibility(View.VISIBLE);
                        popupAnimator.animatePress(thirdFilterList);
                        activeTab = 3;
                        secondFilterList.setVisibility(View.GONE);
                        destinationLayout.setVisibility(View.GONE);
                        forthFilterList.setVisibility(View.GONE);
                        departList.setVisibility(View.GONE);
                        sortList.setVisibility(View.GONE);
                    } else {
                        thirdFilterList.setVisibility(View.GONE);
                        optionPopup.setVisibility(View.GONE);
                        activeTab = -1;
                    }
                    break;
                case R.id.rl_forth:
                    if (forthFilterList.getVisibility() == View.GONE) {
                        optionPopup.setVisibility(View.VISIBLE);
                        forthFilterList.setVisibility(View.VISIBLE);
                        popupAnimator.animatePress(forthFilterList);
                        // The fourth filter is tab 5 and the start city tab 4, not in screen
                        // order; onBackPressed relies on these numbers.
                        activeTab = 5;
                        secondFilterList.setVisibility(View.GONE);
                        destinationLayout.setVisibility(View.GONE);
                        thirdFilterList.setVisibility(View.GONE);
                        departList.setVisibility(View.GONE);
                        sortList.setVisibility(View.GONE);
                    } else {
                        forthFilterList.setVisibility(View.GONE);
                        optionPopup.setVisibility(View.GONE);
                        activeTab = -1;
                    }
                    break;
                case R.id.bt_start_city:
                    if (departList.getVisibility() == View.GONE) {
                        optionPopup.setVisibility(View.VISIBLE);
                        departList.setVisibility(View.VISIBLE);
                        // Start city and sort fade in; the other panels use the press animation.
                        popupAnimator.animateFade(departList);
                        activeTab = 4;
                        forthFilterList.setVisibility(View.GONE);
                        secondFilterList.setVisibility(View.GONE);
                        destinationLayout.setVisibility(View.GONE);
                        thirdFilterList.setVisibility(View.GONE);
                        sortList.setVisibility(View.GONE);
                    } else {
                        departList.setVisibility(View.GONE);
                        optionPopup.setVisibility(View.GONE);
                        activeTab = -1;
                    }
                    break;
                case R.id.bt_sort:
                    if (sortList.getVisibility() == View.GONE) {
                        optionPopup.setVisibility(View.VISIBLE);
                        sortList.setVisibility(View.VISIBLE);
                        popupAnimator.animateFade(sortList);
                        activeTab = 6;
                        departList.setVisibility(View.GONE);
                        forthFilterList.setVisibility(View.GONE);
                        secondFilterList.setVisibility(View.GONE);
                        destinationLayout.setVisibility(View.GONE);
                        thirdFilterList.setVisibility(View.GONE);
                    } else {
                        sortList.setVisibility(View.GONE);
                        optionPopup.setVisibility(View.GONE);
                        activeTab = -1;
                    }
                    break;
                case R.id.layout_option_popup:
                    // Tapping the overlay itself hides the overlay and every inner panel, and
                    // clears activeTab.
                    destinationLayout.setVisibility(View.GONE);
                    secondFilterList.setVisibility(View.GONE);
                    thirdFilterList.setVisibility(View.GONE);
                    forthFilterList.setVisibility(View.GONE);
                    departList.setVisibility(View.GONE);
                    sortList.setVisibility(View.GONE);
                    optionPopup.setVisibility(View.GONE);
                    activeTab = -1;
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the panel named by activeTab (1 destination, 2 second, 3 third, 4
        // start city, 5 fourth, 6 sort) together with the overlay; only with no panel open,
        // activeTab -1, does it fall through to super.onBackPressed().
        if (activeTab == 1) {
            destinationLayout.setVisibility(View.GONE);
            optionPopup.setVisibility(View.GONE);
            activeTab = -1;
        } else if (activeTab == 2) {
            secondFilterList.setVisibility(View.GONE);
            optionPopup.setVisibility(View.GONE);
            activeTab = -1;
        } else if (activeTab == 3) {
            thirdFilterList.setVisibility(View.GONE);
            optionPopup.setVisibility(View.GONE);
            activeTab = -1;
        } else if (activeTab == 4) {
            departList.setVisibility(View.GONE);
            optionPopup.setVisibility(View.GONE);
            activeTab = -1;
        } else if (activeTab == 5) {
            forthFilterList.setVisibility(View.GONE);
            optionPopup.setVisibility(View.GONE);
            activeTab = -1;
        } else if (activeTab == 6) {
            sortList.setVisibility(View.GONE);
            optionPopup.setVisibility(View.GONE);
            activeTab = -1;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 answered with result code 1 counts as a new search; any other result
        // goes straight to super.
        if (requestCode == 1 && resultCode == 1) {
            resultCount = 1;
            // The whole intent is kept in searchIntent, and the price and day ids default to -1
            // when missing.
            searchIntent = data;
            searchPriceId = data.getIntExtra("SearchPriceId", -1);
            searchDayId = data.getIntExtra("SearchDayId", -1);
            loadMoreLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Paging state is reset (requestPage back to page, hasMore true, noMoreData false)
            // before the reload, and the loading view replaces the list.
            requestPage = page;
            hasMore = true;
            noMoreData = false;
            // Hides the soft keyboard if a view holds focus, using that view's window token.
            View focusView = ((Activity) context).getCurrentFocus();
            if (focusView != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The adapter is emptied and reattached so old rows are gone before refreshTask runs
            // on its own thread.
            dataList = null;
            adapter.setData(dataList);
            listView.setAdapter(adapter);
            new Thread(refreshTask).start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the inherited title into the header; headerTitle must already be bound by initViews.
     */
    public void setHeaderTitle() {
        headerTitle.setText(title);
    }

    /**
     * Shared reload for every filter pick: shows the loading layout, hides the list, clears
     * noMoreData and runs refreshTask on a new thread. Unlike onActivityResult it leaves
     * requestPage, hasMore and dataList as they are.
     */
    public void refreshProductList() {
        loadMoreLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noMoreData = false;
        new Thread(refreshTask).start();
    }

}
