package com.qualevan.net.request;

import android.content.Context;

import com.qualevan.ui.common.JsonCache;

/**
 * The loaders that screens share through APP: the home page data and the site list. The home
 * data is fetched as soon as its loader is first asked for, and kept in the JsonCache "NewHead"
 * that the home page falls back to when offline.
 */
public class Loaders {

	private final Context context;
	private NewHeadLoader newHeadLoader;
	private SiteListLoader siteListLoader;

	public Loaders(Context context) {
		this.context = context;
	}

	public NewHeadLoader getNewHeadLoader() {
		if (newHeadLoader == null) {
			newHeadLoader = new NewHeadLoader();
			newHeadLoader.configJsonCache(new JsonCache(context, "NewHead"));
			newHeadLoader.load();
		}
		return newHeadLoader;
	}

	public SiteListLoader getSiteListLoader() {
		if (siteListLoader == null) {
			siteListLoader = new SiteListLoader();
		}
		return siteListLoader;
	}
}
