/*
 * Shows a destination's food guide as a titled list. The destination id comes from the launching
 * intent, and onBeforeLoad builds a GADDR_INFO_URL request with Type 3 for it. bindDetail turns
 * the inherited detailJson reply into a title plus one map per row. onDataLoaded hands those maps
 * to a DelicacyAdapter and puts the title in the list header.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.DelicacyAdapter;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinationDetail_Delicacy_Activity extends BaseDetailActivity {

    private ListView listView;
    private String gaddrId;
    private List<Map<String, Object>> cateList;
    private DelicacyAdapter cateAdapter;
    private String foodName;
    private TextView headerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the inherited
        // onCreate runs.
        setContentView(R.layout.activity_strategy_delicacy);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.lv_delicacy);
        View v = getLayoutInflater().inflate(R.layout.activity_strategy_delicacy_header, null);
        headerTitle = (TextView)v.findViewById(R.id.tv_delicacy_title);
        // The header is attached here and the adapter only in onDataLoaded. On older Android
        // versions ListView throws if a header is added after setAdapter.
        listView.addHeaderView(v);
    }

    @Override
    protected void onDataLoaded() {

        //设置适配器
        cateAdapter = new DelicacyAdapter(this.activity, listView);
        cateAdapter.setData(cateList);
        listView.setAdapter(cateAdapter);

        headerTitle.setText(foodName);
    }

    @Override
    protected void bindDetail() {
        JSONObject data = null;
        try {
            // If "data" or "Food" is missing, the catch is reached before the list is created, so
            // cateList and foodName both stay null.
            data = detailJson.getJSONObject("data");
            foodName = data.getString("Food");

            cateList = new ArrayList<Map<String, Object>>();
            JSONArray cate = data.getJSONArray("Cate");
            for (int i = 0; i < cate.length(); i++) {
                JSONObject json = cate.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Title", json.getString("Title"));
                map.put("Intro", json.getString("Intro"));
                map.put("RecmdShop", json.getString("RecmdShop"));
                map.put("RecmdAddress", json.getString("RecmdAddress"));
                map.put("Photo", json.getString("Photo"));
                map.put("isOpen", false);
                map.put("lines", 4);
                cateList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.GADDR_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("Type", "3");
        requestParams.addItem("GaddrID", gaddrId);
    }

    @Override
    protected void initViews() {
        gaddrId = getIntent().getStringExtra("GaddrID");
    }
}
