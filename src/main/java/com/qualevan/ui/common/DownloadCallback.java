/*
 * Reports an update download's progress in the given dialog and installs the file once it is on
 * disk. UpdateAction.startDownload creates it and supplies both the dialog and the save path.
 */
package com.qualevan.ui.common;

import android.app.ProgressDialog;

import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
	final UpdateAction owner;
	private final ProgressDialog progressDialog;
	private final String savePath;

	DownloadCallback(UpdateAction owner, ProgressDialog progressDialog,
			String savePath) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.savePath = savePath;
	}

	@Override
	public void onStart() {
		progressDialog.show();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Progress is a percentage of the dialog's 0–100 range: 512 of 2048 bytes gives 0.25 × 100
		// = 25.
		progressDialog.setProgress((int) (((float) current / total) * 100));
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		progressDialog.dismiss();
		owner.installApk(responseInfo.result.getPath());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// 416: the file on disk is already complete
		if (error.getExceptionCode() == 416) {
			ToastUtil.show(owner.context, "新版本已下载，开始安装");
			// A failure carries no result file, so the install uses the known save path. Any other
			// failure only closes the dialog.
			owner.installApk(savePath);
		}
		progressDialog.dismiss();
	}
}
