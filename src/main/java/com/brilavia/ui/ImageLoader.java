package com.brilavia.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the module's images by name, e.g. Screen.prefix + "a00000bg". A name is looked up first as
 * a file in the app's assets (as given, then with ".png"), then as a drawable resource of the app
 * named by its last path segment. A missing image gives a plain placeholder colour.
 */
public class ImageLoader {

	private static final int PLACEHOLDER_COLOR = 0xffdddddd;

	private static final int PLACEHOLDER_SIZE = 48;

	/**
	 * The art of the title bar's and the bottom buttons (…back_red…, …bottom…) lies under white labels:
	 * its placeholder is a dark red, darker still when pressed (…_press, …_sel); disabled (…_grey) stays grey.
	 * The title bar itself (…topbg) is a dark slate, apart from the grey page.
	 */
	private static int placeholderColor(String name) {
		if (name != null && name.endsWith("topbg")) {
			return 0xff263238;
		}
		if (name == null || !(name.contains("back_red") || name.contains("bottom")) || name.endsWith("_grey")) {
			return PLACEHOLDER_COLOR;
		}
		return name.endsWith("_press") || name.endsWith("_sel") ? 0xff8e0000 : 0xffc62828;
	}

	public static Drawable loadDrawable(Context context, String name) {
		return getDrawable(context, name);
	}

	public static Drawable getDrawable(Context context, String name) {
		Bitmap bitmap = decodeAsset(context, name);
		if (bitmap != null) {
			return new BitmapDrawable(context.getResources(), bitmap);
		}
		int id = resourceId(context, name);
		if (id != 0) {
			return context.getResources().getDrawable(id);
		}
		return new ColorDrawable(placeholderColor(name));
	}

	public static Bitmap getBitmap(Context context, String name) {
		Bitmap bitmap = decodeAsset(context, name);
		if (bitmap == null) {
			int id = resourceId(context, name);
			if (id != 0) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			}
		}
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(placeholderColor(name));
		}
		return bitmap;
	}

	private static Bitmap decodeAsset(Context context, String name) {
		if (name == null) {
			return null;
		}
		String[] paths = { name, name + ".png" };
		for (String path : paths) {
			InputStream in = null;
			try {
				in = context.getAssets().open(path);
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					return bitmap;
				}
			} catch (IOException e) {
				// not in the assets under this name
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return null;
	}

	private static int resourceId(Context context, String name) {
		if (name == null) {
			return 0;
		}
		String resName = name.substring(name.lastIndexOf('/') + 1);
		int dot = resName.indexOf('.');
		if (dot > 0) {
			resName = resName.substring(0, dot);
		}
		Resources res = context.getResources();
		return res.getIdentifier(resName.toLowerCase(), "drawable", context.getPackageName());
	}
}
