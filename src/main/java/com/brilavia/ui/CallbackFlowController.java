package com.brilavia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.brilavia.model.PaymentRequest;
import com.brilavia.net.config.ConfigRequest;
import com.brilavia.net.config.ConfigResponse;
import com.brilavia.net.config.ConfigService;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.PayContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flow started by PaymentActions.openFlowWithCallback: queries the payment configuration (M007)
 * on a worker thread and hands the supported banks to the callback on the thread that built the
 * controller. onMapsReady gets the debit and the credit banks (bank id to name); onArraysReady
 * gets all their names and ids, debit banks first.
 */
public class CallbackFlowController {

	private static final int MSG_CONFIG_OK = 3;
	private static final int MSG_CONFIG_FAILED = 4;

	private final Activity activity;

	private final KeyValueCallback callback;

	private ProgressDialog progressDialog;

	private Handler handler = new FlowHandler();

	public CallbackFlowController(PaymentRequest request, KeyValueCallback callback) {
		this.activity = request.getActivity();
		// The config answer makes this the pay screens' gateway address too (DialogUtil.saveConfig).
		PayContext.serverUrl = request.getServerUrl();
		this.callback = callback;

		progressDialog = DialogUtil.createProgressDialog(activity, "获取银行列表，请稍候...");
		progressDialog.show();
		new Thread() {
			@Override
			public void run() {
				fetchConfig();
			}
		}.start();
	}

	/**
	 * 查询支付配置 (M007)
	 */
	private void fetchConfig() {
		if (!DialogUtil.isNetworkAvailable(activity)) {
			handler.sendEmptyMessage(1110);
			return;
		}
		ConfigService service = new ConfigService();
		ConfigRequest request = new ConfigRequest();
		DialogUtil.initRequest(activity, "M007", request);
		ConfigResponse response = service.send(request, PayContext.serverUrl);

		Message message = new Message();
		if ("00".equals(response.getResponseCode())) {
			message.obj = response;
			message.what = MSG_CONFIG_OK;
		} else {
			message.obj = response.getResponseMsg();
			message.what = MSG_CONFIG_FAILED;
		}
		handler.sendMessage(message);
	}

	/**
	 * Runs after DialogUtil.saveConfig has filled PayContext's bank ids and names.
	 */
	private void deliverBanks() {
		HashMap<String, String> debitBanks = new HashMap<String, String>();
		HashMap<String, String> creditBanks = new HashMap<String, String>();
		List<String> names = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		collectBanks(PayContext.debitBankIds, PayContext.debitBankNames, debitBanks, names, ids);
		collectBanks(PayContext.creditBankIds, PayContext.creditBankNames, creditBanks, names, ids);

		callback.onMapsReady(debitBanks, creditBanks);
		callback.onArraysReady(names.toArray(new String[names.size()]), ids.toArray(new String[ids.size()]));
	}

	private void collectBanks(String[] bankIds, Map<String, String> bankNames,
			HashMap<String, String> banks, List<String> names, List<String> ids) {
		if (bankIds == null) {
			return;
		}
		for (String bankId : bankIds) {
			String bankName = bankNames == null ? null : bankNames.get(bankId);
			banks.put(bankId, bankName);
			names.add(bankName);
			ids.add(bankId);
		}
	}

	private void showError(String message) {
		DialogUtil.createMessageDialog(activity, "", message, null).show();
	}

	private class FlowHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case MSG_CONFIG_OK:
				DialogUtil.saveConfig((ConfigResponse) msg.obj);
				deliverBanks();
				break;
			case MSG_CONFIG_FAILED:
				showError(String.valueOf(msg.obj));
				break;
			case 1110:
				showError("网络连接错误，请稍候重新尝试");
				break;
			}
		}
	}
}
