/*
 * Loads a destination's traffic notes and lists them in a ListView. onBeforeLoad asks the shared
 * endpoint for Type "4" using the GaddrID read in initViews. bindDetail turns each "Traffic" entry
 * into a row map, and onDataLoaded gives the finished list to a TrafficNoteAdapter. Unlike the
 * shopping screen, no header rows are added, so an empty array gives an empty list.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.qualevan.R;
import com.qualevan.adapter.TrafficNoteAdapter;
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

public class DestinationDetail_Traffic_Activity extends BaseDetailActivity {

    private ListView listView;
    /**
     * Row maps shared with the adapter, which receives this list itself and not a copy.
     */
    private List<Map<String, Object>> items;
    private TrafficNoteAdapter adapter;
    private String gaddrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_strategy_traffic);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        listView = (ListView)findViewById(R.id.lv_traffic);
    }

    @Override
    protected void onDataLoaded() {
        adapter = new TrafficNoteAdapter(activity, listView);
        adapter.setData(items);

        listView.setAdapter(adapter);
    }

    @Override
    protected void bindDetail() {
        try {
            JSONObject dataObj = detailJson.getJSONObject("data");
            // Replaced before parsing, so a failed parse leaves an empty or partly filled list
            // instead of the previous one.
            items = new ArrayList<Map<String, Object>>();

            JSONArray arr = dataObj.getJSONArray("Traffic");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                Map <String, Object> map = new HashMap<String, Object>();
                map.put("Title", obj.getString("Title"));
                map.put("Note", obj.getString("Note"));
                map.put("isOpen", false);
                map.put("lines", 4);
                items.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.GADDR_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("Type", "4");
        requestParams.addItem("GaddrID", gaddrId);
    }

    @Override
    protected void initViews() {
        gaddrId = getIntent().getStringExtra("GaddrID");
    }

}
