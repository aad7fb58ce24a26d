/*
 * Shows one help page in a WebView: it reads the url and Title extras, puts the title in the
 * header with a back button, then loads the url with wide-viewport, overview and zoom settings.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;

/**
 * 帮助内容详情
 * */
public class HelpDetailActivity extends Activity {

	public WebView webView = null;
	public String url = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail_for_zsh);
		// readIntent must run before initWebView, which loads the url set there. Both extras must
		// be present, because calling toString on a missing extra throws.
		readIntent();
		initWebView();
	}
	
	public void initWebView() {
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webView.loadUrl(this.url);
	}
	
	public void readIntent() {
		this.url = this.getIntent().getStringExtra("url").toString();
		String title = this.getIntent().getStringExtra("Title").toString();
		// set all texts
		((TextView)findViewById(R.id.tv_header_title)).setText(title);
		HeaderHelper headerHelper = new HeaderHelper(this);
		headerHelper.setTitle(title);
		headerHelper.setBackVisible(true);
	}
}
