package com.qualevan;

/**
 * Build switches. This is the release build: the debug and test shortcuts (fixed order ids and
 * counts, canned contacts) are off.
 */
public class AppEnv {

	private static final boolean DEBUG = false;
	private static final boolean TEST_MODE = false;
	private static final boolean ENGINEERING = false;

	public static boolean isDebug() {
		return DEBUG;
	}

	public static boolean isTestMode() {
		return TEST_MODE;
	}

	/** 工程版 (engineering build) or 正式版 (release), shown on the about page. */
	public static boolean isEngineering() {
		return ENGINEERING;
	}

	/** Keep the database on the app's own storage, not on the SD card. */
	public static boolean useExternalStorage() {
		return false;
	}

	/** Show play/pause controls on the promotion video. */
	public static boolean isMediaControllerEnabled() {
		return true;
	}

	/** Load the next page when a list is scrolled near its end. */
	public static boolean isAutoLoadEnabled() {
		return true;
	}
}
