/*
 * Fuller scenic spot detail screen built on the hooks of BaseDetailActivity. It takes the product
 * id from the intent's "Id" extra, sends it as ProductID to the ScenicInfo endpoint and fills six
 * text views from the "data" object of the response. initViews must set label before onBeforeLoad
 * reads it.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.model.ParamList;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenicDetailFullActivity extends BaseDetailActivity {


    public TextView infoView = null;
    public TextView openTimeView = null;
    public TextView goTimeView = null;
    public TextView seasonView = null;
    public TextView descriptionView = null;
    public TextView trafficView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist if the base class looks them
        // up while it creates itself.
        setContentView(R.layout.activity_dest_scenic_detail_for_zsh);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        infoView = (TextView) findViewById(R.id.text_info);
        openTimeView = (TextView) findViewById(R.id.text_open_time);
        goTimeView = (TextView) findViewById(R.id.text_go_time);
        seasonView = (TextView) findViewById(R.id.text_season);
        descriptionView = (TextView) findViewById(R.id.text_description);
        trafficView = (TextView) findViewById(R.id.text_traffice);
    }

    @Override
    protected void onDataLoaded() {

    }


    @Override
    protected void bindDetail() {
        try {
            // Each view shows the text of a nested JSON object; if AboutPlayTime is missing, info
            // and open time are filled but play time, season, description and traffic are skipped.
            JSONObject jsonObject = detailJson.getJSONObject("data");
            infoView.setText(jsonObject.getJSONObject("Gaddr").toString());
            openTimeView.setText(jsonObject.getJSONObject("AboutOpenTime").toString());
            goTimeView.setText(jsonObject.getJSONObject("AboutPlayTime").toString());
            seasonView.setText(jsonObject.getJSONObject("AboutVisitSeason").toString());
            descriptionView.setText(jsonObject.getJSONObject("Gaddr").toString());
            trafficView.setText(jsonObject.getJSONObject("AboutTraffic").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBeforeLoad() {
        this.requestUrl = com.qualevan.config.ApiUrls.BASE_URL + "Get/ScenicInfo.ashx";
        // A fresh ParamList replaces any earlier parameters, so each load sends only ProductID.
        this.requestParams = new ParamList();
        this.requestParams.addItem("ProductID", this.label);
    }

    @Override
    protected void initViews() {
        // The launching intent must carry an "Id" string extra, because toString is called on it
        // directly.
        this.label = getIntent().getStringExtra("Id").toString();
    }

}
