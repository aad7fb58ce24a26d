package com.qualevan.net;

import com.qualevan.model.ParamList;

import java.io.OutputStream;
import java.net.HttpURLConnection;

import me.lib.logic.LogUtil;

/**
 * Blocking POST of a ParamList as a url-encoded form (UTF-8), like activity.util.HttpUtil.sendPost.
 * Call it off the main thread. Answers are read as in {@link HttpGetHelper}: the body on status
 * 200, otherwise text starting with "http error" or "exception".
 */
public class HttpPostHelper {

	public static String sendPost(String url, ParamList params) {
		String str;
		HttpURLConnection conn = null;
		try {
			byte[] body = HttpGetHelper.encode(params).getBytes("UTF-8");
			LogUtil.dTag("http", "POST " + url + " " + params);
			conn = HttpGetHelper.open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			str = HttpGetHelper.readResponse(conn);
		} catch (Exception e) {
			if (conn != null) {
				conn.disconnect();
			}
			str = "exception:msg ---> " + e.getMessage();
		}
		return str;
	}
}
