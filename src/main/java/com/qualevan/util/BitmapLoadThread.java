/*
 * Downloads one URL off the calling thread, stores a soft reference to the result in the loader's
 * cache, then sends the bitmap to the BitmapHandler.
 */
package com.qualevan.util;

import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;

/**
 * 下载线程
 * 
 * */
class BitmapLoadThread extends Thread {
	final BitmapLoader loader;
	private final Handler handler;
	private final String url;

	BitmapLoadThread(BitmapLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 去找对应url的bitmap
		Bitmap bitmap = loader.downloadBitmap(url);
		// A null result is cached too; loadBitmap treats the empty reference as a miss and
		// downloads again.
		loader.cache.put(url, new SoftReference<Bitmap>(bitmap));
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}
}
