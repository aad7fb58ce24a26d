package com.qualevan.activity.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileDescriptor;

/**
 * Static helpers that decode images scaled down toward a requested size. Each returns null instead
 * of throwing when memory runs out.
 */
public class BitmapDecoder {
    private final static String TAG = "BitmapDecoder";

    private BitmapDecoder() {

    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res,
            int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This is a bounds-only pass. It fills outWidth and outHeight without allocating pixels,
        // so the sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeResource(res, resId, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        // An OutOfMemoryError is logged and swallowed here, so callers get null and must handle
        // it.
        try {
            bitmap = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "decodeSampledBitmapFromResource内存溢出，如果频繁出现这个情\ufffd?可以尝试配置增加内存缓存大小");
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Uses the same two-pass decode as the resource variant, reading from a file path.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imageFilePath,
            int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeFile(imageFilePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(imageFilePath, options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "decodeSampledBitmapFromFile内存溢出，如果频繁出现这个情\ufffd?可以尝试配置增加内存缓存大小");
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * The descriptor is decoded twice, first for bounds and then for pixels. On out of memory the
     * result stays null.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(
            FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPurgeable = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
                    options);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "decodeSampledBitmapFromDescriptor内存溢出，如果频繁出现这个情\ufffd?可以尝试配置增加内存缓存大小");
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a downsampling factor of at least 1. Example: a 4000x3000 image with a request of
     * 800x600 gives round(3000/600) = 5. Then 12,000,000 / 25 = 480,000, which is within the cap
     * of 960,000, so the result is 5.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                // The ratio uses the shorter side, so the longer side may still exceed its
                // request. The pixel cap below then raises the factor.
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            // This offers some additional logic in case the image has a
            // strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might
            // still
            // end up being too large to fit into memory. So we should be
            // more
            // aggressive with sample down the image (=larger
            // inSampleSize).

            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample
            // down
            // further.
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // If the ratio rounded to 0, dividing by zero gives infinity and the loop lifts the
            // factor to at least 1. Steps are +1, so the result need not be a power of two.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }
}
