/*
 * Downloads one URL for RemoteDrawableLoader through its static downloadDrawable, caches a soft
 * reference to the result, and sends the drawable to the DrawableHandler, which calls the listener
 * on its Looper thread.
 */
package com.qualevan.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * 下载线程
 * 
 * */
class DrawableThread extends Thread {
	final RemoteDrawableLoader loader;
	private final Handler handler;
	private final String url;

	DrawableThread(RemoteDrawableLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 去找对应url的drawable
		Drawable drawable = RemoteDrawableLoader.downloadDrawable(url);
		// Null results, from oversized or failed downloads, are cached as empty references that
		// loadDrawable treats as misses.
		loader.cache.put(url, new SoftReference<Drawable>(drawable));
		// listener调用
		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
