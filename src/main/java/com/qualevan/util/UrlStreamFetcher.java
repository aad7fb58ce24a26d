/*
 * Opens an HTTP stream for a URL with a 3-second connect timeout, keeping the URL, connection and
 * stream in public fields so the caller can close or disconnect them later.
 */
package com.qualevan.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlStreamFetcher {
	public URL url = null;
	public HttpURLConnection openConnection = null;
	public InputStream inputStream = null;
	public Context context;

	public UrlStreamFetcher(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 根据url打开流
	 * */
	public InputStream openStream(String urlString) throws IOException {
		url = new URL(urlString);
		// The cast makes a URL that does not open an HttpURLConnection, such as a file URL, throw
		// ClassCastException.
		openConnection = (HttpURLConnection) url.openConnection();
		// Only connecting is limited; no read timeout is set, so reading can wait indefinitely.
		openConnection.setConnectTimeout(3000); // 单位是毫秒
		inputStream = openConnection.getInputStream();
		return inputStream;
	}
}
