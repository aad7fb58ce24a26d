package me.lib.logic;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 中的文本文件
 */
public class AssetHelp {
	private Context context;

	public AssetHelp(Context context) {
		this.context = context;
	}

	/**
	 * Reads the whole asset as UTF-8. A missing or unreadable asset gives an empty buffer.
	 */
	public StringBuffer getText(String assetName) {
		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"));
			char[] chars = new char[1024];
			int n;
			while ((n = reader.read(chars)) != -1) {
				buffer.append(chars, 0, n);
			}
		} catch (IOException e) {
			LogUtil.e(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return buffer;
	}
}
