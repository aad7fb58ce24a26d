/*
 * Receives a finished bitmap from BitmapLoader and puts it into the ImageView it was built with,
 * replacing the placeholder that loadImage showed.
 */
package com.qualevan.activity.order;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualevan.util.BitmapLoader;

class ImageLoadCallback implements BitmapLoader.BitmapLoadListener {
    final TakeOrder_Success_Activity activity;
    private final ImageView imageView;
    ImageLoadCallback(TakeOrder_Success_Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
