// Stand-in for Umeng social share's com.umeng.socialize.controller.listener.SocializeListeners:
// holds the share-result listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    /** Told when a share starts and how it ended (status 200 = shared). */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }
}
