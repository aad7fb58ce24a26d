/*
 * Builds a POST body of text and file parameters and sends it through a new HttpUtils, routing
 * every event through an inner callback. That inner callback shows the optional progress dialog on
 * start, dismisses it on success or failure, logs, and then forwards the event to the caller's
 * callback. post() stores the URL and the caller's callback in fields first, because the inner
 * callback reads them when events arrive.
 */
package me.lib.fine.http;

import android.app.ProgressDialog;

import com.qualevan.net.request.BodyParams;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import me.lib.fine.FineCallBack;
import me.lib.logic.LogUtil;

public class FineHttpPost {

	BodyParams params = new BodyParams();

	RequestCallBack<String> requestCallBack;

	private static final String HTTP = "http";

	public void addBodyParameter(String name, String value) {
		params.addBodyParameter(name, value);
	}

	/**
	 * Numbers are sent as decimal text.
	 */
	public void addBodyParameter(String name, int value) {
		params.addBodyParameter(name, value + "");
	}

	public void addBodyParameter(String name, File file) {
		params.addBodyParameter(name, file);
	}

	String url;

	public void post(String url, RequestCallBack<String> requestCallBack) {
		this.url = url;
		this.requestCallBack = requestCallBack;
		HttpUtils httpUtils = new HttpUtils();
		// The inner callBackParent is registered, not the caller's callback; the caller's callback
		// only receives what callBackParent forwards.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callBackParent);

		params.logRequest(url);
	}

	ProgressDialog progressDialog;

	/**
	 * Shared by every post() on this instance, reading url, requestCallBack and progressDialog
	 * from the fields at the time each event fires.
	 */
	FineCallBack callBackParent = new FineCallBack() {

		@Override
		public void onSuccess(ResponseInfo<String> ret) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			LogUtil.dTag(HTTP, "onSuccess  -->" + url);
			requestCallBack.onSuccess(ret);
		}

		@Override
		public void onStart() {
			if (progressDialog != null) {
				progressDialog.show();
			}
			requestCallBack.onStart();
		}

		@Override
		public void onFailure(HttpException error, String ret) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			LogUtil.dTag(HTTP, "onFailure  -->" + error.getMessage());
			requestCallBack.onFailure(error, ret);
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			requestCallBack.onLoading(total, current,isUploading);
		}

	};

	/**
	 * @param progressDialog the progressDialog to set
	 */
	public void configProgressDialog(ProgressDialog progressDialog,CharSequence message) {
		// The dialog must not be null, since it is configured at once; unlike the loader's dialog,
		// this one cannot be dismissed with the back key or by touching outside.
		this.progressDialog = progressDialog;
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(message);
	}

	public void configProgressDialog(ProgressDialog progressDialog) {
		configProgressDialog(progressDialog, "正在上传数据，请稍后...");
	}
	
	

}
