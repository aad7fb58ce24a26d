package com.qualevan.net.request;

/**
 * The site list (分站) as last loaded by the shared SiteListLoader; its bean is null until the
 * home page has loaded it.
 */
public class SiteCache {

	private final Loaders loaders;

	public SiteCache(Loaders loaders) {
		this.loaders = loaders;
	}

	public SiteListLoader getSiteResult() {
		return loaders.getSiteListLoader();
	}
}
