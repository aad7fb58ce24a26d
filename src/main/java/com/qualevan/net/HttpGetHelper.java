package com.qualevan.net;

import com.qualevan.model.ParamList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.qualevan.util.CommonUtils;

import me.lib.logic.LogUtil;

/**
 * Blocking GET of an .ashx address, like activity.util.HttpUtil.sendGet but with a ParamList. Call it
 * off the main thread. It does not throw: it returns the body on status 200 (decoded as GB2312 unless
 * the answer names its charset), otherwise text starting with "http error" or "exception", which the
 * callers' JSON parsing rejects.
 */
public class HttpGetHelper {

	public static final int TIMEOUT_MS = 10000;

	private static final Pattern CHARSET = Pattern.compile(
			"charset=\"?([^;\"\\s]+)", Pattern.CASE_INSENSITIVE);

	public static String sendGet(String url, ParamList params) {
		String str;
		try {
			String query = encode(params);
			String fullUrl = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			LogUtil.dTag("http", "GET " + fullUrl);
			HttpURLConnection conn = open(fullUrl);
			str = readResponse(conn);
		} catch (Exception e) {
			str = "exception:msg ---> " + e.getMessage();
		}
		return str;
	}

	/**
	 * The pairs in the order they were added, UTF-8 url-encoded, plus the app key under
	 * CommonUtils.getHashTag() unless the caller gave one.
	 */
	static String encode(ParamList params) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		boolean hasHashTag = false;
		if (params != null) {
			for (Map<String, String> item : params.getItems()) {
				String name = item.get("Key_name");
				String value = item.get("Key_value");
				if (name.equalsIgnoreCase(CommonUtils.getHashTag())) {
					hasHashTag = true;
				}
				append(sb, name, value);
			}
		}
		if (!hasHashTag) {
			append(sb, CommonUtils.getHashTag(), CommonUtils.getAppKey());
		}
		return sb.toString();
	}

	private static void append(StringBuilder sb, String name, String value)
			throws UnsupportedEncodingException {
		if (sb.length() > 0) {
			sb.append('&');
		}
		sb.append(URLEncoder.encode(name, "UTF-8")).append('=');
		if (value != null) {
			sb.append(URLEncoder.encode(value, "UTF-8"));
		}
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		return conn;
	}

	static String readResponse(HttpURLConnection conn) throws IOException {
		try {
			int code = conn.getResponseCode();
			if (code != 200) {
				return "http error:code ---> " + code;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return new String(body.toByteArray(), charsetOf(conn.getContentType()));
		} finally {
			conn.disconnect();
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			Matcher m = CHARSET.matcher(contentType);
			if (m.find()) {
				try {
					return Charset.forName(m.group(1));
				} catch (Exception e) {
					// an unknown name falls back to GB2312 below
				}
			}
		}
		return Charset.forName("GB2312");
	}
}
