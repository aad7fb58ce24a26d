/*
 * Load listener tied to one gallery ImageView; when BitmapLoader reports a bitmap, it replaces
 * whatever the view showed, such as the placeholder set in getView.
 */
package com.qualevan.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualevan.util.BitmapLoader;

class UrlImageLoadCallback implements BitmapLoader.BitmapLoadListener {
    private final ImageView imageView;

    final UrlGalleryAdapter adapter;

    UrlImageLoadCallback(UrlGalleryAdapter adapter1, ImageView img) {
        this.adapter = adapter1;
        this.imageView = img;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
