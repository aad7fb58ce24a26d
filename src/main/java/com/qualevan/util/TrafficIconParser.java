/*
 * Replaces transport words in text with icon images. The constructor loads the traffic string
 * array, pairs each string by index with a drawable from trafficIcons, and compiles one regular
 * expression alternating all the strings. replaceWithIcons then spans every match with its icon.
 */
package com.qualevan.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.qualevan.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrafficIconParser {
	public static final int TRAFFIC_ITEMS_ARRAY_ID = R.array.traffice_items;
	/**
	 * Order must match the string array entry by entry, and the lengths must be equal or the
	 * constructor throws. Two drawables appear twice, so those entries share an icon.
	 */
	public static final int[] trafficIcons = { 
		R.drawable.airplane_takeoff,
		R.drawable.train, 
		R.drawable.qiche, 
		R.drawable.chuan, 
		R.drawable.train,
		R.drawable.chuan
	};

	private HashMap<String, Integer> iconMap;
	private String[] trafficItems;
	private Context context;
	private Pattern pattern;

	public TrafficIconParser(Context context) {
		this.context = context;
		// Must be loaded before createIconMap and createPattern, which both read it.
		trafficItems = this.context.getResources().getStringArray(TRAFFIC_ITEMS_ARRAY_ID);
		iconMap = createIconMap();
		pattern = createPattern();
	}

	private HashMap<String, Integer> createIconMap() {
		// Sanity check
		if (trafficIcons.length != trafficItems.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}
		HashMap<String, Integer> iconMap = new HashMap<String, Integer>(trafficItems.length);
		for (int i = 0; i < trafficItems.length; i++) {
			// A string that appears twice in the array maps to the icon of its later position.
			iconMap.put(trafficItems[i], trafficIcons[i]);
		}
		return iconMap;
	}

	private Pattern createPattern() {
		StringBuilder patternString = new StringBuilder(
				trafficItems.length * 3);
		patternString.append('(');
		for (String s : trafficItems) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Replaces the trailing '|' with ')'. For items A and B the pattern is (\QA\E|\QB\E).
		patternString.replace(patternString.length() - 1, patternString.length(), ")");
		return Pattern.compile(patternString.toString());
	}

	public CharSequence replaceWithIcons(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		// At each position the alternatives are tried in array order, so an item listed before a
		// longer item that begins with it wins.
		while (matcher.find()) {
			// Every match is one of the array strings, so the lookup always finds a key.
			int resId = iconMap.get(matcher.group());
			builder.setSpan(new ImageSpan(context, resId), matcher.start(),
					matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
