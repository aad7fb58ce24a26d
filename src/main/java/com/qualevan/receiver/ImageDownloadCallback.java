/*
 * Callback passed to the xUtils file download that JPushReceiver starts for a push image; it keeps
 * the receiver that created it, and xUtils calls onFailure or onSuccess when the download ends.
 */
package com.qualevan.receiver;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ImageDownloadCallback extends RequestCallBack<File> {
	final JPushReceiver receiver;

	ImageDownloadCallback(JPushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {

	}

}
