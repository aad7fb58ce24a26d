/*
 * Turns JPush broadcasts into app navigation. When a notification arrives, onReceive parses the
 * JSON extras, works out a product type and id, saves them with the alert text and URL as a
 * JpushData record, and keeps them in static fields. When the user opens a notification, onReceive
 * passes those stored values to ActionRouter and then clears them. The static fields are the only
 * link between the two broadcasts, so an open always acts on the most recently received
 * notification. A failure while parsing or saving clears that shared state.
 */
package com.qualevan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.qualevan.bean.dao.JpushData;
import com.qualevan.bean.jpush.JPushReceiveData;
import com.qualevan.ui.common.ActionRouter;
import com.qualevan.net.db.JpushDataDao;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.Date;

import me.lib.logic.GsonManager;
import me.lib.logic.LogFile;

public class JPushReceiver extends BroadcastReceiver {

	/**
	 * Static so the values outlive the onReceive call that set them and can be read by a later
	 * open broadcast; a second arrival before an open replaces the first.
	 */
	private static String lastContent;
	private static String lastUrl;
	private static int lastProductType;
	private static String lastProductId;

	/**
	 * Resets to the empty state: type 0 and null id, text and URL.
	 */
	private static void clearCache() {
		lastProductType = 0;
		lastProductId = null;
		lastContent = null;
		lastUrl = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 该广播不做处理
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

			// Any exception from parsing or saving lands in the catch below, which wipes the
			// cached values so a later open does not act on half-set data.
			try {

				String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
				LogFile.writeDefault("JPushReceiver.json:" + json, true);
				String content = bundle.getString(JPushInterface.EXTRA_ALERT);

				JPushReceiveData receiveData = GsonManager.fromJson(json, JPushReceiveData.class);

				int productType = 0;
				String productId = null;
				// The payload may carry either capitalized or lowercase keys; a nonzero
				// ProductType wins, so ProductType 0 with productType 5 uses the lowercase pair.
				if (receiveData.ProductType != 0) {
					productType = receiveData.ProductType;
					productId = receiveData.ProductID;
				} else {
					productType = receiveData.productType;
					productId = receiveData.productID;
				}

				// Cleared first so a non-link notification does not keep the URL of an earlier
				// one.
				lastUrl = null;
				if (productType == 1002) {
					// Appends the s field, so id "abc" with s "x" becomes "abc_x".
					productId += "_" + receiveData.s;
				} else if (productType == 88) {// link
					// Only type 88 assigns lastUrl, with one trailing slash removed, so "a/b/"
					// becomes "a/b". Other types save a null lastUrl.
					lastUrl = receiveData.url;
					if(lastUrl.endsWith("/")) lastUrl = lastUrl.substring(0, lastUrl.length()-1);
					productId = lastUrl;
				}
				LogFile.writeDefault("JPushReceiver" + "  productType=" + productType + "productId=" + productId, true);

				// 将payLoad的内容保存
				lastProductType = productType;
				// These three assignments are made only after every step above succeeds; a failure
				// leaves them at their old values until the catch clears them.
				lastProductId = productId;
				lastContent = content;

				JpushData jpushData = new JpushData();
				jpushData.productType = productType;
				jpushData.productID = productId;
				jpushData.content = content;
				jpushData.time = new java.util.Date();
				jpushData.url = lastUrl;
				JpushDataDao.save3(jpushData);

			} catch (Exception e) {
				clearCache();
				e.printStackTrace();
			}
		}

		// A separate if rather than an else branch; it reads the cached statics, not the extras of
		// this intent.
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 打开保存的推送内容

			ActionRouter router = new ActionRouter(context);
			// NEW_TASK is needed because the activity is started from a receiver context, not an
			// activity.
			router.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			router.openLinkOrItem(lastProductType, lastProductId, lastContent, lastUrl);
			// Cleared after routing so opening the same notification twice does not route again.
			clearCache();
		}
	}

	/**
	 * Parses the extras again and downloads their url to a fixed name under external storage,
	 * reporting to an ImageDownloadCallback bound to this receiver.
	 */
	private void downloadImage(Bundle bundle) {
		String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
		JPushReceiveData receiveData = GsonManager.fromJson(json, JPushReceiveData.class);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(receiveData.url, Environment.getExternalStorageDirectory() + File.separator + "ifeiyang"
				+ File.separator + "aa.jpg", true, true, new ImageDownloadCallback(this));
	}

}
