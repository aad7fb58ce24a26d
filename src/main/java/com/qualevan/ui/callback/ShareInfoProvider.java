/*
 * Lists the values an object exposes for sharing: two IDs, titles, content, URLs and an image.
 */
package com.qualevan.ui.callback;

public interface ShareInfoProvider {
	public int getPBAS1ID();

	public String getID();

	public String getWebActivityUrl();

	public String getTitle();

	public String getShareTitle();

	public String getShareContent();

	public String getShareUrl();
	
	public String getShareImg();
}
