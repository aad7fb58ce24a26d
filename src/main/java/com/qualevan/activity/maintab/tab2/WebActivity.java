/*
 * Shows one promotion page in a ProgressWebView. It has a header share button and two ways to open
 * the current page in an external browser. The caller passes the URL and the share fields as
 * string extras under the EXTRA_ keys, and onCreate reads them once and loads the URL. The share
 * button is added only when both title and content are non-empty. Back steps through web history
 * before it closes the activity.
 */
package com.qualevan.activity.maintab.tab2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.media.UMImage;

import me.lib.fine.FineActivity;
import me.lib.fine.Layout;
import me.lib.logic.ShareUmen;
import me.lib.statanilysis.Analysis;
import me.lib.view.ProgressWebView;

@Layout(R.layout.act_web_activity)
@Analysis(value = "活动页")
public class WebActivity extends FineActivity {
    @ViewInject(R.id.iv_phone) public View phoneButton;
    @ViewInject(R.id.webView1) public ProgressWebView webView;
    @ViewInject(R.id.progressBar) public ProgressBar progressBar;
    /**
     * PromotionFragment fills these keys when it starts this activity.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHARE_TITLE = "share_title";
    public static final String EXTRA_SHARE_CONTENT = "share_content";
    public static final String EXTRA_SHARE_URL = "share_url";
    public static final String EXTRA_SHARE_IMG = "share_img";
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String shareContent = getIntent().getStringExtra(EXTRA_SHARE_CONTENT);
        String shareTitle = getIntent().getStringExtra(EXTRA_SHARE_TITLE);
        String shareUrl = getIntent().getStringExtra(EXTRA_SHARE_URL);
        String shareImg = getIntent().getStringExtra(EXTRA_SHARE_IMG);
        HeaderHelper header = new HeaderHelper(context);
        header.setTitle("活动详情");
        header.setBackVisible(true);
        // When the share title or content is empty, no share button is set.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareContent))
            header.setCollectionButton(new ShareClickListener(shareTitle, shareContent, shareUrl, shareImg));
        // The progress bar is wired in before the first load so it tracks that page.
        webView.setProgressbar(progressBar);
        //设置Web视图
        webView.loadUrl(url);
    }

    @OnClick(R.id.iv_phone) public void iv_phone(View v) {
        openInBrowser();
    }

    private void openInBrowser() {
        if (webView != null) {
            // Opens webView.getUrl(), the page now shown, which after in-page navigation can
            // differ from the starting URL.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(webView.getUrl()));
            startActivity(intent);
        }
    }

    @Override public void onBackPressed() {
        // Back moves through the web view's history first and closes the activity only when no
        // earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is matched in onOptionsItemSelected and opens the page in a browser.
        menu.add(Menu.NONE, 1, 1, "在浏览器中打开");
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                openInBrowser();
                break;
        }

        // Returns true for every item id without calling super.
        return true;
    }

    class ShareClickListener implements View.OnClickListener {
        private final String shareTitle;
        private final String shareUrl;
        private final String shareImageUrl;
        private final String shareContent;

        ShareClickListener(String shareTitle, String shareContent, String shareUrl, String shareImg) {
            this.shareTitle = shareTitle;
            this.shareContent = shareContent;
            this.shareUrl = shareUrl;
            this.shareImageUrl = shareImg;
        }

        @Override public void onClick(View v) {
            ShareUmen share = new ShareUmen(context);
            // The share values are copied onto a new ShareUmen on each tap.
            share.shareTitle = this.shareTitle;
            share.shareContent = this.shareContent;
            share.shareUrl = this.shareUrl;
            // An image is attached only when the share_img extra was given.
            if (shareImageUrl != null) share.uImage = new UMImage(context, shareImageUrl);
            share.openShare();
        }
    }
}
