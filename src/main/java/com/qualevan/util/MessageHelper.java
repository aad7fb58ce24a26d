/*
 * Shows an alert titled 提示 with the given message; its only button has a null listener, so it just
 * closes the dialog.
 */
package com.qualevan.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class MessageHelper {

	public static void showMessage(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		builder.create().show();
	}
}
