/*
 * Orders SimpleItem objects by name with a Chinese-locale Collator, ignoring leading and trailing
 * spaces; compare casts both arguments, so other types throw ClassCastException.
 */
package com.qualevan.activity.common;

import com.qualevan.model.SimpleItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class ContactNameComparator implements Comparator {
	Comparator<Object> collator = Collator.getInstance(Locale.CHINESE);

	@Override
	public int compare(Object o1, Object o2) {
		return compareNames((SimpleItem) o1, (SimpleItem) o2);
	}

	public int compareNames(SimpleItem left, SimpleItem right) {
		return collator.compare(left.name.trim(), right.name.trim());
	}
}
