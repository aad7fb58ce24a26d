/*
 * Load listener that, once BitmapLoader delivers a bitmap, sets it on the ImageView captured at
 * construction, replacing whatever that view was showing.
 */
package com.qualevan.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualevan.util.BitmapLoader;

class PicImageLoadCallback implements BitmapLoader.BitmapLoadListener {
    private final ImageView imageView;

    final PicGalleryAdapter adapter;
    
    PicImageLoadCallback(PicGalleryAdapter adapter1, ImageView img) {
        this.adapter = adapter1;
        this.imageView = img;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
