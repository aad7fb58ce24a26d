/*
 * Shows one news article. onCreate reads the news ID, server type and title from the intent and
 * requests the article, and NewsDetailCallBack fills the author, time and title views and loads
 * the body into the web view as a data: page. The web client tracks whether the screen shows that
 * generated page or a followed link. That decides whether the header block is visible and what
 * "open in browser" opens. The share button is set up only after the article loads.
 */
package com.qualevan.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.news.NewDetail;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import me.lib.fine.FineActivity;
import me.lib.fine.Layout;
import me.lib.fine.http.FineHttpGet;
import me.lib.logic.MyPhone;
import me.lib.view.ProgressWebView;
import statusbar.StatusBarHelper;

@Layout(R.layout.act_news_detail)
public class NewsDetailActivity extends FineActivity
{
	/**
	 * Intent extra keys read in onCreate: callers put the news ID, server type and title under
	 * these.
	 */
	public static final String		SERVER_TYPE		= "ServerType";
	public static final String		NEWS_ID			= "NewsID";
	
	public static final String TITLE =  "TITLE";
	@ViewInject(R.id.webView1)
	ProgressWebView					webView;
	@ViewInject(R.id.progressBar)
	ProgressBar						progressBar;
	@ViewInject(R.id.new_title)
	TextView						titleView;
	@ViewInject(R.id.info1)
	TextView						authorView;
	@ViewInject(R.id.info2)
	TextView						timeView;
	@ViewInject(R.id.main_pane)
	View							mainPane;

	@ViewInject(R.id.web_head)
	View 				webHead;

	String							newsId;
	String							serverType;

	/**
	 * Parsed article, null until the request returns. openInBrowser and sharing do nothing while
	 * it is null.
	 */
	NewDetail 						detail;
	
	View.OnClickListener			shareListener	= new ShareClickListener(this);
	/**
	 * True while the web view shows the generated data: page; onPageFinished updates it after each
	 * load.
	 */
	private boolean isLocalPage = true;
	
	

	@OnClick(R.id.iv_phone)
	public void iv_phone(View v)
	{
		openInBrowser();
	}
	private void openInBrowser()
	{
		// Does nothing before the article reply has been parsed.
		if (detail != null && webView != null)
		{
			Uri uri ;
			// For the generated page, the public article URL is built from the news ID and server
			// type. For a followed link, the web view's current URL is used.
			if(isLocalPage)
			{
				uri = Uri.parse("http://m.travel.example/NewsShow.aspx?NewsID=" + newsId
						+ "&ServerType=" + serverType);	
			}else 
			{
				uri = Uri.parse(webView.getUrl()) ;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        startActivity(intent);
		}
	}
	

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		HeaderHelper titleBar = new HeaderHelper(context);
		titleBar.setTitle("新闻详情");
		titleBar.setBackVisible(true);

		StatusBarHelper.setColor(context,R.color.main_color);
		
		// The client is set before any load, so link handling and header toggling apply from the
		// first page on.
		webView.setWebViewClient(new DetailWebViewClient());
		webView.setProgressbar(progressBar);
		newsId = getIntent().getStringExtra(NEWS_ID);
		serverType = getIntent().getStringExtra(SERVER_TYPE);
		String title = getIntent().getStringExtra(TITLE);
		// A missing or empty title extra shows a blank title until the article's own title
		// arrives.
		if(TextUtils.isEmpty(title))
		{
			title = "";
		}

		titleView.setText(title);
		// Author and time stay blank until the callback fills them.
		authorView.setText("");
		timeView.setText("");
		FineHttpGet http = new FineHttpGet();
		http.addParameter("NewsID", newsId);
		http.addParameter("ServerType", serverType);
		http.get(com.qualevan.config.ApiUrls.BASE_URL + "Get/NewsInfo.ashx", new NewsDetailCallBack(this,titleBar));

	}

	@Override
	public void onBackPressed()
	{
		// Back steps through the web view's history first and leaves the activity only when there
		// is no history left.
		if (webView.canGoBack())
		{
			webView.goBack();
			// The header block is shown again when the current URL is the generated data: page.
			if(webView.getUrl().startsWith("data:text/html"))
			{
				webHead.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	final int OPEN_BROWSER = 1;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {   
		  // Adds one item with group 0, id OPEN_BROWSER and order 1.
		  menu.add(0, OPEN_BROWSER, 1, "在浏览器中打开");  

		 return super.onCreateOptionsMenu(menu);  
		} 
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case OPEN_BROWSER:
        	openInBrowser();
            break;
        default:
            break;
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }
	private class DetailWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			boolean flag = false;
			// Only this exact tel: URL is handled, by dialing through the phone helper. Returning
			// false for every other URL lets the web view load it itself.
			if("tel:4000-000-000".equals(url))
			{
				new MyPhone(context).dial("4000-000-000");
				flag = true;
			}
			return flag;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			
			super.onPageFinished(view, url);
			// The header block is visible only on the generated page; any other finished URL hides
			// it and clears isLocalPage.
			if(url.startsWith("data:text/html"))
			{
				webHead.setVisibility(View.VISIBLE);
				isLocalPage = true;
			}else {
				webHead.setVisibility(View.GONE);
				isLocalPage = false;
			}
			
		}
		
	}
}
