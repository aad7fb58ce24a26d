/*
 * Copies the public title, text, link and image fields into a social-share controller, then opens
 * the share panel or posts straight to one target. setContent runs before each share, so field
 * changes made between calls take effect on the next share.
 */
package me.lib.logic;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享: 填好 shareTitle/shareContent/shareUrl/uImage 后 openShare 打开分享面板,
 * 或 directShare 直接分享到微信朋友圈。
 * The context must be an Activity.
 */
public class ShareUmen {
	public String shareTitle;
	public String shareContent;
	public String shareUrl;
	public UMImage uImage;

	private Context context;
	private UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");

	public ShareUmen(Context context) {
		this.context = context;
	}

	private void setContent() {
		controller.setTitle(shareTitle);
		controller.setShareContent(shareContent);
		controller.setTargetUrl(shareUrl);
		if (uImage != null) {
			controller.setShareMedia(uImage);
		}
	}

	/** 打开分享面板 */
	public void openShare() {
		setContent();
		// The cast throws ClassCastException when the context is not an Activity.
		controller.openShare((Activity) context, false);
	}

	/** 直接分享到微信朋友圈, 结果交给 listener */
	public void directShare(SocializeListeners.SnsPostListener listener) {
		setContent();
		controller.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
	}
}
