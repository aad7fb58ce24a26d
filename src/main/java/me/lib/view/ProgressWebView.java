/*
 * Both constructors enable JavaScript and install a chrome client that forwards each
 * loading-progress update to onProgressChanged, which drives an optional ProgressBar given from
 * outside.
 */
package me.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 带加载进度条的 WebView: 进度条显示加载进度, 加载完成后隐藏。
 */
public class ProgressWebView extends WebView {
	private ProgressBar progressbar;

	public ProgressWebView(Context context) {
		super(context);
		init();
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Replacing the chrome client later with setWebChromeClient would stop these
				// forwarded updates.
				ProgressWebView.this.onProgressChanged(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * Shows the progress (0-100) on the bar, and hides the bar at 100.
	 */
	public void onProgressChanged(int newProgress) {
		// Updates before setProgressbar are ignored, since the bar is null until then.
		if (progressbar != null) {
			if (newProgress >= 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
		}
	}

	public void setProgressbar(ProgressBar progressbar) {
		this.progressbar = progressbar;
		// A max of 100 matches the 0-100 progress range, so progress 40 fills 40 percent of the
		// bar.
		progressbar.setMax(100);
	}
}
