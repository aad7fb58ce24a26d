/*
 * Receives the bitmap that BitmapLoader reports for an advertisement cover and sets it on the held
 * activity's coverImageView.
 */
package com.qualevan.activity.util;

import android.graphics.Bitmap;

import com.qualevan.util.BitmapLoader;

class AdvertisementImageCallback implements BitmapLoader.BitmapLoadListener {
    final AdvertiseMentActivity activity;

    AdvertisementImageCallback(AdvertiseMentActivity this_) {
        activity = this_;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        activity.coverImageView.setImageBitmap(bitmap);
    }
}
