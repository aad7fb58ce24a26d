/*
 * Shows a product's tips text as an HTML page in a WebView, through the hooks of
 * BaseDetailActivity. initViews reads the productId extra, onBeforeLoad puts it into the tips
 * request, bindDetail pulls Tips out of the reply's data object, and onDataLoaded wraps that text
 * in an HTML page and loads it. So productId must be read before the request is built, and tips
 * set before the page is built.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import org.json.JSONException;

public class Tips_Pic_Intro_Activity extends BaseDetailActivity {
	private String productId = null;
	private WebView webView = null;
	private String tips = null;
	private String html = null;
	private RelativeLayout webParent = null; // 父layout
	private ImageView backButton;
	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views exist when the base onCreate runs.
		setContentView(R.layout.activity_webview);
		super.onCreate(savedInstanceState);
	}

	private void buildHtml(){
		// tips is inserted as raw HTML; if bindDetail failed, it is empty and so is the body.
		html = "<html><head></head><body>"+tips+"</body></html>";
		System.out.println(html);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent and emptied before destroy is called.
		webParent.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
	}

	@Override
	protected void initData() {
		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setOnClickListener(new TipsPicCloseListener(Tips_Pic_Intro_Activity.this));
		titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText("图文介绍");
		webParent = (RelativeLayout) findViewById(R.id.rl_webview_parent);
		webView = (WebView) findViewById(R.id.pic_webview);
	}

	@Override
	protected void onDataLoaded() {
		buildHtml();
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);  
	    // Settings are applied after the load call: wide viewport with overview mode fits the page
	    // to the screen width, and zoom with built-in controls is allowed.
	    WebSettings settings = webView.getSettings();	//设置webivew自适应	    
	    settings.setUseWideViewPort(true);
	    settings.setDefaultTextEncodingName("UTF-8");
	    
	    settings.setLoadWithOverviewMode(true); 
	    settings.setSupportZoom(true); //支持缩放 
	    settings.setBuiltInZoomControls(true); //设置出现缩放工具
		
	}

	@Override
	protected void bindDetail() {
		try {
			// On a JSON error tips is set empty and loading still goes on.
			tips = detailJson.getJSONObject("data").getString("Tips");
		} catch (JSONException e) {
			e.printStackTrace();
			tips = "";
		}
	}

	@Override
	protected void onBeforeLoad() {
		requestUrl = ApiUrls.TIPS_URL;
		requestParams = new ParamList();
		requestParams.addItem("ProductID", productId);
	}

	@Override
	protected void initViews() {
		Intent intent=this.getIntent();  
		productId = intent.getStringExtra("productId");
	}

}
