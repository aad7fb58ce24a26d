package com.qualevan.activity.ticket;

import com.qualevan.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final Ticket_TakeOrder_Activity activity;

    ShareListener(Ticket_TakeOrder_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socialize_entity) {
        // Only WEIXIN and WEIXIN_CIRCLE results are handled; other platforms are ignored.
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // Status 200 counts as success: the flag that refresh reads is set and message 0 goes
            // to refreshHandler, which recomputes the total.
            if (i == 200) {
                this.activity.shareChecked = true;
                this.activity.refreshHandler.sendEmptyMessage(0);
                ToastUtil.show(this.activity.self, "分享成功,立减5元");
                return;
            }
            // Any other status clears the flag and shows the code in the toast.
            this.activity.shareChecked = false;
            ToastUtil.show(this.activity.self, "分享失败 [" + i + "]");
        }
    }
}
