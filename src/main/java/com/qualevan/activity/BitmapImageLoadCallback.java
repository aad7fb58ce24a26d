/*
 * Receives a finished bitmap from BitmapLoader and shows it in the ImageView fixed at
 * construction, so each load needs its own callback bound to its target view.
 */
package com.qualevan.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualevan.util.BitmapLoader;

class BitmapImageLoadCallback implements BitmapLoader.BitmapLoadListener {

	private final ImageView imageView;
	
	final TravelDetail_FreeActivity activity;

	BitmapImageLoadCallback(final TravelDetail_FreeActivity activity,
			final ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoaded(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
