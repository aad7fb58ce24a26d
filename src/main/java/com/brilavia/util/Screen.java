package com.brilavia.util;

/**
 * Screen size and image prefix for the code-built card layouts and dialogs.
 */
public class Screen {

	public static int width = GlobalConfig.screenWidth;

	public static int height = GlobalConfig.screenHeight;

	public static String prefix = GlobalConfig.resPath;
}
