/*
 * Shows a paged list of visa offers fetched from a web API, with two pop-up filter panels
 * (destination and visa type) and a floating price badge. The paging base class calls showLoading
 * to build each request and passes the response text to onDataLoaded, which adds rows to dataList
 * and, on the first response only, builds the two filter lists. The field selectedPanel records
 * which panel is open: -1 for none, 1 for destinations, 2 for visa types. FilterClickListener and
 * onBackPressed read and reset it. ListScrollAnimator fades and slides the price badge as the list
 * scrolls.
 */
package com.qualevan.activity.visa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.AppInfo;
import com.qualevan.R;
import com.qualevan.adapter.DestinationAdapter;
import com.qualevan.adapter.TravelSelectorAdapter;
import com.qualevan.base.PagedListActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.ClickAnimator;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisaInfoListActivity extends PagedListActivity {
    public RelativeLayout normalLayout;
    public RelativeLayout searchLayout;
    public ClearEditText searchEditText;
    public ImageView searchBar;
    public ImageView backButton;
    public ImageView searchButton;
    private TextView headerTitle = null;
    public int visaType = 0;
    public int destinationId = 0;
    public String keyword = "";
    private List<Map<String, Object>> unusedList = null;
    private List<Map<String, Object>> unusedList2 = null;
    private List<Map<String, Object>> visaTypeList = null;
    private RelativeLayout bottomFooter = null;
    public RelativeLayout popupLayout = null;
    public RelativeLayout destinationLayout = null;
    public RelativeLayout secondLevelLayout = null;
    public TextView titleText = null;
    public RelativeLayout firstLevelTab = null;
    public RelativeLayout secondLevelTab = null;
    public LinearLayout unusedLayout1 = null;
    public LinearLayout thirdLevelLayout = null;
    public LinearLayout unusedLayout2 = null;
    public TextView firstTabText = null;
    public TextView secondTabText = null;
    public ListView firstLevelList = null;
    public ListView secondLevelList = null;
    public ListView secondLevelListView = null;
    DestinationAdapter continentAdapter = null;
    DestinationAdapter unusedAdapter = null;
    TravelSelectorAdapter visaTypeAdapter = null;
    private boolean onlyAvailable = true;
    public LinearLayout privilegeLayout = null;
    public TextView privilegePriceText = null;
    public int privilegePrice = 0;
    ClickAnimator popupAnimHelper = new ClickAnimator();
    int selectedPanel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first page is set before the base class starts.
        requestPage = 1;
        // The layout is set before super.onCreate, so the views exist for any lookups made during
        // the base class's creation.
        setContentView(R.layout.activity_product_list);
        super.onCreate(savedInstanceState);
        new LoadingView(this).showLoading();
    }

    @Override
    public void showLoading() {
        // No cap is applied on the very first load, while dataList is still null.
        if (dataList != null) {
            // Once requestPage reaches 7, noMoreData is set, but the request for that page is
            // still built below.
            if (requestPage > 6) {
                noMoreData = true;//限制page不超过7
            }
        }
        requestUrlBase = ApiUrls.VISA_LIST_URL;
        // Each call makes a fresh ParamList, so filters from the previous request never carry
        // over.
        requestParams = new ParamList();
        requestParams.addItem("Size", "32");
        requestParams.addItem("page", String.valueOf(requestPage));
        // onlyAvailable starts true, so State is 1 unless the flag changes.
        if (onlyAvailable)
            requestParams.addItem("State", "1");
        else requestParams.addItem("State", "0");
        // A value of 0 in visaType, destinationId or keyword means no filter, and that parameter
        // is left out.
        if (visaType != 0)
            requestParams.addItem("VisaType", String.valueOf(visaType));
        if (destinationId != 0)
            requestParams.addItem("DestinationID", String.valueOf(destinationId));
        if (!keyword.equals("")) {
            requestParams.addItem("StringLike", keyword);
        }
        // The toast text depends on currentPage, which is a separate field from requestPage.
        if (currentPage == 1)
            toastMessage = "\u5168\u90e8\u7b7e\u8bc1\u4fe1\u606f\u52a0\u8f7d\u5b8c\u6210";
        else toastMessage = "\u5168\u90e8\u7b7e\u8bc1\u641c\u7d22\u4fe1\u606f\u52a0\u8f7d\u5b8c\u6210";
    }

    @Override
    public void resetList() {
        super.resetList();
        // The toast text is reset after the base reset, so it replaces whatever the base class
        // left.
        toastMessage = "\u5168\u90e8\u7b7e\u8bc1\u4fe1\u606f\u52a0\u8f7d\u5b8c\u6210";
    }

    @Override
    public void initViews() {
        super.initViews();
        privilegeLayout = (LinearLayout) findViewById(R.id.ll_lijian);
        // The cast assumes the badge's parent is a RelativeLayout. The rules pin it to the
        // bottom-right corner.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) privilegeLayout.getLayoutParams();
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Margins are in dp. At density 2.0 the right margin is 10 px and the bottom margin is 100
        // px.
        int rightMargin = (int) (5 * AppInfo.density);
        int bottomMargin = (int) (50 * AppInfo.density);
        relativeParams.setMargins(0, 0, rightMargin, bottomMargin);
        privilegePriceText = (TextView) findViewById(R.id.text_privilegeprice);
        normalLayout = (RelativeLayout) findViewById(R.id.rl_product_normal);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_product_search);
        searchEditText = (ClearEditText) findViewById(R.id.et_product_search);
        searchBar = (ImageView) findViewById(R.id.iv_search_bar);
        searchBar.setOnClickListener(new ShowListListener(this));
        backButton = (ImageView) findViewById(R.id.bt_back);
        backButton.setOnClickListener(new HideListListener(this));
        searchButton = (ImageView) findViewById(R.id.bt_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new SearchClickListener(this));
        bottomFooter = (RelativeLayout) findViewById(R.id.layout_bottom_footer);
        // The bottom footer is hidden, and so is the third-level filter below it.
        bottomFooter.setVisibility(View.GONE);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        thirdLevelLayout = (LinearLayout) findViewById(R.id.ll_third);
        thirdLevelLayout.setVisibility(View.GONE);
        firstTabText = (TextView) findViewById(R.id.tv_first);
        firstLevelTab = (RelativeLayout) findViewById(R.id.rl_first);
        // The two tabs and the backdrop share the FilterClickListener class, which tells them
        // apart by view id.
        firstLevelTab.setOnClickListener(new FilterClickListener());
        destinationLayout = (RelativeLayout) findViewById(R.id.layout_choose_destination);
        firstLevelList = (ListView) findViewById(R.id.lv_first_level_list);
        secondLevelLayout = (RelativeLayout) findViewById(R.id.layout_second_level);
        secondLevelList = (ListView) findViewById(R.id.lv_second_level_list);
        secondTabText = (TextView) findViewById(R.id.tv_second);
        secondTabText.setText("\u7b7e\u8bc1\u7c7b\u578b");
        secondLevelTab = (RelativeLayout) findViewById(R.id.rl_second);
        secondLevelTab.setOnClickListener(new FilterClickListener());
        secondLevelListView = (ListView) findViewById(R.id.lv_second);
        secondLevelListView.setOnItemClickListener(new TopItemClickListener(this));
        // listView is not assigned here, so it must already be set by super.initViews before this
        // line runs.
        ListScrollAnimator scrollAnimator = new ListScrollAnimator(listView, privilegeLayout);
        listView.setOnScrollListener(scrollAnimator);
        popupLayout = (RelativeLayout) findViewById(R.id.layout_option_popup);
        popupLayout.setOnClickListener(new FilterClickListener());
    }


    @Override
    public void onBackPressed() {
        // Back closes the open panel and its backdrop first. Only with no panel open does it leave
        // the activity.
        if (selectedPanel == 1) {
            destinationLayout.setVisibility(View.GONE);
            selectedPanel = -1;
            popupLayout.setVisibility(View.GONE);
        } else if (selectedPanel == 2) {
            secondLevelListView.setVisibility(View.GONE);
            selectedPanel = -1;
            popupLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        // The adapter is built over the inherited listView and dataList that onDataLoaded fills.
        adapter = new VisaListAdapter(this, listView);
        listView.setOnItemClickListener(new VisaItemClickListener());
        headerTitle.setText("\u7b7e\u8bc1");
    }

    @Override
    public void onDataLoaded(String result) {
        try {
            JSONObject dataObj = new JSONObject(result);
            // VisaList is read through toString and parsed again, so it must be present or a
            // JSONException ends this call.
            JSONArray visaListArr = new JSONArray(dataObj.get("VisaList").toString());
            // A short page ends paging. A full page moves requestPage on. For example, if pageSize
            // is 32 and 32 items come back, requestPage goes from 1 to 2.
            if (visaListArr.length() < pageSize) {
                noMoreData = true;
            } else {
                requestPage++;
            }
            // Privilege price comes from the first item only. An empty VisaList leaves it as it
            // was.
            if (visaListArr.length() > 0)
                privilegePrice = visaListArr.getJSONObject(0).getInt("PrivilegePrice");
            // The badge is shown only for a positive price and is never hidden here. A later price
            // of 0 leaves it visible with the old text.
            if (privilegePrice > 0) {
                privilegeLayout.setVisibility(View.VISIBLE);
                privilegePriceText.setText(privilegePrice + "");
            }

            for (int i = 0; i < visaListArr.length(); i++) {
                // Every field is read with a strict getter, so one missing key throws. Rows added
                // before that stay in dataList.
                JSONObject visaObj = (JSONObject) visaListArr.get(i);
                Map<String, Object> visaItem = new HashMap<String, Object>();
                visaItem.put("id", visaObj.getInt("ID"));
                visaItem.put("WebTitle", visaObj.getString("WebTitle"));
                visaItem.put("Date", visaObj.getString("Date"));
                visaItem.put("Agency", visaObj.getString("Agency"));
                visaItem.put("VisaDate", visaObj.getString("VisaDate"));
                visaItem.put("DefaultPrice", visaObj.getString("DefaultPrice"));
                visaItem.put("DefaultPic", visaObj.getString("DefaultPic"));
                visaItem.put("VisaType", visaObj.getString("VisaType"));
                // The bitmap slot starts empty for the adapter to fill.
                visaItem.put("bitmap", null);
                dataList.add(visaItem);
            }

            // The continent tree is built from the first response only. Later pages reuse it.
            if (headerDataList == null) {
                JSONArray visaContinent = dataObj.getJSONArray("VisaContinent");
                headerDataList = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < visaContinent.length(); i++) {
                    JSONObject continentObj = (JSONObject) visaContinent.get(i);
                    Map<String, Object> continentMap = new HashMap<String, Object>();
                    continentMap.put("ID", continentObj.getInt("ID"));
                    continentMap.put("Title", continentObj.getString("Title"));
                    // A continent with ID 0 gets no Children entry, so code reading the tree must
                    // allow for a missing key.
                    if (continentObj.getInt("ID") != 0) {
                        JSONArray countryJsonArr = continentObj.getJSONArray("Children");
                        List<Map<String, Object>> childMapList = new ArrayList<Map<String, Object>>();
                        for (int j = 0; j < countryJsonArr.length(); j++) {
                            JSONObject countryObj = countryJsonArr.getJSONObject(j);
                            Map<String, Object> childMap = new HashMap<String, Object>();
                            // Child ID and Title are stored as whatever JSON type they have,
                            // unlike the parent's int and String.
                            childMap.put("ID", countryObj.get("ID"));
                            childMap.put("Title", countryObj.get("Title"));
                            childMapList.add(childMap);
                        }
                        continentMap.put("Children", childMapList);
                    }
                    headerDataList.add(continentMap);
                }
                setupContinentList();
            }
            // The visa-type list is also built once. Its Title is stored under the key Name for
            // TravelSelectorAdapter.
            if (visaTypeList == null) {
                visaTypeList = new ArrayList<Map<String, Object>>();
                JSONArray visaTypeArr = new JSONArray(dataObj.get("VisaType").toString());
                for (int i = 0; i < visaTypeArr.length(); i++) {
                    JSONObject visaTypeObj = (JSONObject) visaTypeArr.get(i);
                    Map<String, Object> visaTypeMap = new HashMap<String, Object>();
                    visaTypeMap.put("ID", visaTypeObj.getInt("ID"));
                    visaTypeMap.put("Name", visaTypeObj.getString("Title"));
                    visaTypeList.add(visaTypeMap);
                }
                visaTypeAdapter = new TravelSelectorAdapter(this, secondLevelListView);
                visaTypeAdapter.setData(visaTypeList);
                secondLevelListView.setAdapter(visaTypeAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once headerDataList is ready. It binds the continent list and its click handler to
     * firstLevelList.
     */
    public void setupContinentList() {
        continentAdapter = new DestinationAdapter(this, firstLevelList);
        continentAdapter.setData(headerDataList);
        firstLevelList.setAdapter(continentAdapter);
        firstLevelList.setOnItemClickListener(new ChildCategoryClickListener(this));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Shows the loading layout, hides the list, and runs refreshTask on a new background thread.
     */
    public void reloadData() {
        loadMoreLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        new Thread(refreshTask).start();
    }

    public void updateTitle() {
        // Copies the inherited title into titleText. titleText is never assigned in this class, so
        // it must be set before this is called.
        titleText.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AnalysisHelper is told about resume and pause after the base class handles each.
        AnalysisHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPause(this);
    }

    /**
     * Fades the given view in when the list is scrolled up and slides it out when scrolled down.
     */
    public class ListScrollAnimator implements AbsListView.OnScrollListener {
        /**
         * Each set holds an alpha animator and a translationX animator, added by separate
         * playTogether calls.
         */
        private AnimatorSet showAnimator;
        private AnimatorSet hideAnimator;
        private ListView listView;
        private View targetView;
        /**
         * Starts at 0 and is compared with each new first visible index to find the scroll
         * direction.
         */
        private int lastFirstVisible;


        public ListScrollAnimator(ListView listView, View targetView) {
            showAnimator = new AnimatorSet();
            // Showing moves the view to full alpha and back to its own x position.
            showAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(targetView, "alpha", new float[]{1.0F})});
            showAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(targetView, "translationX", new float[]{0.0F})});

            hideAnimator = new AnimatorSet();
            hideAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(targetView, "alpha", new float[]{0.0F})});
            // Hiding fades to alpha 0 and moves the view 76 dp to the right, for example 152 px at
            // density 2.0.
            hideAnimator.playTogether(new Animator[]{ObjectAnimator.ofFloat(targetView, "translationX", new float[]{76 * AppInfo.density})});
            this.listView = listView;
            this.targetView = targetView;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Nothing happens when the last row is on screen or when the first visible row has not
            // changed. This stops the badge from toggling at the end of the list.
            if (listView.getLastVisiblePosition() < totalItemCount - 1 && lastFirstVisible != firstVisibleItem) {
                boolean direction;
                // A smaller first visible index means the list moved back toward the top, which
                // shows the view. A larger one hides it.
                if (lastFirstVisible - firstVisibleItem > 0) {
                    direction = true;
                } else {
                    direction = false;
                }
                lastFirstVisible = firstVisibleItem;
                if (direction) {
                    // Alpha is cut to an int before the check. A view at alpha 0.5 counts as 0, so
                    // it can be shown but will not be hidden. Nothing starts while either set is
                    // still running.
                    if ((int) targetView.getAlpha() != 1 && !showAnimator.isRunning() && !hideAnimator.isRunning())
                        showAnimator.start();
                } else {
                    if ((int) targetView.getAlpha() != 0 && !showAnimator.isRunning() && !hideAnimator.isRunning())
                        hideAnimator.start();
                }
            }
        }
    }


    class VisaItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The adapter is read at position - 1, so list position 1 maps to the first data row.
            Map<String, Object> itemMap = (Map<String, Object>) adapter.getItem(position - 1);

            Intent i = new Intent(context, VisaDetailActivity.class);
            // The row id is passed as a string extra named ID to VisaDetailActivity.
            i.putExtra("ID", itemMap.get("id").toString());
            context.startActivity(i);
        }
    }

    public class FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_first:
                    // The destination panel's visibility decides whether this tap opens or closes
                    // it.
                    if (destinationLayout.getVisibility() == View.GONE) {
                        popupLayout.setVisibility(View.VISIBLE);
                        destinationLayout.setVisibility(View.VISIBLE);
                        popupAnimHelper.animatePress(destinationLayout);
                        selectedPanel = 1;
                        // Opening one panel hides the other, so at most one is visible and
                        // selectedPanel matches it.
                        secondLevelListView.setVisibility(View.GONE);
                    } else {
                        destinationLayout.setVisibility(View.GONE);
                        selectedPanel = -1;
                        popupLayout.setVisibility(View.GONE);
                    }
                    break;
                case R.id.rl_second:
                    // The visa-type list works the same way, with selectedPanel set to 2.
                    if (secondLevelListView.getVisibility() == View.GONE) {
                        popupLayout.setVisibility(View.VISIBLE);
                        secondLevelListView.setVisibility(View.VISIBLE);
                        popupAnimHelper.animatePress(secondLevelListView);
                        selectedPanel = 2;
                        destinationLayout.setVisibility(View.GONE);
                    } else {
                        secondLevelListView.setVisibility(View.GONE);
                        selectedPanel = -1;
                        popupLayout.setVisibility(View.GONE);
                    }
                    break;
                // A tap on the backdrop hides the backdrop layout and any open panel.
                case R.id.layout_option_popup:
                    destinationLayout.setVisibility(View.GONE);
                    secondLevelListView.setVisibility(View.GONE);
                    selectedPanel = -1;
                    popupLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
