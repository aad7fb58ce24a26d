/*
 * Bitmap load callback tied to one ImageView of a zsh_StrokeActivity.TripAdapter row: when
 * BitmapLoader delivers a bitmap, onLoaded sets it on that view, replacing its previous image.
 */
package com.qualevan.activity.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.qualevan.util.BitmapLoader;

class StrokeThumbSetter implements BitmapLoader.BitmapLoadListener {

    private final ImageView imageView;

    final com.qualevan.activity.util.zsh_StrokeActivity.TripAdapter owner;

    StrokeThumbSetter(com.qualevan.activity.util.zsh_StrokeActivity.TripAdapter traveladapter,
            ImageView imageView) {
        this.owner = traveladapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
