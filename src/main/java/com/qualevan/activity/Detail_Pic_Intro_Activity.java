/*
 * Shows a set of images in a WebView as one generated HTML page. onCreate reads the image URL list
 * from the intent, finds the views, sets up the WebView for zooming and fitting to width, and then
 * loads a page made of one img tag per URL. onDestroy detaches and destroys the WebView.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Detail_Pic_Intro_Activity extends Activity {
    private int index = 0;
    /**
     * The URLs come from the "introduceList" string-list extra. Each one goes into the page
     * unchanged.
     */
    private ArrayList<String> imageUrls = null;
    private WebView webView = null;
    private RelativeLayout webParent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        TextView titleText = (TextView) findViewById(R.id.tv_header_title);
        titleText.setText("图文介绍");

        readIntent();
        initWebView();


        // Wide viewport together with overview mode scales the page to fit the screen width. The
        // zoom settings let the user pinch to enlarge the images.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE html><html><head></head><body>");
        for (int i = 0; i < this.imageUrls.size(); i++) {
            // For two URLs a and b, the body becomes <img src="a"/><img src="b"/>, in list order.
            sb.append("<img src=\"" + this.imageUrls.get(i) + "\"/>");
        }
        sb.append("</body></html>");
        System.out.println(sb);

        // A null base URL means only absolute image URLs can resolve.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);

    }

    private void readIntent() {
        this.imageUrls = this.getIntent().getStringArrayListExtra("introduceList");
    }

    private void initWebView() {
        webParent = (RelativeLayout) findViewById(R.id.rl_webview_parent);
        webView = (WebView) findViewById(R.id.pic_webview);

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new PicIntroCloseListener(this));
    }

    private String urlEncode(String intro) {
        String encode = "";
        try {
            encode = URLEncoder.encode(intro, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of its parent layout before destroy(), so the destroyed view is
        // no longer attached to the window.
        webParent.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }

}
