package com.qualevan.net.request;

import com.qualevan.APP;
import com.lidroid.xutils.http.RequestParams;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import me.lib.logic.LogUtil;

/**
 * Form parameters of a FineHttpPost. A logged-in user's id goes along as UID, so that the posts
 * that name no user (sign-in, ideas, wdtm) are stored for that user.
 */
public class BodyParams extends RequestParams {

	public BodyParams() {
		String uid = APP.getInstance() == null ? null : APP.getInstance()
				.getUserStore().getUserId();
		if (uid != null) {
			addBodyParameter("UID", uid);
		}
	}

	/** A UID that the caller gives replaces the one added above. */
	@Override
	public void addBodyParameter(String name, String value) {
		if ("UID".equals(name)) {
			Iterator<NameValuePair> it = getBodyParams().iterator();
			while (it.hasNext()) {
				if ("UID".equals(it.next().getName())) {
					it.remove();
				}
			}
		}
		super.addBodyParameter(name, value);
	}

	/** Logs the address and the form, files by their path. */
	public void logRequest(String url) {
		StringBuilder sb = new StringBuilder("POST ").append(url);
		for (NameValuePair p : getBodyParams()) {
			sb.append('\n').append(p.getName()).append('=').append(p.getValue());
		}
		for (Map.Entry<String, File> e : getFileParams().entrySet()) {
			sb.append('\n').append(e.getKey()).append("=file:").append(e.getValue());
		}
		LogUtil.dTag("http", sb.toString());
	}
}
