package com.qualevan.net.request;

import com.qualevan.APP;
import com.lidroid.xutils.http.RequestParams;

import org.apache.http.NameValuePair;

import java.util.Iterator;

import me.lib.logic.LogUtil;

/**
 * Query-string parameters of a FineHttpGet. A logged-in user's id goes along as UID, so that the
 * calls that name no user (sign list, ideas list) are answered for that user.
 */
public class QueryParams extends RequestParams {

	public QueryParams() {
		String uid = APP.getInstance() == null ? null : APP.getInstance()
				.getUserStore().getUserId();
		if (uid != null) {
			addQueryStringParameter("UID", uid);
		}
	}

	/** A UID that the caller gives replaces the one added above. */
	@Override
	public void addQueryStringParameter(String name, String value) {
		if ("UID".equals(name)) {
			Iterator<NameValuePair> it = getQueryStringParams().iterator();
			while (it.hasNext()) {
				if ("UID".equals(it.next().getName())) {
					it.remove();
				}
			}
		}
		super.addQueryStringParameter(name, value);
	}

	/** Logs the address as sent, e.g. ".../Get/NewsList.ashx?Page=1&Size=32". */
	public void logRequest(String url) {
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (NameValuePair p : getQueryStringParams()) {
			sb.append(sep).append(p.getName()).append('=').append(p.getValue());
			sep = '&';
		}
		LogUtil.dTag("http", "GET " + sb);
	}
}
