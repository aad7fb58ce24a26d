/*
 * Shows a searchable, letter-indexed list of destinations. onBeforeLoad requests the list for the
 * AddrType taken from the intent, and bindDetail flattens provinces and their child cities into
 * cities, tagging each with a sortLetters value. onDataLoaded sorts that list and binds it to the
 * adapter. Typing in the search box, which is wired in initData, goes through filterCities to swap
 * the adapter's items. Click, tab and side-bar behaviour lives in separate listener classes that
 * each receive this activity.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.util.PinyinHelper;
import com.qualevan.util.SortLetterComparator;
import com.qualevan.view.ClearEditText;
import com.qualevan.view.DestinationListAdapter;
import com.qualevan.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationInfoList_Activity extends BaseDetailActivity {
    private RelativeLayout featureFilterLayout;
    private RelativeLayout secondOptionLayout;
    private TextView headerTitle;
    public ImageView featureFilter1 = null;
    public ImageView featureFilter2 = null;

    private ClearEditText searchEdit;


    ListView countryList;
    DestinationListAdapter adapter;
    private SideBar sideBar;
    private TextView dialogText;
    private PinyinHelper pinyinHelper;
    private SortLetterComparator comparator;
    RelativeLayout normalLayout;
    RelativeLayout searchLayout;
    private ImageView searchBarIcon;
    private ImageView backButton;

    /**
     * The default "0" is overwritten in initViews by the intent extra, which getStringExtra
     * returns as null when it is absent.
     */
    String addrType = "0";
    /**
     * Every destination row for the list. bindDetail assigns a fresh list before it parses, so it
     * is never null once bindDetail has run.
     */
    private List<Map<String, Object>> cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_destination_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        //titlebar
        headerTitle = ((TextView) findViewById(R.id.tv_header_title));
        headerTitle.setText("目的地");

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new DestinationInfoListCloseListener(this));

        featureFilter1 = (ImageView) findViewById(R.id.image_feature_filter1);
        featureFilter2 = (ImageView) findViewById(R.id.image_feature_filter2);
        featureFilterLayout = (RelativeLayout) findViewById(R.id.rl_feature_filter);
        featureFilterLayout.setOnClickListener(new DestinationInfoListTabListener(this));

        secondOptionLayout = (RelativeLayout) findViewById(R.id.rl_second_option);
        secondOptionLayout.setOnClickListener(new DestinationInfoListSecondTabListener(this));

        normalLayout = (RelativeLayout) findViewById(R.id.rl_product_normal);
        normalLayout.setVisibility(View.VISIBLE);

        searchLayout = (RelativeLayout) findViewById(R.id.rl_product_search);
        searchBarIcon = (ImageView)findViewById(R.id.iv_search_bar);
        backButton = (ImageView)findViewById(R.id.bt_back);
        searchBarIcon.setOnClickListener(new DestinationInfoListShowListListener(this));
        backButton.setOnClickListener(new DestinationInfoListShowMapListener(this));


        //search bar list
        pinyinHelper = PinyinHelper.getInstance();
        comparator = new SortLetterComparator();
        sideBar = (SideBar) findViewById(R.id.sidebar);
        dialogText = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        // The side bar shows the touched letter in dialogText. The listener receives this activity
        // so it can move the list.
        sideBar.setOnTouchingLetterChangedListener(new DestinationInfoListSideBarListener(this));

        countryList = (ListView) findViewById(R.id.country_lvcountry);
        countryList.setOnItemClickListener(new DestinationInfoListItemClickListener(this));
        searchEdit = (ClearEditText) findViewById(R.id.et_product_search);
        searchEdit.addTextChangedListener(new DestinationInfoListSearchWatcher(this));


    }

    @Override
    protected void onDataLoaded() {
        // The comparator orders rows by their sortLetters value, so this sorts cities in place
        // before it is bound.
        Collections.sort(cities, comparator);
        adapter = new DestinationListAdapter(this, cities);
        countryList.setAdapter(adapter);
    }

    @Override
    protected void bindDetail() {
        cities = new ArrayList<Map<String, Object>>();

        try {
            JSONArray provinceArr = detailJson.getJSONArray("data");
            for (int index = 0; index < provinceArr.length(); index++) {
                JSONObject province = provinceArr.getJSONObject(index);
                // A raw map holds GaddrID, Title, CityCode and sortLetters for one row.
                Map provinceData = new HashMap();

                JSONArray cityArr = province.getJSONArray("Children");
                // a province without children is listed itself, otherwise its cities are
                if (cityArr.length() == 0)
                {
                    provinceData.put("GaddrID", province.get("GaddrID"));
                    provinceData.put("Title", province.get("Title"));
                    provinceData.put("CityCode", province.get("CityCode"));
                    String title = provinceData.get("Title").toString();
                    // The sort letter is the first character of the title's pinyin, upper-cased.
                    String sortString = pinyinHelper.toPinyin(title).substring(0, 1).toUpperCase();
                    provinceData.put("sortLetters", sortString);
                    cities.add(provinceData);

                }
                for (int str = 0; str < cityArr.length(); str++) {
                    JSONObject city = cityArr.getJSONObject(str);
                    Map cityData = new HashMap();
                    cityData.put("GaddrID", city.get("GaddrID"));
                    cityData.put("Title", city.get("Title"));
                    cityData.put("CityCode", city.get("CityCode"));
                    String title = cityData.get("Title").toString();
                    String sortString = pinyinHelper.toPinyin(title).substring(0, 1).toUpperCase();
                    cityData.put("sortLetters", sortString);
                    cities.add(cityData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.GADDR_LIST_URL;
        requestParams = new ParamList();
        requestParams.addItem("AddrType", addrType);
    }

    @Override
    protected void initViews() {
        addrType = getIntent().getStringExtra("AddrType");
    }


    // keeps cities whose title contains the text or whose pinyin starts with it
    void filterCities(String filterStr) {
        List<Map <String, Object>> filterCities = new ArrayList<Map <String, Object>>();
        if (TextUtils.isEmpty(filterStr)) {
            filterCities = cities;
        } else {
            filterCities.clear();
            for (Map <String, Object> city : cities) {
                String name = city.get("Title").toString();
                if (name.indexOf(filterStr) != -1 || pinyinHelper.toPinyin(name).startsWith(filterStr)) {
                    filterCities.add(city);
                }
            }
        }
        Collections.sort(filterCities, comparator);
        // Only the adapter's items are replaced. cities keeps every destination, so clearing the
        // search restores the full list.
        adapter.setItems(filterCities);
    }


    private List <Map<String, Object>> assignSortLetters(List<Map<String, Object>> cityList)
    {
        List<Map<String, Object>> newList = new ArrayList<Map<String, Object>>();

        for (int index = 0; index < cityList.size(); index++)
        {
            Map<String, Object> cityData = cityList.get(index);
            String title = cityData.get("Title").toString();
            String sortString = pinyinHelper.toPinyin(title).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]"))
            {
                cityData.put("sortLetters", sortString.toUpperCase());
            } else
            {
                cityData.put("sortLetters", "#");
            }
            newList.add(cityData);
        }
        return newList;
    }

}
