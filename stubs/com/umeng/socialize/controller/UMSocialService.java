// Stand-in for Umeng social share's com.umeng.socialize.controller.UMSocialService: there is no
// share platform here, so a share is recorded in UMSocialService.lastShared (what would have been
// shared, and where) and the listener is told that it did not go through (no platform reached it),
// so nothing that a real share earns is granted.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    /** What one share would have sent. */
    public static class Shared {
        /** null when the share panel was opened and no platform was chosen yet */
        public final SHARE_MEDIA platform;
        public final String title;
        public final String content;
        public final String targetUrl;
        public final UMImage image;

        Shared(SHARE_MEDIA platform, String title, String content, String targetUrl, UMImage image) {
            this.platform = platform;
            this.title = title;
            this.content = content;
            this.targetUrl = targetUrl;
            this.image = image;
        }
    }

    /** The last share made through any service. */
    public static volatile Shared lastShared;

    private final SocializeEntity entity;
    private String title;
    private String content;
    private String targetUrl;
    private UMImage image;

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareMedia(UMImage image) {
        this.image = image;
    }

    /** Opens the share panel: records the share with no platform chosen. */
    public void openShare(Activity activity, boolean forceShowPanel) {
        lastShared = new Shared(null, title, content, targetUrl, image);
    }

    /** Status the listener gets: the share reached no platform. */
    public static final int NOT_SHARED = 40000;

    /** Shares straight to one platform and tells the listener that it was not sent. */
    public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        if (listener != null) listener.onStart();
        lastShared = new Shared(platform, title, content, targetUrl, image);
        if (listener != null) listener.onComplete(platform, NOT_SHARED, entity);
    }
}
