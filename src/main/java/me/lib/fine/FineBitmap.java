/*
 * Static helpers that load images into ImageViews, using one lazily created BitmapUtils for URLs
 * and a ResCache for local resources. A URL load is skipped when the view's keyed tag already
 * holds that same URL; otherwise the new URL is recorded there first. On completion, the shared
 * callback fades the bitmap in with a 100 ms cross-fade from transparent for plain ImageViews, or
 * a 0.7 to 1.0 alpha animation for subclasses. The config helpers build display settings that use
 * one drawable for both loading and failure.
 */
package me.lib.fine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.APP;
import com.qualevan.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

public class FineBitmap {
	/**
	 * Shared by every URL load. onLoadFailed does nothing here, and a null bitmap on completion is
	 * ignored.
	 */
	static BitmapLoadCallBack<ImageView> callBack = new BitmapLoadCallBack<ImageView>() {
		@Override
		public void onLoadFailed(ImageView arg0, String arg1, Drawable arg2) {

		}

		@Override
		public void onLoadCompleted(ImageView image, String imageUrl,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom loadFrom) {
			if (bitmap == null) {
				return;
			}
			// This is an exact class check, so any ImageView subclass takes the alpha-animation
			// branch instead of the TransitionDrawable.
			if (image.getClass().equals(ImageView.class)) {
				TransitionDrawable td = new TransitionDrawable(new Drawable[] {
						new ColorDrawable(Color.TRANSPARENT),
						new BitmapDrawable(bitmap) });
				image.setImageDrawable(td);
				// 过渡100ms
				td.startTransition(100);
			} else {
				image.setImageBitmap(bitmap);

				ObjectAnimator.ofFloat(image, "alpha", new float[] { 0.7f, 1.0f }).setDuration(100L)
						.start();
			}
		}
	};

	private static BitmapUtils bitmapUtils;

	/**
	 * Created on first use with the application instance, memory caching on and six loader
	 * threads; onDestroy nulls it so the next call builds a fresh one.
	 */
	public static BitmapUtils getBitmapUtils() {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(APP.getInstance());
			bitmapUtils.configMemoryCacheEnabled(true);
			bitmapUtils.configThreadPoolSize(6);
		}
		return bitmapUtils;
	}
	private static ResCache resCache;
	public static ResCache getResCache(){
		if(resCache==null){
			resCache=new ResCache(APP.getInstance());
		}
		return resCache;
	}

	public static void display(ImageView imageView, String url) {
		Object nowUrl = imageView.getTag(R.id.key);
		// Skips a repeat request for the URL already bound to this view, for example when a list
		// row is rebound with the same item; a null url throws NullPointerException here.
		if (url.equals(nowUrl)) {
			return;
		}
		imageView.setTag(R.id.key, url);

		// The placeholder background is set only when the view has none, so a caller's own
		// background is kept.
		if(imageView.getBackground()==null){
			imageView.setBackgroundResource(R.drawable.loadpic3);
		}
         
		getBitmapUtils().display(imageView, url, callBack);
	}

	public static void display(ImageView imageView, String url,
                               BitmapDisplayConfig config) {
		Object nowUrl = imageView.getTag(R.id.key);
		if (url.equals(nowUrl)) {
			return;
		}
		imageView.setTag(R.id.key, url);
 
		getBitmapUtils().display(imageView, url, config, callBack);
	}
 
	public static void display(ImageView imageView, int resId) {
		// ResCache returns null for resId 0 or a failed decode, and setting that null clears the
		// image.
		Bitmap bitmap = getResCache().getBitmap(resId);
		imageView.setImageBitmap(bitmap);
	}

	public static void onDestroy() {
		bitmapUtils = null;
	}

	public static void clearCache() {
		getBitmapUtils().clearMemoryCache();
		getBitmapUtils().clearDiskCache();
	}

	/**
	 * Caps decoding at width by height pixels; a loadingImageId of 0 leaves the loading and
	 * failure drawables unset.
	 */
	public static BitmapDisplayConfig getBitmapDisplayConfigByPx(Context context,
                                                                 int loadingImageId, int width, int height) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		BitmapSize p = new BitmapSize(width, height);
		config.setBitmapMaxSize(p);
		if (loadingImageId != 0) {
			config.setLoadingDrawable(context.getResources().getDrawable(
					loadingImageId));
			config.setLoadFailedDrawable(context.getResources().getDrawable(
					loadingImageId));
		}
		return config;
	}
 

	/**
	 * Unlike the Px variant there is no zero check, so loadingImageId must name a real drawable or
	 * getDrawable throws.
	 */
	public static BitmapDisplayConfig getBitmapDisplayConfig(Context context,
			int loadingImageId) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(
				loadingImageId));
		config.setLoadFailedDrawable(context.getResources().getDrawable(
				loadingImageId));
		return config;
	}

}
