/*
 * Shows a destination's hotel page in a WebView. onBeforeLoad requests GADDR_INFO_URL with Type 6
 * for the intent's GaddrID, and bindDetail takes the HotelUrl string from the reply. onDataLoaded
 * loads that URL with wide-viewport and zoom settings, and onDestroy tears the WebView down after
 * the base class has finished.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import org.json.JSONException;
import org.json.JSONObject;

public class   DestinationDetail_Hotel_Activity extends BaseDetailActivity {

    private TextView titleView;
    private ImageView backButton;
    private String gaddrId;

    private RelativeLayout parentLayout = null;
    private WebView webView = null;
    private String url = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(new DestinationHotelCloseListener(this));

        titleView = (TextView)findViewById(R.id.tv_header_title);
        // The header title is fixed here rather than taken from the reply.
        titleView.setText("酒店");

        parentLayout = (RelativeLayout) this.findViewById(R.id.rl_webview_parent);
        webView = (WebView) this.findViewById(R.id.pic_webview);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注意调用下面的销毁方法，在activity结束时销毁 Webview
        parentLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }
    @Override
    protected void onDataLoaded() {

        this.webView.loadUrl(url);
        // Wide viewport honours the page's viewport width, and overview mode zooms out so the
        // whole page width fits the screen.
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);

        //设置可以支持缩放
        this.webView.getSettings().setSupportZoom(true);
        //设置出现缩放工具
        this.webView.getSettings().setBuiltInZoomControls(true);


    }

    @Override
    protected void bindDetail() {
        JSONObject data = null;
        try {
            data = detailJson.getJSONObject("data");
            // If "data" or "HotelUrl" is missing, the exception is only printed and url stays
            // null.
            url = data.getString("HotelUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.GADDR_INFO_URL;
        requestParams = new ParamList();
        // The same endpoint serves several detail pages; this one sends Type 6 together with the
        // destination id.
        requestParams.addItem("Type", "6");
        requestParams.addItem("GaddrID", gaddrId);
    }

    @Override
    protected void initViews() {

        gaddrId = getIntent().getStringExtra("GaddrID");
    }
}
