/*
 * Loads bitmaps by URL through a soft-reference cache. loadBitmap returns a cached bitmap at once
 * when it is still reachable; otherwise it starts a BitmapLoadThread and returns null, and the
 * bitmap later reaches the listener through a BitmapHandler. downloadBitmap percent-encodes the
 * URL, refuses bodies of 512 KB or more and decodes at half size. The cache is a plain HashMap
 * written from the download threads.
 */
package com.qualevan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BitmapLoader {
	Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>(); // 软引用HashMap保存图片
	public interface BitmapLoadListener {
		public void onLoaded(Bitmap bitmap);
	}

	/**
	 * 主逻辑，检查是否有缓存，没有就调用线程去下载
	 */
	public Bitmap loadBitmap(final String url,
			final BitmapLoadListener listener) {
		// A null return means the result will come through the listener, so callers must handle
		// both paths.
		if (cache.containsKey(url)) {
			SoftReference<Bitmap> softReference = cache.get(url);
			Bitmap bitmap = softReference.get();
			if (null != bitmap) {
				return bitmap;
			}
		}

		// The handler binds to the calling thread's Looper, so call this on a thread that has one,
		// such as the UI thread.
		Handler handler = new BitmapHandler(BitmapLoader.this, listener);
		Thread t = new BitmapLoadThread(BitmapLoader.this, url, handler);
		// Each miss starts a new thread; two requests for the same URL each download it.
		t.start();

		return null;
	}

	/**
	 * 下载图片
	 */
	protected Bitmap downloadBitmap(String url) {
		URL mUrl;

		try {
			url = URLEncoder.encode(url, "utf-8");
			url = url.replaceAll("\\+", "%20");
			url = url.replaceAll("%3A", ":");
			url = url.replaceAll("%2F", "/");
			url = url.replaceAll("%3F", "?");
			url = url.replaceAll("%3D", "=");
			url = url.replaceAll("%26", "&");
			url = url.replaceAll("%25", "%");

			mUrl = new URL(url);
			// 获取连接
			URLConnection connection = mUrl.openConnection();
			// 判断文件大小
			final int contentLength = connection.getContentLength();

			// An unknown length is -1, and -1 / 1024 is 0, so it is downloaded; 524287 bytes gives
			// 511 and is decoded, while 524288 gives 512 and returns null.
			if (contentLength / 1024 < 512) {
				InputStream in = connection.getInputStream();
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves both width and height, leaving a quarter of the
					// pixels.
					options.inSampleSize = 2;

					Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
					return bitmap;
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else {
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached after a logged exception; the caller sees the same null as for an oversized
		// image.
		return null;
	}

}
