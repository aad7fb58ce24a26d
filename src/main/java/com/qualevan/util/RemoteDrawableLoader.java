/*
 * Loads drawables by URL, one thread per request, with a soft-reference HashMap cache.
 * loadDrawable returns a cached drawable or starts a DrawableThread and returns null. The thread
 * calls the static downloadDrawable, caches the result and sends it to a DrawableHandler, which
 * calls the listener with the drawable and its URL. downloadDrawable uses the same URL encoding
 * and 512 KB limit as BitmapLoader, but it decodes at full size.
 */
package com.qualevan.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 异步加载图片
 * 
 */
public class RemoteDrawableLoader {

	HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>(); // 软引用HashMap保存图片

	/**
	 * 主逻辑，检查是否有缓存，没有就调用线程去下载
	 */
	public Drawable loadDrawable(final String url,
			final DrawableListener listener) {
		// An entry whose drawable was reclaimed, or which holds a null result, falls through to a
		// new download.
		if (cache.containsKey(url)) {
			SoftReference<Drawable> softReference = cache.get(url); // 引用
			Drawable drawable = softReference.get(); // 系统软引用
			if (null != drawable) {
				return drawable;
			}
		}

		// A new handler per call, bound to the calling thread's Looper, so call this from a thread
		// that has one.
		Handler handler = new DrawableHandler(RemoteDrawableLoader.this,
				listener, url);
		Thread t = new DrawableThread(RemoteDrawableLoader.this, url, handler);
		t.start();

		return null;
	}

	/**
	 * 下载图片
	 * 
	 */
	public static Drawable downloadDrawable(String url) {
		URL mUrl;
		try {
			// Same encoding as BitmapLoader: encode everything, then restore ':', '/', '?', '=',
			// '&' and '%', with spaces as %20.
			url = URLEncoder.encode(url, "utf-8");
			url = url.replaceAll("\\+", "%20");
			url = url.replaceAll("%3A", ":");
			url = url.replaceAll("%2F", "/");
			url = url.replaceAll("%3F", "?");
			url = url.replaceAll("%3D", "=");
			url = url.replaceAll("%26", "&");
			url = url.replaceAll("%25", "%");

			mUrl = new URL(url);
			URLConnection connection = mUrl.openConnection();
			// An unknown length is -1, and -1 / 1024 is 0, so it is downloaded; 524288 bytes gives
			// 512 and returns null.
			final int contentLength = connection.getContentLength();

			if (contentLength / 1024 < 512) {
				// The connection's stream, which is what getContent() gives on Android (a desktop JVM
				// gives an image producer for image types).
				InputStream in = connection.getInputStream();
				try {
					// createFromStream gives null when the bytes cannot be decoded.
					Drawable drawable = Drawable.createFromStream(in, "src");
					return drawable;
				} finally {
					// If close throws, its IOException replaces the pending return, is caught
					// below, and the method returns null.
					in.close();
				}
			} else {
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 监听者接口
	 */
	public interface DrawableListener {
		/**
		 * The url argument lets one listener serve many requests and match each result to its
		 * request.
		 */
		public void onLoaded(Drawable drawable, String url);
	}
}
