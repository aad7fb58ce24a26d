/*
 * Applies a photo fetch result on the main thread. Every message first hides headerLayout and
 * stops the list's refresh and load-more indicators. What 1 parses photoService's data as
 * PhotoListInfo rows and adds them, what 0 shows the service's error cause, and what 99 shows the
 * network error text.
 */
package com.qualevan.activity.photo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.qualevan.R;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;

class PhotoMessageHandler extends Handler {
    final PhotoListFragment outer;

    PhotoMessageHandler(PhotoListFragment photoListFragment) {
        outer = photoListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        outer.headerLayout.setVisibility(View.GONE);
        outer.listView.stopRefresh();
        outer.listView.stopLoadMore();
        switch (msg.what) {
            case 1:
                Gson gson = new Gson();
                ArrayList<PhotoListInfo> plist = gson.fromJson(
                        outer.photoService.getResultData(), new PhotoListTypeToken(this).getType());
                // A null parse result becomes an empty list, so a response with no rows still
                // advances page.
                if (plist == null) {
                    plist = new ArrayList<PhotoListInfo>();
                }
                if (!plist.isEmpty()) {
                    System.out.println(plist.get(0).toString());
                }
                // An empty photos list is replaced by the parsed list object itself; otherwise the
                // rows are appended. Both branches move page on by one.
                if (outer.photos == null || outer.photos.size() == 0) {
                    outer.photos = plist;
                    outer.page = outer.page + 1;
                } else {
                    outer.photos.addAll(plist);
                    outer.page = outer.page + 1;
                }
                System.out.println("page: " + outer.page);
                outer.adapter.setItems(outer.photos);
                outer.adapter.notifyDataSetChanged();
                break;
            case 0:
                ToastUtil.show(outer, outer.photoService.getCause());
                break;
            case 99:
                ToastUtil.show(outer, outer.getResources().getString(
                        R.string.string_network_error_toast));
                break;
        }
        super.handleMessage(msg);
    }
}
