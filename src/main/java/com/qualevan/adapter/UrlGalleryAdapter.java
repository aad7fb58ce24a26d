/*
 * Gallery adapter that cycles endlessly through a list of image URLs. It reports Integer.MAX_VALUE
 * items and maps each position to a URL by modulo, so scrolling wraps around. Each view asks
 * BitmapLoader for its bitmap and shows a placeholder when none comes back at once.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.qualevan.R;
import com.qualevan.util.BitmapLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class UrlGalleryAdapter extends BaseAdapter {

	private Context context;
	private List<String> urls;
	private BitmapLoader imageLoader = null;

	public UrlGalleryAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		this.imageLoader = new BitmapLoader();
	}

	@Override
	public int getCount() {
		// Effectively endless; e.g. with 3 URLs, position 7 shows URL 7 % 3 = 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int arg0) {
		// With an empty URL list the modulo throws ArithmeticException.
		return this.urls.get(arg0 % this.urls.size());
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ImageView img = new ImageView(this.context);
		String url = this.urls.get(arg0 % this.urls.size());
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A non-null result is shown at once; otherwise the placeholder is shown, and
		// UrlImageLoadCallback, which holds this ImageView, can set the bitmap later.
		Bitmap bitpic = this.imageLoader.loadBitmap(url,
				new UrlImageLoadCallback(this, img));
		// 设置显示的位图
		if (bitpic != null) {
			img.setImageBitmap(bitpic);
		} else {
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			img.setImageResource(R.drawable.loadpic);
		}
		// 返回图片
		img.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
		return img;
	}

	/**
	 * Fetches the URL's content on the calling thread and decodes it into a Drawable; on a bad URL
	 * or an I/O error it logs and returns null, and the stream is closed whenever it was opened.
	 */
	public Drawable loadDrawable(final String imageUrl) {
		Drawable drawable = null;
		InputStream is = null;
		try {
			URL url = new URL(imageUrl);
			is = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(is, "src");
		} catch (MalformedURLException e) {
			System.out.println(imageUrl);
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println(imageUrl);
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return drawable;
	}

}
