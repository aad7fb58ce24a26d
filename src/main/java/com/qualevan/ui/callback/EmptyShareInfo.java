/*
 * Implements ShareInfoProvider with fixed values: every getter returns 0 or an empty string and
 * never null, so it can be passed wherever a provider is required but there is nothing to share.
 */
package com.qualevan.ui.callback;

public class EmptyShareInfo implements ShareInfoProvider {
	@Override
	public int getPBAS1ID() {
		return 0;
	}

	@Override
	public String getID() {
		return "";
	}

	@Override
	public String getWebActivityUrl() {
		return "";
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getShareTitle() {
		return "";
	}

	@Override
	public String getShareContent() {
		return "";
	}

	@Override
	public String getShareUrl() {
		return "";
	}

	@Override
	public String getShareImg() {
		return "";
	}
}
