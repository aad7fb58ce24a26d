/*
 * Receives bank data for the payment screen and opens BankSelectActivity for a result.
 * PaymentActivity.onActivityResult then copies the chosen bank name and id back into its fields.
 */
package com.brilavia.ui;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 选择银行回调
 */
class BankSelectCallback implements KeyValueCallback {

	final PaymentActivity activity;

	BankSelectCallback(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapsReady(HashMap<String, String> map1,
			HashMap<String, String> map2) {

		if (null != map1) {

			Set<Entry<String, String>> set = map1.entrySet();
			for (Entry<String, String> entry : set) {

			}

		}
	}

	@Override
	public void onArraysReady(String[] bankNames, String[] bankIds) {

		// The launch is skipped only when both arrays are null, and the arrays are not put into
		// the Intent.
		if (null == bankNames && null == bankIds) {

		} else {

			// 跳转选择银行act
			Intent i = new Intent(activity, BankSelectActivity.class);
			activity.startActivityForResult(i, 0);

		}

	}

}
