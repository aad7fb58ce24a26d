/*
 * Bitmap load callback created for a zsh_StrokeActivity.TripAdapter row: when BitmapLoader reports
 * a finished load, onLoaded puts the bitmap on the ImageView captured at construction, replacing
 * what that view showed.
 */
package com.qualevan.activity.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualevan.util.BitmapLoader;

class StrokeImageSetter implements BitmapLoader.BitmapLoadListener {

    final com.qualevan.activity.util.zsh_StrokeActivity.TripAdapter owner;

    private final ImageView imageView;

    StrokeImageSetter(com.qualevan.activity.util.zsh_StrokeActivity.TripAdapter traveladapter, ImageView imageView) {
        this.owner = traveladapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

}
