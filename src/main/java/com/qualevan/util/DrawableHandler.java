/*
 * Passes a drawable sent by DrawableThread in Message.obj to the listener, together with the URL
 * it was requested for, on the Looper thread where loadDrawable created this handler.
 */
package com.qualevan.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

/**
 * 将下载好的图片回调给监听者
 * 
 */
@SuppressLint("HandlerLeak")
class DrawableHandler extends Handler {
	final RemoteDrawableLoader loader;
	private final RemoteDrawableLoader.DrawableListener listener;
	private final String url;

	DrawableHandler(RemoteDrawableLoader loader,
			RemoteDrawableLoader.DrawableListener listener, String url) {
		this.loader = loader;
		this.listener = listener;
		this.url = url;
	}

	/**
	 * url comes from the constructor rather than the message, so each handler serves one request.
	 */
	@Override
	public void handleMessage(Message msg) {
		// msg.obj作为回调的参数
		listener.onLoaded((Drawable) msg.obj, url);
	}
}
