/*
 * Shows a destination's notice entries as a list. onBeforeLoad requests GADDR_INFO_URL with Type 8
 * for the intent's GaddrID, and bindDetail turns the reply's Notice array into row maps.
 * onDataLoaded binds those maps through a TrafficNoteAdapter, reusing the traffic layout and its
 * lv_traffic list.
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

public class DestinationDetail_Notes_Activity extends BaseDetailActivity {

    private ListView listView;
    private String gaddrId;
    private List<Map<String, Object>> noticeList;
    private TrafficNoteAdapter noticeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the inherited
        // onCreate runs.
        setContentView(R.layout.activity_strategy_traffic);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.lv_traffic);
    }

    @Override
    protected void onDataLoaded() {

        //设置适配器
        noticeAdapter = new TrafficNoteAdapter(this.activity, listView);
        noticeAdapter.setData(noticeList);
        listView.setAdapter(noticeAdapter);
    }

    @Override
    protected void bindDetail() {
        JSONObject data = null;
        try {
            data = detailJson.getJSONObject("data");

            JSONArray notes = data.getJSONArray("Notice");
            // noticeList is created only after "data" and "Notice" are read, so if either is
            // missing it stays null. A bad entry later on stops the loop but keeps the rows before
            // it.
            noticeList = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < notes.length(); i++) {
                JSONObject json = notes.getJSONObject(i);

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Title", json.getString("Title"));
                map.put("Note", json.getString("Note"));
                map.put("isOpen", false);
                map.put("lines",4);
                noticeList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.GADDR_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("Type", "8");
        requestParams.addItem("GaddrID", gaddrId);
    }

    @Override
    protected void initViews() {
        gaddrId = getIntent().getStringExtra("GaddrID");
    }
}
