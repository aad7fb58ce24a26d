/*
 * Receives the article reply and stores the parsed bean on the activity. When result is 1 it
 * enables the share button, fills the text views, and builds an HTML page from the head.html
 * asset, the article content and closing tags, then loads it into the web view. A failure shows
 * the network error toast. Download progress drives the web view's progress indicator.
 */
package com.qualevan.activity.news;

import com.qualevan.bean.news.NewDetail;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import me.lib.fine.FineCallBack;
import me.lib.logic.AssetHelp;
import me.lib.logic.GsonManager;

class NewsDetailCallBack extends FineCallBack
{
	final NewsDetailActivity	activity;

	/** 标题 */
	
	private final HeaderHelper titleBar;
	NewsDetailCallBack(NewsDetailActivity activity, HeaderHelper titleBar)
	{
		this.activity = activity;
		this.titleBar = titleBar; 
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo)
	{
		activity.detail = GsonManager.fromJson(responseInfo.result, NewDetail.class);
		// Any other result leaves the page blank with no message, though detail is still set.
		if (activity.detail.result == 1)
		{
			titleBar.setCollectionButton(activity.shareListener);
			activity.authorView.setText(activity.detail.data.Author);
			activity.timeView.setText(activity.detail.data.CreateTime);
			activity.titleView.setText(activity.detail.data.Title);
			String content  = activity.detail.data.Content;

			// The asset's text comes first, then the article content, then the closing body and
			// html tags.
			StringBuffer buffer = new AssetHelp(activity.context).getText("head.html");
			buffer.append(content);
			buffer.append("</body></html>");

			// The page stays a data: URL, which NewsDetailActivity checks for, so "%" and "#" in it
			// are escaped.
			activity.webView.loadData(buffer.toString().replace("%", "%25").replace("#", "%23"),
					"text/html; charset=UTF-8", "utf-8");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		ToastUtil.showNetworkError(activity.context);
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading)
	{
		// Percent loaded: 512 of 2048 bytes gives 25.
		activity.webView.onProgressChanged((int) (current * 100 / total));
	}
}
