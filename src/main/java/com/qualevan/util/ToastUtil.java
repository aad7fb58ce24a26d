/*
 * Short toasts: show displays any text, showToast makes the same call, and the other three show
 * fixed messages for a failed action, a failed load and a network error.
 */
package com.qualevan.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showError(Context context) {
		show(context, "操作失败，请重试");
	}

	public static void showLoadFailed(Context context) {
		show(context, "加载失败");
	}

	public static void showNetworkError(Context context) {
		show(context, "网络连接错误，请检查网络");
	}
}
