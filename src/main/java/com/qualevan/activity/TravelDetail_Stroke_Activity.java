/*
 * Shows the itinerary passed in by the previous screen. onCreate first parses the TripInfo intent
 * extra, a JSON array, into one map per entry with Day, Title and Notes. It then sets the header,
 * hides the submit button and hands the list to an ItineraryAdapter. initViews depends on dataList
 * being non-null, which loadStrokes ensures by creating the list before any parsing.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.ItineraryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//<editor-fold desc="旅游详情-行程">
public class TravelDetail_Stroke_Activity extends Activity{
    private List<Map<String, Object>> dataList = null;
    private TextView titleView = null;
    private TextView submitView = null;
    /**显示行程列表的控件*/
    private ListView strokeListView = null;
    /**行程列表适配器*/
    private ItineraryAdapter adapter = null;

    @Override //<editor-fold desc="生命周期">
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stroke_list);
        loadStrokes();
        initViews();
    }//</editor-fold>

    /**
     * 从上一页面传递过来的JSON中提取行程数据
     */  //<editor-fold desc="方法、事件-读取传递数据">
    public void loadStrokes(){
        //从上一页面读取jsonarray格式的行程
        try {
            // Created before parsing, so a JSON error still leaves a non-null list for the
            // adapter, and entries parsed before the error are kept.
            dataList = new ArrayList<Map<String, Object>>();
            JSONArray strokeList = new JSONArray(getIntent().getStringExtra("TripInfo"));
            for(int i = 0; i < strokeList.length(); i++) {
                JSONObject jsonstroke = strokeList.getJSONObject(i);
                Map<String, Object> map = new HashMap<String, Object>();
                // get throws JSONException when a key is absent, which ends the loop at that entry
                // and drops it along with every later entry.
                map.put("Day", jsonstroke.get("Day"));
                map.put("Title", jsonstroke.get("Title"));
                map.put("Notes", jsonstroke.get("Notes"));
                dataList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews(){
        titleView = (TextView)findViewById(R.id.tv_header_title);//<editor-fold desc="方法、事件-初始化控件">
        titleView.setText("详细行程");
        submitView = (TextView)findViewById(R.id.bt_submit);
        // This screen has no submit action, so the button is hidden.
        submitView.setVisibility(View.GONE);
        strokeListView = (ListView) findViewById(R.id.lv_stroke_list);
        adapter = new ItineraryAdapter(this, strokeListView);
        adapter.setData(dataList);
        strokeListView.setAdapter(adapter);
    }//</editor-fold>
}//</editor-fold>
