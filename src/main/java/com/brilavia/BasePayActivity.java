/*
 * Base activity for payment screens that run a request on a worker thread and handle the result on
 * the handler's thread. startRequest checks connectivity, then starts a RequestThread that calls
 * the subclass's processRequest off the calling thread. The subclass reports back through
 * sendMessage or sendEmptyMessage, which post to a handler that forwards each message to
 * handleResponse. httpTask and requestThread are shared with CancelRequestHandler, which reads
 * them to stop a running request.
 */
package com.brilavia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.brilavia.net.PayHttpClient;
import com.brilavia.util.DialogUtil;

public abstract class BasePayActivity extends Activity {

	 PayHttpClient<PayRequest, NameValue> httpTask = null;
	 Thread requestThread = null;

	/**
	 * Built with the activity, so its messages are delivered on the thread that constructed it,
	 * normally the main thread.
	 */
	private Handler messageHandler = new PayMessageHandler(this);
	// 取消在运行的网络请求
	private Handler cancelHandler = new CancelRequestHandler(this);

	protected AlertDialog.Builder alertBuilder;

	protected ProgressDialog progressDialog;
	protected ActivityStackManager activityManager = ActivityStackManager
			.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before content is added, so subclasses call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 响应结果的处理
	 */
	public abstract void handleResponse(Message msg);

	/**
	 * 具体处理逻辑
	 */
	public abstract void processRequest(Object data, int requestType);

	/**
	 * 请求网络
	 */
	public void startRequest(Object data, String msg, int requestType) {

		if (!DialogUtil
				.isNetworkAvailable(this.getApplicationContext())) {
			// 网络不可用
			sendEmptyMessage(1110);
			return;
		}

		RequestThread task = new RequestThread(this, data, requestType);
		// Kept so a cancel can interrupt it; each call overwrites the previous reference.
		requestThread = task;
		task.start();
	}

	/**
	 * 发送一个消息给Handle
	 * 
	 * @param msg
	 */
	public void sendMessage(Message msg) {
		messageHandler.sendMessage(msg);
	}

	/**
	 * 发送一个空消息
	 * 
	 * @param what
	 */
	public void sendEmptyMessage(int what) {
		messageHandler.sendEmptyMessage(what);
	}
	

	/**
	 * 隐藏软键盘
	 */
	public void hideKeyboard() {
		if (getCurrentFocus() == null)
			return;
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示等待进度框
	 * 
	 * @param msg
	 */
	protected void showProgress(String msg) {
		if (progressDialog == null) {
			// Created once and reused; later calls change the text only when msg is non-empty.
			progressDialog = DialogUtil.createProgressDialog(this, msg);
		}
		if (!TextUtils.isEmpty(msg))
			progressDialog.setMessage(msg);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * 关闭等待进度框
	 */
	protected void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 更新进度框的提示信息
	 * 
	 * @param msg
	 */
	protected void updateProgressMessage(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(msg);
		}
	}
}
