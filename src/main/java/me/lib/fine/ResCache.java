/*
 * Memory cache of bitmaps decoded from drawable resources, keyed by resource id. getBitmap returns
 * a cached bitmap, or decodes, stores and returns a new one.
 */
package me.lib.fine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

/**
 * 图片资源缓存
 */
public class ResCache extends BaseAction{

	private LruCache<Integer, Bitmap> mMemoryCache;
	public ResCache(Context context) {
		super(context);
		// 本程序使用最大存储来限定
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory / 16;// 1/16的缓冲容量

		mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
			// Measures each bitmap in kilobytes to match the capacity unit, so a bitmap under 1 KB
			// counts as 0.
			protected int sizeOf(Integer key, Bitmap bitmap) {
				// 返回每张图片的容量大小
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
	}
	// 根据resId取Bitmap
	public Bitmap getBitmap(int resId) {
		Bitmap bitmap = null;
		if (resId == 0) {
			return null;
		}
		// 从缓存中取
		bitmap = getBitmapFromMemCache(resId);
		if (bitmap == null) {
			// 缓冲中没有图片,从资源中读出来
			try {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						resId);
			} catch ( OutOfMemoryError e) {
				// 图片过大
				mMemoryCache.evictAll();
				// After an out-of-memory error, the whole cache is emptied and the decode is
				// retried once; a second failure returns null.
				try {
					bitmap = BitmapFactory.decodeResource(
							context.getResources(), resId);
				} catch (OutOfMemoryError oe) {
				}
			}
			if (bitmap != null) {
				// 存到缓存
				addBitmapToMemoryCache(resId, bitmap);
			}
		}

		return bitmap;
	}

	// 存到缓存
	private void addBitmapToMemoryCache(int res, Bitmap bitmap) {
		// Keeps the first bitmap stored for an id and does not replace it.
		if (getBitmapFromMemCache(res) == null) {
			mMemoryCache.put(res, bitmap);
		}
	}

	// 从缓存获取
	private Bitmap getBitmapFromMemCache(int res) {
		return mMemoryCache.get(res);
	}
}
