/*
 * Tidies text for display: both methods trim the text. formatText also doubles every line break,
 * so "a\nb" becomes "a\n\nb".
 */
package com.qualevan.ui.common;

public class TextFormat {

	public static String formatText(String text) {
		String result = text.trim();
		if (result.endsWith("\n")) {
			result = result.substring(0, result.length() - 1);
		}
		return result.replace("\n", "\n\n");
	}
	
	public static String trimTrailingNewline(String text) {
		String result = text.trim();
		if (result.endsWith("\n")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
}
