/*
 * Receives the download thread's message on the thread that created it and passes the bitmap,
 * possibly null, together with the requested resource to the caller's callback.
 */
package com.qualevan.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadResultHandler extends Handler {

	private final AsyncImageLoader.ImageLoadCallback imageLoadCallback;
	private final String resource;
	final AsyncImageLoader asyncImageLoader;

	LoadResultHandler(AsyncImageLoader asyncImageLoader,
			AsyncImageLoader.ImageLoadCallback imageLoadCallback, String resource) {
		// The no-argument Handler constructor binds to the calling thread's Looper, so loadBitmap
		// must run on a thread that has one, such as the main thread.
		super();
		this.asyncImageLoader = asyncImageLoader;
		this.imageLoadCallback = imageLoadCallback;
		this.resource = resource;
	}

	@Override
	public void handleMessage(Message message) {
		imageLoadCallback.onBitmapLoaded((Bitmap) message.obj, resource);
	}

}
