/*
 * Static helpers for the UI layer. They show and replace one shared loading dialog and build
 * simple alert dialogs. They turn a raw response string into a handler message code. They format
 * scores and star strings and convert between dp and px. They round bitmap corners and compute MD5
 * hex digests. They also build fixed option lists for sorting and filtering. The option lists are
 * maps of strings, and the list-building methods create a new list on each call.
 */
package com.qualevan.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.qualevan.R;
import com.qualevan.activity.util.JsonResult;
import com.qualevan.ui.common.HotlineDialogAction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {

	/**
	 * One loading dialog is kept for the whole app; each showLoadingDialog replaces it, and the
	 * field keeps the dialog's Context reachable until then.
	 */
	public static ProgressDialog loadingDialog = null;
	public static String cachedText = null;

	/**
	 * @param context
	 * @return IMEI
	 */
	public static String getDeviceId2(Context context) {
		// getDeviceId needs the READ_PHONE_STATE permission and may return null on devices without
		// telephony.
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
	}


	public static String getHashTag() {
		return "StrMd5";
	}

	public static String getAppKey() {
		return "YOUR_APP_KEY";
	}

	/**
	 * 显示正在加载的进度条对话框
	 * 
	 * @param context
	 * @param text
	 * 
	 */
	public static void showLoadingDialog(Context context, String text,
			Boolean cancelable) {
		// text must not be null; an empty string falls back to the default loading message.
		if (text.equals("")) {
			text = context.getString(R.string.string_loading_data);
		}
		
		// Dismisses the previous dialog before the static field is overwritten, which would
		// otherwise leave it on screen with no reference to close it.
		dismissLoadingDialog();
		loadingDialog = new ProgressDialog(context);
		// cancelable is unboxed here, so a null Boolean throws.
		loadingDialog.setCancelable(cancelable);
				
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(text);
		
		// A newly created dialog is never showing yet, so show() always runs.
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}

	}

	/**
	 * 隐藏正在加载的进度条对话框
	 */
	public static void dismissLoadingDialog() {

		if (loadingDialog != null) {
			if(loadingDialog.isShowing()){
			loadingDialog.dismiss();}
		}

	}

	/**
	 * 加载结果通知UI
	 * 
	 * @param parser
	 * @param result
	 * @param handler
	 */
	public static void sendResult(JsonResult parser, String result,
			Handler handler) {
		// With a null message, a fresh empty message carrying only the code is sent.
		sendResult(parser, result, handler, null);
	}

	/**
	 * 加载结果通知UI
	 * 
	 * @param parser
	 * @param result
	 * @param handler
	 * @param msg
	 */
	public static void sendResult(JsonResult parser, String result,
			Handler handler, Message msg) {
		System.out.println("result ---> "+result);
		// A null result or one containing either marker string yields code 99 without parsing.
		// Otherwise the parser decides the code: 1 on success, 0 on failure.
		if (result != null && !result.contains("exception:msg --->")
				&& !result.contains("http error:code --->")) {
			parser.setJsonAndParse(result);
			if (parser.isSuccess()) {
				// Only what is overwritten, so obj and arg values set by the caller reach the
				// handler unchanged.
				if (msg != null) {
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				if (msg != null) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		} else {
			if (msg != null) {
				msg.what = 99;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(99);
			}
		}
	} 

	public static void showSettingsDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The dialog has a title and two buttons but no message body.
		builder.setTitle("提示");
		builder.setPositiveButton("马上设置",
				new WirelessSettingsListener(context));

		builder.setNegativeButton("稍候设置", new DismissListener());
		builder.create().show();
	}
	
	public static void showServiceDialog(Context context,String phoneNumber) {
		
		HotlineDialogAction dialog = new HotlineDialogAction(context);
		dialog.show();
	}

	public static void showInsufficientBalanceDialog(Context context,
			String phoneNumber) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// setCancelable(false) disables the back key, so the user must pick one of the two
		// buttons.
		builder.setTitle("余位不足，请电询");
		builder.setMessage("请拨打客服热线：" + phoneNumber)
				.setCancelable(false)
				.setPositiveButton("确定",
						new CallPhoneListener(phoneNumber, context))
				.setNegativeButton("取消", new CancelListener());
		builder.create().show();
	}

	public static String formatPercent(String percent) {
		// Only the exact string "0%" becomes "100%"; "0" or " 0%" pass through, and null throws.
		if(percent.equals("0%"))
			percent = "100%";
		
		return percent;
	}
	
	/**
	 * 格式化评分
	 * 
	 * @param score
	 * @return
	 */
	public static String formatScore(String score) {
		// Maps a 0-100 score to 0-5. For example "87" becomes 4.35, and "10" becomes 0.5, which
		// prints as ".50" because "#" drops a zero integer digit. Non-numeric input throws
		// NumberFormatException.
		Double f = (Double.valueOf(score) / 20);  
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format(f);
	}

	public static String formatStarString(String value) {
		return toStars(Integer.valueOf(value));
	}

	public static String toStars(Integer value) {
		String s = null;
		// Each 20 points is one full star. For example, 75 gives rank 3 and remainder 15, so the
		// result is "★★★☆". Negative values give rank 0 and a negative remainder, so the result is
		// "".
		Integer rank = value / 20;
		Integer right = value % 20;
		// Ranks above 5 (values of 120 and up) match no case and leave s null.
		switch (rank) {
		case 0:
			s = "";
			break;
		case 1:
			s = "★";
			break;
		case 2:
			s = "★★";
			break;
		case 3:
			s = "★★★";
			break;
		case 4:
			s = "★★★★";
			break;
		case 5:
			s = "★★★★★";
			break;
		default:
			break;
		}
		// A remainder of 10 to 19 adds one half marker.
		if (right >= 10) {
			s = s + "☆";
		}
		return s;
	}

	/*
	 * 显示加载对话框
	 */
	public static void showProgress(ProgressDialog mProgressDialog,
			String info, Boolean isCancelable) {

		mProgressDialog.setCancelable(isCancelable);
		// The dialog does not close on outside touches even when cancelable, so only the back key
		// can close it.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(info);
		mProgressDialog.show();
	}

	/**
	 * The stream is not closed here, so the caller keeps ownership. Bytes are decoded once at the
	 * end with the platform default charset, so multi-byte characters split across 1024-byte reads
	 * still decode correctly.
	 */
	public static String readStream(InputStream is) throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = is.read(buf)) != -1) {
			bout.write(buf, 0, len);
		}
		byte[] data = bout.toByteArray();
		return new String(data);
	}

	/**
	 * 得到圆角图片
	 * 
	 * @param bitmap
	 * @param roundPx
	 * @return
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, int roundPx) {
		// ARGB_8888 gives the corners an alpha channel so they can be transparent; the source
		// bitmap is left untouched.
		Bitmap roundConcern = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(roundConcern);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPX = roundPx;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// Draws an opaque rounded-rect mask. Only its alpha matters, because SRC_IN keeps source
		// pixels just where the mask was drawn.
		canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return roundConcern;
	}

	/** dp转换成像素值 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5, which is 5.
		return (int) (dp * density + 0.5f);
	}

	/** 像素点转dp值 */
	public static int pxToDp(Context context, int px) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds the same way: 5 px at density 1.5 gives 3.33 + 0.5, which truncates to 3.
		return (int) (px / density + 0.5f);
	}

	/**
	 * 排序选项
	 * 
	 * @return
	 */
	public static List<Map<String, Object>> getSortOptions() {
		// Each entry has Value (the code), Name (the full label) and show (the short label). The
		// default entry and the "出团最近" entry both carry Value "6", so choosing either yields the
		// same code.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("Value", "6");
		map0.put("Name", "默认");
		map0.put("show", "排序");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("Value", "1");
		map1.put("Name", "按照价格由低到高");
		map1.put("show", "价格升序");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("Value", "2");
		map2.put("Name", "按照价格由高到低");
		map2.put("show", "价格降序");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("Value", "3");
		map3.put("Name", "按照出游天数由低到高");
		map3.put("show", "天数升序");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("Value", "4");
		map4.put("Name", "按照出游天数由高到低");
		map4.put("show", "天数降序");
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("Value", "5");
		map5.put("Name", "按照满意度由高到低");
		map5.put("show", "满意度高");
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("Value", "6");
		map6.put("Name", "按照出团计划最近");
		map6.put("show", "出团最近");
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("Value", "7");
		map7.put("Name", "按照出游人数由高到低");
		map7.put("show", "人数降序");
		data.add(map0);
		data.add(map1);
		data.add(map2);
		data.add(map3);
		data.add(map4);
		data.add(map5);
		data.add(map6);
		data.add(map7);
		return data;
	}
	
	/**
	 * 排序选项（不含出团最近）
	 * 
	 * @return
	 */
	public static List<Map<String, Object>> getSortOptionsShort() {
		// Same entries as getSortOptions without the map6 entry; the default entry still carries
		// Value "6".
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("Value", "6");
		map0.put("Name", "默认");
		map0.put("show", "排序");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("Value", "1");
		map1.put("Name", "按照价格由低到高");
		map1.put("show", "价格升序");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("Value", "2");
		map2.put("Name", "按照价格由高到低");
		map2.put("show", "价格降序");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("Value", "3");
		map3.put("Name", "按照出游天数由低到高");
		map3.put("show", "天数升序");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("Value", "4");
		map4.put("Name", "按照出游天数由高到低");
		map4.put("show", "天数降序");
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("Value", "5");
		map5.put("Name", "按照满意度由高到低");
		map5.put("show", "满意度高");
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("Value", "7");
		map7.put("Name", "按照出游人数由高到低");
		map7.put("show", "人数降序");
		data.add(map0);
		data.add(map1);
		data.add(map2);
		data.add(map3);
		data.add(map4);
		data.add(map5);
		data.add(map7);
		return data;
	}

	public static List<Map<String, Object>> getPriceSortOptions() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		// These maps use the key "Show", not "show", and their codes differ from getSortOptions:
		// here "1" is the price-descending entry.
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("Value", "1");
		map1.put("Show", "价格降序");
		map1.put("Name", "按照价格由高到低");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("Value", "2");
		map2.put("Show", "价格升序");
		map2.put("Name", "按照价格由低到高");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("Value", "3");
		map3.put("Show", "购买人数");
		map3.put("Name", "按照购买人数由高到低");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("Value", "4");
		map4.put("Show", "优惠降序");
		map4.put("Name", "按照优惠金额由高到低");
		data.add(map1);
		data.add(map2);
		data.add(map3);
		data.add(map4);
		return data;
	}

	/**
	 * 出游天数选项
	 * 
	 * @return
	 */
	public static List<Map<String, Object>> getDurationOptions() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("Name", "不限天数");
		// An empty Value means no limit. Other values are "min-max" day ranges, so "4-4" is
		// exactly four days and "7-15" caps the open-ended entry at 15.
		map0.put("Value", "");
		map0.put("show", "不限天数");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("Name", "3日游以下");
		map1.put("Value", "1-3");
		map1.put("show", "3日以下");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("Name", "4日游");
		map2.put("Value", "4-4");
		map2.put("show", "4日游");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("Name", "5日游");
		map3.put("Value", "5-5");
		map3.put("show", "5日游");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("Name", "6日游");
		map4.put("Value", "6-6");
		map4.put("show", "6日游");
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("Name", "7日以上");
		map5.put("Value", "7-15");
		map5.put("show", "7日以上");
		data.add(map0);
		data.add(map1);
		data.add(map2);
		data.add(map3);
		data.add(map4);
		data.add(map5);
		return data;
	}

	/**
	 * 价格空间选项
	 * 
	 * @return
	 */
	public static List<Map<String, Object>> getPriceRangeOptions() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("Name", "不限价格");
		// The ranges share their endpoints, so 2000 falls at the edge of both "1-2000" and
		// "2000-5000"; 100000 serves as the open upper bound.
		map0.put("Value", "");
		map0.put("show", "不限价格");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("Name", "2000以下");
		map1.put("Value", "1-2000");
		map1.put("show", "2k以下");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("Name", "2000-5000元");
		map2.put("Value", "2000-5000");
		map2.put("show", "2k-5k");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("Name", "5000-8000元");
		map3.put("Value", "5000-8000");
		map3.put("show", "5k-8k");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("Name", "8000元以上");
		map4.put("Value", "8000-100000");
		map4.put("show", "8k以上");
		data.add(map0);
		data.add(map1);
		data.add(map2);
		data.add(map3);
		data.add(map4);
		return data;
	}

	/**
	 * 价格空间选项
	 * 
	 * @return
	 */
	public static List<Map<String, Object>> getBudgetRangeOptions() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("Name", "不限价格");
		// Same layout as getPriceRangeOptions, with lower budget bands.
		map0.put("Value", "");
		map0.put("show", "不限价格");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("Name", "500以下");
		map1.put("Value", "1-500");
		map1.put("show", "500以下");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("Name", "500-1000元");
		map2.put("Value", "500-1000");
		map2.put("show", "0.5k-1k");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("Name", "1000-2000元");
		map3.put("Value", "1000-2000");
		map3.put("show", "1k-2k");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("Name", "2000元以上");
		map4.put("Value", "2000-100000");
		map4.put("show", "2k以上");
		data.add(map0);
		data.add(map1);
		data.add(map2);
		data.add(map3);
		data.add(map4);
		return data;
	}

	/**
	 * 价格空间选项
	 * 
	 * @return
	 */
	public static List<Map<String, Object>> getSmallPriceRangeOptions() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map0 = new HashMap<String, Object>();
		map0.put("Name", "不限价格");
		// Same layout, with three bands below and above 100 and 200.
		map0.put("Value", "");
		map0.put("show", "不限价格");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("Name", "100以下");
		map1.put("Value", "1-100");
		map1.put("show", "100以下");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("Name", "100-200元");
		map2.put("Value", "100-200");
		map2.put("show", "100-200");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("Name", "200以上");
		map3.put("Value", "200-100000");
		map3.put("show", "200以上");
		data.add(map0);
		data.add(map1);
		data.add(map2);
		data.add(map3);
		return data;
	}

	/**
	 * 计算字符串的MD5摘要，返回小写十六进制字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String md5(String str) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			// Returns an empty string if no MD5 provider is available.
			return "";
		}
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];
		for (int i = 0; i < charArray.length; i++) {
			// Each char keeps only its low 8 bits. Text up to U+00FF hashes as its Latin-1 bytes,
			// while higher characters contribute only their low byte.
			byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = digest.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking turns the signed byte into 0-255; byte -1 becomes 255 and prints as "ff".
			int val = ((int) md5Bytes[i]) & 0xff;
			// Pads single-digit values so each byte gives two hex digits, 0x0a giving "0a", so the
			// result is always 32 characters.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

}
