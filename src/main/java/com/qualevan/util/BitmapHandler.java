/*
 * Hands a bitmap that BitmapLoadThread sends as a Message's obj to the listener, on the thread
 * whose Looper this handler was created on.
 */
package com.qualevan.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 将下载好的图片回调给监听者
 */
@SuppressLint("HandlerLeak")
class BitmapHandler extends Handler {
	final BitmapLoader loader;
	private final BitmapLoader.BitmapLoadListener listener;

	BitmapHandler(BitmapLoader loader, BitmapLoader.BitmapLoadListener listener) {
		this.loader = loader;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message message) {
		// obj is null when the download failed or was too large, and the listener receives that
		// null.
		listener.onLoaded((Bitmap) message.obj);
	}
}
