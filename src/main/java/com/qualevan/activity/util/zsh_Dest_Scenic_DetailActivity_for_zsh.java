package com.qualevan.activity.util;

import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.ScenicDetailFullActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A scenic spot of a destination guide: its address, opening time, visit time, best season and
 * traffic, read from ScenicInfo.ashx by the spot's PBASID ("Id"); the header shows "Title".
 * Layout, view lookups and request are ScenicDetailFullActivity's; the texts here are read as
 * strings and shown once loaded.
 */
public class zsh_Dest_Scenic_DetailActivity_for_zsh extends ScenicDetailFullActivity {

    public TextView titleText = null;
    public String title = null;

    String info;
    String openTime;
    String goTime;
    String season;
    String traffic;

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(new DestScenicBackClickListener(this));
        titleText = (TextView) findViewById(R.id.tv_header_title);
        titleText.setText(title);
        super.initData();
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
    protected void initViews() {
        // The caller must supply "Id"; "Title" is only shown.
        super.initViews();
        this.title = getIntent().getStringExtra("Title");
    }
}
