/*
 * Holds one picture's id, path and title, and hands out the path as its image URL.
 */
package com.qualevan.bean;

import com.qualevan.ui.callback.ImageUrlProvider;

public class BigPic implements ImageUrlProvider {
	public String picId ="";
	public String PicPath;
	public String Title;
	@Override
	public String getImageUrlStr() {
		return PicPath;
	}
}
