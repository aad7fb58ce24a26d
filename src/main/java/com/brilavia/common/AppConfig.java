package com.brilavia.common;

import com.brilavia.util.GlobalConfig;

/**
 * Screen size and image folder for the code-built result layouts.
 */
public class AppConfig {

	public static String resourcePath = GlobalConfig.resPath;

	public static int screenWidth = GlobalConfig.screenWidth;

	public static int screenHeight = GlobalConfig.screenHeight;
}
