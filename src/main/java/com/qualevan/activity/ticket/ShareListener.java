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
            // Status 200 counts as success: the flag is copied into priceInfo and message 0 goes
            // to priceHandler.
            if (i == 200) {
                this.activity.isShared = true;
                this.activity.priceInfo.setShared(this.activity.isShared);
                this.activity.priceHandler.sendEmptyMessage(0);
                ToastUtil.show(this.activity.context, "分享成功,立减5元");
                return;
            }
            // Any other status clears the flag, leaves priceInfo unchanged and shows the code in
            // the toast.
            this.activity.isShared = false;
            ToastUtil.show(this.activity.context, "分享失败 [" + i + "]");
        }
    }
}
