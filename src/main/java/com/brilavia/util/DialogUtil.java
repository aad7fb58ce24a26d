package com.brilavia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brilavia.ActivityStackManager;
import com.brilavia.PayRequest;
import com.brilavia.card.BindInfo;
import com.brilavia.model.BankInfo;
import com.brilavia.model.SessionInfo;
import com.brilavia.model.device.DeviceInfo;
import com.brilavia.net.config.ConfigResponse;
import com.brilavia.net.message.QueryRequest;
import com.brilavia.protocol.bind.BindResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Helpers of the pay flow: its dialogs, the common fields of its requests, what the config answer
 * sets, the stored sessions, and checks and masks of card data.
 */
public class DialogUtil {

	private static final String PREFS = "brilavia_pay";

	private static final Random RANDOM = new Random();

	/**
	 * The message dialog that this class made last; clearDialog dismisses it.
	 */
	private static Dialog lastDialog;

	/**
	 * A message dialog with one "确定" button that calls the listener (null: it just closes).
	 */
	public static AlertDialog createDialog(Activity activity, String title, String message,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(message).setCancelable(false).setPositiveButton("确定", listener);
		AlertDialog dialog = builder.create();
		lastDialog = dialog;
		return dialog;
	}

	public static AlertDialog createMessageDialog(Activity activity, String title,
			String message, DialogInterface.OnClickListener listener) {
		return createDialog(activity, title, message, listener);
	}

	public static AlertDialog createAlert(Activity activity, String title, String message,
			DialogInterface.OnClickListener listener) {
		return createDialog(activity, title, message, listener);
	}

	public static ProgressDialog createProgressDialog(Activity activity, String message) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Dismisses the message dialog made last, if it is showing.
	 */
	public static void clearDialog() {
		if (lastDialog != null && lastDialog.isShowing()) {
			lastDialog.dismiss();
		}
		lastDialog = null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Sets the common fields of a request of the pay flow: the message code, the app version, the
	 * time, the member code of the pay session, a request id and the device.
	 */
	public static void initRequest(Activity activity, String code, PayRequest request) {
		fillRequest(activity, code, request, PayContext.session.getMebCode());
	}

	/**
	 * As initRequest, for the card-management flow, whose member is the account's mid.
	 */
	public static void prepareRequest(Activity activity, String code, PayRequest request) {
		fillRequest(activity, code, request, PayContext.account.getMid());
	}

	/**
	 * As initRequest, for the member query.
	 */
	public static void recordEvent(Context context, String code, QueryRequest request) {
		fillRequest(context, code, request, PayContext.session.getMebCode());
	}

	private static void fillRequest(Context context, String code, PayRequest request,
			String mebCode) {
		String reqTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		request.setBizType(code);
		request.setAppVersion(appVersion(context));
		request.setReqTime(reqTime);
		request.setMebCode(mebCode);
		request.setRequestId(code + reqTime + RANDOM.nextInt(10000));
		request.setDeviceInfo(deviceInfo(context));
	}

	private static String appVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static DeviceInfo deviceInfo(Context context) {
		DeviceInfo info = new DeviceInfo();
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
		if (wifi != null && wifi.getConnectionInfo() != null) {
			info.setMac(wifi.getConnectionInfo().getMacAddress());
		}
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			info.setImei(telephony.getDeviceId());
			info.setImsi(telephony.getSubscriberId());
		} catch (SecurityException e) {
			// the app may not read the phone's ids; they are sent as null
		}
		return info;
	}

	/**
	 * Keeps what the config answer (M007) sets: the accepted banks (debit on the first tab,
	 * credit on the second), the bound cards, the card forms, the credit-info flag and the cipher
	 * key; the pay screens send to the flow's gateway address.
	 */
	public static void saveConfig(ConfigResponse response) {
		GlobalConfig.needCreditInfo = "1".equals(response.getNeedCreditInfo());
		GlobalConfig.cipherKey = response.getCipherKey();
		GlobalConfig.firstTabBanks = response.getDebitBanks();
		GlobalConfig.secondTabBanks = response.getCreditBanks();
		GlobalConfig.bankFormConfigs = response.getFormConfigs();
		GlobalConfig.serverUrl = PayContext.serverUrl;
		PayContext.boundCards = response.getBoundCards();
		PayContext.debitBankIds = bankIds(response.getDebitBanks());
		PayContext.debitBankNames = bankNames(response.getDebitBanks());
		PayContext.creditBankIds = bankIds(response.getCreditBanks());
		PayContext.creditBankNames = bankNames(response.getCreditBanks());
	}

	public static void applyBindResponse(BindResponse response) {
		saveConfig(response);
	}

	private static String[] bankIds(List<BankInfo> banks) {
		String[] ids = new String[banks.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = banks.get(i).getBankId();
		}
		return ids;
	}

	private static Map<String, String> bankNames(List<BankInfo> banks) {
		Map<String, String> names = new HashMap<String, String>();
		for (BankInfo bank : banks) {
			names.put(bank.getBankId(), bank.getBankName());
		}
		return names;
	}

	/**
	 * The session stored under the key, or null when there is none.
	 */
	public static SessionInfo loadSession(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(key + ".sessionId")) {
			return null;
		}
		SessionInfo session = new SessionInfo();
		session.setSessionId(prefs.getString(key + ".sessionId", null));
		session.setSessionKey(prefs.getString(key + ".sessionKey", null));
		return session;
	}

	public static void saveSession(Context context, SessionInfo session, String key) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(key + ".sessionId", session.getSessionId())
				.putString(key + ".sessionKey", session.getSessionKey()).commit();
	}

	/**
	 * The binding stored under the key, or null when there is none.
	 */
	public static BindInfo loadBindInfo(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains(key + ".customerId")) {
			return null;
		}
		BindInfo bindInfo = new BindInfo();
		bindInfo.setCustomerId(prefs.getString(key + ".customerId", null));
		bindInfo.setToken(prefs.getString(key + ".token", null));
		return bindInfo;
	}

	public static void saveBindInfo(Context context, BindInfo bindInfo, String key) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString(key + ".customerId", bindInfo.getCustomerId())
				.putString(key + ".token", bindInfo.getToken()).commit();
	}

	/**
	 * True when the account has no stored binding, so the order must be initialised (M056);
	 * otherwise the stored customer id and token are put on the account.
	 */
	public static boolean shouldInitOrder(Activity activity) {
		BindInfo bindInfo = loadBindInfo(activity, PayContext.account.getMid()
				+ PayContext.account.getSessionKey());
		if (bindInfo == null) {
			return true;
		}
		PayContext.account.setCustomerId(bindInfo.getCustomerId());
		PayContext.account.setToken(bindInfo.getToken());
		return false;
	}

	/**
	 * Keeps the merchant's activity on the pay flow's activity stack, so the flow can return to
	 * it.
	 */
	public static void bindActivity(Activity activity) {
		ActivityStackManager.getInstance().pushActivity(activity);
	}

	public static void showPayScreen(Activity activity) {
		bindActivity(activity);
	}

	/**
	 * Shows the first and last four digits, e.g. "6222 **** **** 1234"; a number of eight digits
	 * or fewer is shown as it is.
	 */
	public static String maskCardNo(String cardNo) {
		if (cardNo == null || cardNo.length() <= 8) {
			return cardNo;
		}
		return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
	}

	public static String maskCardNumber(String cardNumber) {
		return maskCardNo(cardNumber);
	}

	/**
	 * A resident ID number: 15 digits, or 17 digits and a check character (digit or X) that
	 * matches the ISO 7064 MOD 11-2 sum.
	 */
	public static boolean isValidIdNo(String idNo) {
		if (idNo == null) {
			return false;
		}
		if (idNo.matches("\\d{15}")) {
			return true;
		}
		if (!idNo.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNo.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
	}
}
