/*
 * Empties the app's internal or external cache directory, deleting files and subfolders while
 * keeping the directory itself.
 */
package com.qualevan.util;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存
 */
public class CacheUtil {

	/** 清除内部缓存目录的内容 */
	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/** 清除外部存储上的缓存目录的内容 */
	public static void clearExtraCache(Context context) {
		deleteContents(context.getExternalCacheDir());
	}

	/**
	 * A null directory or a null listing leaves nothing deleted.
	 */
	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// A folder is emptied first, because File.delete() fails on a non-empty one.
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
