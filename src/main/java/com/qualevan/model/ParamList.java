/*
 * Builds an ordered list of name/value entries, storing each pair as its own two-entry map.
 */
package com.qualevan.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * NVP类型参数列表
 * 
 */
public class ParamList {
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	public List<Map<String, String>> getItems() {
		return items;
	}

	/**
	 * Adds "Key_name" and "Key_value" entries to a fresh map and appends it, keeping duplicate
	 * keys and insertion order, then returns the same live list rather than a copy.
	 */
	public List<Map<String, String>> addItem(String key, String value) {
		Map<String, String> mapItem = new HashMap<String, String>();
		mapItem.put("Key_name", key);
		mapItem.put("Key_value", value);
		items.add(mapItem);
		return items;
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
