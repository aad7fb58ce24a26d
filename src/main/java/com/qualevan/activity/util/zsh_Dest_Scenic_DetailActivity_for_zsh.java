package com.qualevan.activity.util;

import android.os.Bundle;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A scenic spot of a destination guide: its address, opening time, visit time, best season and
 * traffic, read from ScenicInfo.ashx by the spot's PBASID ("Id"); the header shows "Title".
 */
public class zsh_Dest_Scenic_DetailActivity_for_zsh extends BaseDetailActivity {

    public TextView titleText = null;
    public TextView infoView = null;
    public TextView openTimeView = null;
    public TextView goTimeView = null;
    public TextView seasonView = null;
    public TextView trafficView = null;
    public String title = null;

    String info;
    String openTime;
    String goTime;
    String season;
    String traffic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dest_scenic_detail_for_zsh);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(new DestScenicBackClickListener(this));
        titleText = (TextView) findViewById(R.id.tv_header_title);
        titleText.setText(title);
        infoView = (TextView) findViewById(R.id.text_info);
        openTimeView = (TextView) findViewById(R.id.text_open_time);
        goTimeView = (TextView) findViewById(R.id.text_go_time);
        seasonView = (TextView) findViewById(R.id.text_season);
        trafficView = (TextView) findViewById(R.id.text_traffice);
    }

    /**
     * Runs on the UI thread once bindDetail has read the texts.
     */
    @Override
    protected void onDataLoaded() {
        infoView.setText(info);
        openTimeView.setText(openTime);
        goTimeView.setText(goTime);
        seasonView.setText(season);
        trafficView.setText(traffic);
    }

    @Override
    protected void bindDetail() {
        try {
            JSONObject jsonObject = detailJson.getJSONObject("data");
            info = jsonObject.getString("Gaddr");
            openTime = jsonObject.getString("AboutOpenTime");
            goTime = jsonObject.getString("AboutPlayTime");
            season = jsonObject.getString("AboutVisitSeason");
            traffic = jsonObject.getString("AboutTraffic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBeforeLoad() {
        this.requestUrl = ApiUrls.BASE_URL + "Get/ScenicInfo.ashx";
        this.requestParams = new ParamList();
        this.requestParams.addItem("ProductID", this.label);
    }

    @Override
    protected void initViews() {
        // The caller must supply "Id"; "Title" is only shown.
        this.label = getIntent().getStringExtra("Id").toString();
        this.title = getIntent().getStringExtra("Title");
    }
}
