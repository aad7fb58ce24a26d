/*
 * Background worker started by AsyncImageLoader.loadBitmap on a cache miss. It downloads the
 * bitmap, stores a soft reference in the loader's cache and posts the result to the loader's
 * handler for delivery on that handler's thread.
 */
package com.qualevan.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageDownloadThread extends Thread {
	
	private final String resource;
	final AsyncImageLoader asyncImageLoader;
	private final Handler handler;

	ImageDownloadThread(AsyncImageLoader asyncImageLoader, String resource, Handler handler) {
		super();
		this.asyncImageLoader = asyncImageLoader;
		this.resource = resource;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		super.run();
		// For a null or empty resource nothing is posted, so the callback never fires.
		if(resource!=null&&!resource.equals("")){
			Bitmap bitmap = AsyncImageLoader.downloadBitmap(resource);
			// A null result is cached too.
			asyncImageLoader.cache.put(resource, new SoftReference<Bitmap>(bitmap));
			    
			// The message carries what 0 and the bitmap as obj; LoadResultHandler reads only obj.
			Message message = handler.obtainMessage(0, bitmap);  
			handler.sendMessage(message);
		}
	}

}
