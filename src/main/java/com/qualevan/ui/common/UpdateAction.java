/*
 * Offers an app update and carries it out. The constructor builds a prompt whose upgrade button
 * calls startDownload, which downloads the package with xUtils. DownloadCallback then drives a
 * progress dialog and finally calls installApk. downloadUrl and updateMessage are public and may
 * be set before use; when they are null, built-in defaults are used instead.
 */
package com.qualevan.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.qualevan.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.BaseAction;

public class UpdateAction extends BaseAction {
	private MyAlertDialog alertDialog;
	private String title = "发现新版本";
	public String downloadUrl;
	public String updateMessage;
	protected ProgressDialog progressDialog;

	public UpdateAction(Context context) {
		super(context);
		// The Context must be an Activity, since it is cast here to build the dialog.
		alertDialog = MyAlertDialog.create((Activity) context).left("取消")
				.right("升级").title(title).rightClick(new UpdateClickListener(this));
		alertDialog.showDivider();
	}

	public void showUpdatePrompt() {
		alertDialog.msg(TextFormat.trimTrailingNewline(getUpdateMessage()));
		alertDialog.show();
	}

	public void startDownload() {
		ProgressDialog progressDialog = new ProgressDialog(getActivity(),
				R.style.selectorDialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("下载中");
		progressDialog.setTitle(title);
		progressDialog.setProgress(0);
		// The 0–100 range matches the percentage that DownloadCallback computes.
		progressDialog.setMax(100);
		String savePath = Environment.getExternalStorageDirectory()
				+ File.separator + "exampleco" + File.separator + "exampleapp.apk";
		File file = new File(savePath);
		// Any earlier file at the save path is removed first, so the download starts from nothing.
		if (file.exists())
			file.delete();
		HttpUtils http = new HttpUtils();
		HttpHandler<File> handler = http.download(getDownloadUrl(), savePath,
				true, true, new DownloadCallback(this, progressDialog,
						savePath));
		// The cancel button receives the handler returned for this download.
		progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消",
				new HttpCancelClickListener(this, handler));
	}

	public void installApk(String savePath) {
		File file = new File(savePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the install screen start from a context that may not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public MyAlertDialog getAlertDialog() {
		return alertDialog;
	}

	private String getDownloadUrl() {
		if (downloadUrl == null)
			return "http://mobile.exampleapp.example/android/NewExampleapp.apk";
		return downloadUrl;
	}

	private String getUpdateMessage() {
		if (updateMessage == null)
			return "是否升级到新版本？";
		return updateMessage;
	}
}
