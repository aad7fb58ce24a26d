/*
 * WebView version of the travel note detail screen, using the same BaseDetailActivity hooks.
 * initViews reads the note fields from the intent, and initData finds the header, back button,
 * WebView and its parent. onBeforeLoad requests TRAVEL_INFO_URL with the ID as TravelID, and
 * bindDetail reads data.Content. onDataLoaded builds a page with an escaped title and info line
 * followed by the content as raw HTML. That page is placed after the text of the head.html asset
 * and loaded with JavaScript enabled. onDestroy detaches the WebView from its parent and destroys
 * it.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;

import java.io.UnsupportedEncodingException;

import me.lib.logic.AssetHelp;

import org.json.JSONException;

//<editor-fold desc="游记详情-html+UI">
public class TravelNotesDetail_zsh_Activity extends BaseDetailActivity{
    private String id;
    private String title;
    private String author;
    private String createTime;
    private String browseCount;
    private String content;
	private ImageView backButton;
	private TextView titleView;
	private WebView webView = null;
    private String htmlBuilder = null;
	private RelativeLayout webParent = null;

    @Override //<editor-fold desc="生命周期">
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that view lookups during base-class setup
        // find this layout.
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
    }

    @Override //<editor-fold desc="数据-读取传递参数">
    protected void initViews() {
        //获得意图对象
        Bundle bundle = getIntent().getExtras();
        //取出传递的数据
        id = bundle.getString("ID");
        title = bundle.getString("Title");
        author = bundle.getString("Author");
        createTime = bundle.getString("CreateTime");
        browseCount = bundle.getString("BrowseCount");
    }

    @Override
    protected void initData() {
        titleView = (TextView)findViewById(R.id.tv_header_title);//<editor-fold desc="方法、事件-初始化控件">
        titleView.setText("游记");
        backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new TravelNotesDetailZshCloseListener(this));
		webParent = (RelativeLayout) findViewById(R.id.rl_webview_parent);
		webView = (WebView)findViewById(R.id.pic_webview);
	}

    @Override //<editor-fold desc="个性方法-创建后续加载">
    protected void onDataLoaded() {
        loadHtmlPage();
    }
    private void loadHtmlPage(){
        // The metadata goes through htmlText so that markup in the title or author shows as text;
        // content is appended unescaped because it is already HTML.
        htmlBuilder = "<html><head></head><body>";
        htmlBuilder += "<h2>" + htmlText(title) + "</h2>";
        htmlBuilder += "<div>作者：<span>" + htmlText(author) + "</span>"
                +" 时间：<span>" + htmlText(createTime) + "</span>"
                + " 点击：<span>" + htmlText(browseCount) + "</span>次"
                +"</div><br>";
        htmlBuilder += content;
        htmlBuilder += "</body></html>";

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(false);// 不使用宽视口
        settings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        settings.setLoadWithOverviewMode(false);// 不以概览模式加载
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        AssetHelp assetHelp = new AssetHelp(activity);
        // The text of the head.html asset comes first, and the page built above is appended after
        // it.
        StringBuffer htmlHead = assetHelp.getText("head.html");
        htmlHead.append(htmlBuilder).append("</body></html>");

        // With a null base URL the page loads as about:blank, so relative links and image paths in
        // content have no host to resolve against.
        webView.loadDataWithBaseURL(null, htmlHead.toString(), "text/html", "utf-8", null);
    }//</editor-fold>

    private static String htmlText(String text) {
        // A null value becomes the literal text "null"; any other text is HTML-escaped, so "A&B"
        // becomes "A&amp;B".
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    @Override //<editor-fold desc="数据-加载">
    protected void bindDetail() {
        try {
            content = detailJson.getJSONObject("data").getString("Content");
            // Encodes with the platform default charset and decodes as UTF-8; on Android the
            // default is UTF-8, so the text comes back unchanged.
            content = new String(content.getBytes(), "utf-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override //<editor-fold desc="网络请求">
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.TRAVEL_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("TravelID", id);
    }//</editor-fold>

    @Override //<editor-fold desc="重写父类方法-销毁">
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy; webParent and webView are set
        // only in initData.
        webParent.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }//</editor-fold>
}//</editor-fold>
