/*
 * Callbacks registered on MapFragment's mapHelper. a() hides the cover pane and stops it consuming
 * touches. b() shows a toast and stops consuming touches, but leaves the pane visible.
 */
package com.qualevan.activity.ticket;

import android.view.View;

import com.amap.a.a.a.c;
import com.qualevan.util.ToastUtil;

class MapSearchCallback implements c.a_2 {
    final MapFragment fragment;

    MapSearchCallback(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
    	this.fragment.pane.setVisibility(View.GONE);
        this.fragment.consumeTouch = false;
    }

    @Override
    public void b() {
        ToastUtil.show(this.fragment.context, "\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u6570\u636e\uff01");
        this.fragment.consumeTouch = false;
    }
}
