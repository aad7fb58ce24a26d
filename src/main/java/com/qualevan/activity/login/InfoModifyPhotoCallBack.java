/*
 * Receives a picture from the gallery or the camera, shows a downsampled copy as the head icon,
 * saves that copy through photoTake and uploads what was saved. Both callbacks run the same steps,
 * and InfoModifyPhotoClick installs this callback before photo selection starts.
 */
package com.qualevan.activity.login;

import android.graphics.Bitmap;

import com.qualevan.AppInfo;
import com.qualevan.activity.util.BitmapDecoder;

class InfoModifyPhotoCallBack implements me.lib.view.MyPhotoTake.CallBack {

    final InfoModifyPhotoClick listener;

    InfoModifyPhotoCallBack(InfoModifyPhotoClick infomodifyphotoclick) {
        listener = infomodifyphotoclick;
    }

    public void onGalleryFinished(String s) {
        // The target side is 100 dp in pixels; at density 2.0 that is 200, so the file is sampled
        // for about 200 by 200.
        int i = (int) (100F * AppInfo.density);
        Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(s, i, i);
        listener.activity.headIcon.setImageBitmap(bitmap);
        // The string returned by saveMyBitmap, not the picked file, is passed to uploadHeadIcon,
        // so the downsampled bitmap is what gets sent.
        String s1 = listener.activity.photoTake.saveMyBitmap(bitmap);
        listener.activity.uploadHeadIcon(s1);
    }

    public void onCaptureFinished(String s) {
        int i = (int) (100F * AppInfo.density);
        Bitmap bitmap = BitmapDecoder.decodeSampledBitmapFromFile(s, i, i);
        listener.activity.headIcon.setImageBitmap(bitmap);
        String s1 = listener.activity.photoTake.saveMyBitmap(bitmap);
        listener.activity.uploadHeadIcon(s1);
    }
}
