/*
 * Fetches header data from Get/Head.ashx: get an instance from create, chain setListener, then
 * call load, and HeadInfoCallback delivers the parsed HeadInfo to the listener.
 */
package com.qualevan.net.request;

import com.qualevan.config.ApiUrls;
import com.qualevan.bean.main.HeadInfo;

import me.lib.fine.http.FineHttpGet;

public class HeadInfoLoader {

    /**
     * Private, so create is the only way to obtain an instance.
     */
    private HeadInfoLoader() {
    }

    public void load() {
        FineHttpGet get = new FineHttpGet();
        get.get(ApiUrls.BASE_URL + "Get/Head.ashx", new HeadInfoCallback(this));
    }

    OnHeadLoaded listener;

    public HeadInfoLoader setListener(OnHeadLoaded listener) {
        this.listener = listener;
        return this;
    }

    public interface OnHeadLoaded {
        void onLoaded(HeadInfo data);
    }

    public static HeadInfoLoader create() {
        return new HeadInfoLoader();
    }
}
