package com.qualevan.activity.news;

import android.view.View;

import me.lib.logic.ShareUmen;

/**
 * Opens the share panel for the loaded article. It uses the title as both share title and share
 * text, and the public article page built from the news ID and server type as the link. Clicks do
 * nothing before the article loads.
 */
class ShareClickListener implements View.OnClickListener
{
	final NewsDetailActivity	activity;

	ShareClickListener(NewsDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.detail != null)
		{
			ShareUmen share = new ShareUmen(activity.context);
			share.shareTitle = activity.detail.data.Title;
			share.shareContent = activity.detail.data.Title;
			share.shareUrl = "http://m.travel.example/NewsShow.aspx?NewsID=" + activity.newsId + "&ServerType="
					+ activity.serverType;
			share.openShare();
		}
	}
}
