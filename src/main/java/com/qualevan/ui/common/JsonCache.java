/*
 * Stores one JSON string per key in the shared preferences file "json", so every JsonCache
 * instance shares that file and differs only by name. getObject parses the stored text with
 * GsonManager and returns null when parsing throws.
 */
package com.qualevan.ui.common;

import android.content.Context;
import android.content.SharedPreferences;

import me.lib.logic.GsonManager;

public class JsonCache {

	private SharedPreferences prefs;
	private String key;
	boolean enabled;

	public JsonCache(Context ctx, String name) {
		prefs = ctx.getSharedPreferences("json", Context.MODE_PRIVATE);
		this.key = name;
	}

	public String getJson() {
		return prefs.getString(key, null);
	}

	public void putJson(String json) {
		prefs.edit().putString(key, json).commit();
	}

	public <E> E getObject(Class<E> cls) {
		E p = null;
		try {
			String json = getJson();
			p = GsonManager.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}
	
	public boolean isExpired() {
		return false;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
