/*
 * Initialises a payment order and then fetches the customer's bound cards. The constructor copies
 * the PaymentRequest into static fields and PayContext, validates and signs the order, then starts
 * an OrderThread. The thread sends M056 for the order or M007 for bound cards and posts the
 * outcome to messageHandler, an OrderHandler on the constructing thread's looper. That handler
 * chains a successful order into the card query and ends by showing the bound-card dialog, so
 * network calls stay on the worker while dialogs are touched only by the constructor and handler.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brilavia.card.BindInfo;
import com.brilavia.card.CardInfo;
import com.brilavia.model.OrderInfo;
import com.brilavia.model.PaymentRequest;
import com.brilavia.protocol.bind.BindClient;
import com.brilavia.protocol.bind.BindRequest;
import com.brilavia.protocol.bind.BindResponse;
import com.brilavia.protocol.order.OrderClient;
import com.brilavia.protocol.order.OrderRequest;
import com.brilavia.protocol.order.OrderResponse;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.PayContext;
import com.brilavia.util.crypto.SignUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 订单初始化控制器，获取绑定卡列表信息
 */
public class OrderController {

	private static final String TAG = ">>>>>GetBindCardsActivity<<<<<";

	/**
	 * Codes handled by OrderHandler; 1110, posted when no network is available, has no named
	 * constant.
	 */
	public static final byte MSG_INIT_ORDER = 1;// 订单初始化成功提示
	public static final byte MSG_ORDER_FAILED = 2;// 订单初始化失败提示
	public static final byte MSG_BIND_OK = 3;// 初始化客户的绑定关系
	public static final byte MSG_TIMEOUT = 4;// 服务器请求超时提示
	public static final byte MSG_DISMISS = 10;

	public static final byte MSG_QUERY_BANKS = 5;

	public static final byte MSG_BANK_NAME = 6;
	public static final byte MSG_BANK_QUERY = 7;
	public static final byte MSG_BANK_NAME_OK = 8;
	public static final byte MSG_BANK_NAME_FAIL = 9;
	protected static String signKey;

	/**
	 * Set to -1 when the server URL has no explicit port or fails to parse; static, so every
	 * controller shares it.
	 */
	public static int port;
	public static Class<?> callerClass;

	public static String merchantName;
	public static String merchantKey;

	/**
	 * Filled in parseOrderArgs from secMid, secName and secCode as bank code, card type and card
	 * id.
	 */
	private CardInfo cardCache = new CardInfo();

	final static int MODE_ORDER = 0;
	final static int MODE_BANK = 1;
	public static Integer ZERO_VALUE = 0;
	public static Integer ONE_VALUE = 1;

	private Thread worker;

	Handler messageHandler = new OrderHandler(this);

	Activity activity;

	private OrderInfo order;

	private SharedPreferences prefs;

	private MessageDialog progressHelper;

	private AlertDialog alertDialog;

	private ProgressDialog progressDialog;

	private String serverUrl;

	/**
	 * Receives the order and processes it.
	 */
	public OrderController(PaymentRequest request) {
		// Must run first, because it sets activity, order and serverUrl, which the worker thread
		// and showProgress use.
		parseOrderArgs(request);

		// Both modes show the same progress text; in MODE_ORDER the card query only follows once
		// the order succeeds.
		if (DialogUtil.shouldInitOrder(activity)) {
			startWorker(order, MODE_ORDER);
			showProgress("订单初始化中，请稍候...");
		} else {
			startWorker(null, MODE_BANK); 
			showProgress("订单初始化中，请稍候...");
		}

	}

	/**
	 * The static fields and PayContext values set here outlive this instance, so the next
	 * controller overwrites them.
	 */
	private void parseOrderArgs(PaymentRequest request) {
		// 收集交易信息参数
		Activity a = request.getActivity();
		Class<?> cls = request.getCallerClass();
		String kName = request.getMerchantName();
		String kValue = request.getMerchantKey();
		OrderInfo order = request.getOrder();
		String priKey = request.getPrivateKey();
		String serverUrl = request.getServerUrl();

		String mid = request.getMid();
		String secMid = request.getSecMid();
		String secName = request.getSecName();
		String secCode = request.getSecCode();
		String sKey = request.getSessionKey();

		int port = -1;

		// A malformed URL is only logged; serverUrl is still kept as given and port stays -1.
		try {
			URL url = new URL(serverUrl);
			port = url.getPort();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// register caller info
		OrderController.callerClass = cls;

		PayContext.account.setMid(mid);
		PayContext.account.setSessionKey(sKey);
		PayContext.privateKey = priKey;
		OrderController.port = port;

		this.serverUrl = serverUrl;
		this.order = order;
		activity = a;

		// 商户自身信息
		merchantName = kName;
		merchantKey = kValue;

		cardCache.setBankCode(secMid);
		cardCache.setCardType(secName);
		cardCache.setCardId(secCode);

		// This runs after PayContext.privateKey, mid and session key are set, because
		// validateOrder may sign with them. An error shows an alert instead of the pay screen.
		String err = validateOrder(order);
		if (!TextUtils.isEmpty(err)) {
			new AlertDialog.Builder(activity).setMessage(err)
					.setNegativeButton("确定", null).show();
		} else {
			showPayScreen(a);
		}
	}

	/**
	 * Looks up saved bind info under mid + session key, the key storeBindSession writes. If found,
	 * it copies the customer id and token into PayContext.account and returns false.
	 */
	private boolean needsBankInfo() {
		boolean needs = true;
		String keyOfMidSidBinding = PayContext.account.getMid()
				+ PayContext.account.getSessionKey();
		BindInfo bin = DialogUtil
				.loadBindInfo(activity, keyOfMidSidBinding);
		if (bin != null) {
			PayContext.account.setCustomerId(bin.getCustomerId());
			PayContext.account.setToken(bin.getToken());
			needs = false;
		}
		return needs;

	}

	/**
	 * to check the properties of this order is completed.
	 */
	private String validateOrder(OrderInfo order) {
		// Returns the message for the first missing field, in the order checked below, or null
		// when every field is present.
		String err = null;
		if (order != null) {
			if (TextUtils.isEmpty(order.getMerchantName())) {
				err = "商户名为空!";
			} else if (TextUtils.isEmpty(order.getOrderDate())) {
				err = "订单日期为空!";
			} else if (TextUtils.isEmpty(order.getAmount())) {
				err = "总价为空!";
			} else if (TextUtils.isEmpty(order.getOrderId())) {
				err = "订单号为空!";
			} else if (TextUtils.isEmpty(order.getProductName())) {
				err = "商品名称为空!";
			}

			else if (TextUtils.isEmpty(order.getUnitPrice())) {
				err = "商品单价为空!";
			}

			else if (TextUtils.isEmpty(order.getQuantity())) {
				err = "商品数量为空!";
			}

			// Signing runs even when a field check failed. An existing orderSign or mebSign is
			// kept, and a newly made order signature is also stored in PayContext.orderSign.
			if (TextUtils.isEmpty(order.getOrderSign())) {
				
				String payResult = SignUtil.sign(PaymentActions
						.buildOrderQuery(order));
				 
				PayContext.orderSign = payResult;
				order.setOrderSign(payResult);
			}

			if (TextUtils.isEmpty(order.getMebSign())) {
				 
				String orderResult = SignUtil.sign(PaymentActions.buildMebParams(
						PayContext.privateKey, PayContext.account.getSessionKey(), PayContext.account.getMid()));
				
				
				order.setMebSign(orderResult);
			}
		} else {
			err = "订单为空!";
		}
		return err;
	}

	/**
	 * Each call starts a new OrderThread and replaces the worker reference without stopping the
	 * previous thread.
	 */
	public void startWorker(Object arg, int mode) {
		worker = new OrderThread(this, mode, arg);
		worker.start();
	}

	/**
	 * Runs on the worker thread. Code "00" stores the server's customer id and token in
	 * PayContext.account and posts MSG_INIT_ORDER. Any other code posts MSG_ORDER_FAILED with the
	 * server message. With no network it posts 1110 and sends nothing.
	 */
	void submitOrder(OrderInfo o) {
		if (!DialogUtil.isNetworkAvailable(activity)) {
			// 网络不可用
			messageHandler.sendEmptyMessage(1110);
		} else {
			OrderClient client = new OrderClient();
			OrderRequest bindCardRequest = new OrderRequest();

			bindCardRequest.setType("1");//分类
			bindCardRequest.setOrderId(o.getOrderId());
			bindCardRequest.setAmount(o.getAmount());
			bindCardRequest.setMerchantName(o.getMerchantName());
			bindCardRequest.setProductName(o.getProductName());
			bindCardRequest.setUnitPrice(o.getUnitPrice());
			bindCardRequest.setQuantity(o.getQuantity());
			bindCardRequest.setOrderDate(o.getOrderDate());
			bindCardRequest.setOrderSign(o.getOrderSign());
			bindCardRequest.setMebSign(o.getMebSign());
			
			

			DialogUtil.prepareRequest(activity, "M056",
					bindCardRequest);
			OrderResponse response = client.send(
					bindCardRequest, serverUrl);
			Message msg = new Message();

			if ("00".equals(response.getCode())) {
				PayContext.account.setCustomerId(response.getCustomerId());
				PayContext.account.setToken(response.getToken());
				msg.what = MSG_INIT_ORDER;
			} else {
				msg.obj = response.getMessage();
				msg.what = MSG_ORDER_FAILED;
			}

			messageHandler.sendMessage(msg);
		}
	}

	private void showPayScreen(Context context) {
		DialogUtil.showPayScreen((Activity) context);
	}

	/**
	 * One MessageDialog and its AlertDialog are created lazily and reused. An empty message keeps
	 * the previous text, and a dialog that is already visible is not shown again.
	 */
	void showErrorDialog(String message) {
		if (alertDialog == null || progressHelper == null) {
			progressHelper = new MessageDialog(activity);
			alertDialog = progressHelper.create();
		}

		if (!TextUtils.isEmpty(message)) {
			progressHelper.setMessage(message);
		}
		// this just to check is it shows
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}

	}

	/**
	 * The message only counts on first creation; later calls reshow the same dialog with its
	 * original text.
	 */
	private void showProgress(String message) {
		if (progressDialog == null) {
			progressDialog = DialogUtil.createProgressDialog(activity, message);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Runs on the worker thread. On "00" the whole BindResponse goes to the handler as
	 * MSG_BIND_OK; every other code is posted as MSG_TIMEOUT with the server message.
	 */
	final void queryBankCards() {
		if (!DialogUtil.isNetworkAvailable(activity)) {
			// 网络不可用
			messageHandler.sendEmptyMessage(1110);
		} else {
			BindClient client = new BindClient();
			BindRequest bindCardRequest = new BindRequest();

			DialogUtil.prepareRequest(activity, "M007",
					bindCardRequest);

			BindResponse response = client.send(bindCardRequest,
					serverUrl);

			Message msg = new Message();

			if ("00".equals(response.getCode())) {
				msg.obj = response;
				msg.what = MSG_BIND_OK;
			} else {
				msg.obj = response.getMessage();
				msg.what = MSG_TIMEOUT;
			}
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Called after a successful order, once submitOrder has put the new customer id and token into
	 * PayContext.account.
	 */
	final void storeBindSession() {
		String keyOfMidSidBinding = PayContext.account.getMid()
				+ PayContext.account.getSessionKey();
		DialogUtil.saveBindInfo(activity,
				PayContext.account, keyOfMidSidBinding);
	}

	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	 

	/**
	 * Lists each non-null card in PayContext.boundCards as bank name, type and masked number. Type
	 * "1" reads the credit bank names and is labelled credit, "2" reads the debit names, and every
	 * other type is labelled debit. An empty or null list gives the no-cards message.
	 */
	final void showBankCards() {
		String hint = "";
		if (PayContext.boundCards != null && PayContext.boundCards.size() > 0) {
			StringBuilder builder = new StringBuilder();
			String bankName = "";
			for (CardInfo bind : PayContext.boundCards) {
				if (bind != null) {

					builder.append("\n");
					String cardType = "";

					if (bind.getCardType() == "1" || bind.getCardType().equals("1")) {
						bankName = PayContext.creditBankNames.get(bind.getBankCode());
					}

					if (bind.getCardType() == "2" || bind.getCardType().equals("2")) {
						bankName = PayContext.debitBankNames.get(bind
								.getBankCode());
					}
					cardType = bind.getCardType().equals("1") ? "信用卡" : "借记卡";

					String var = DialogUtil.maskCardNumber(bind.getCardNumber());
					builder.append("\n").append(bankName).append("  ")
							.append(cardType).append("  ").append(var)
							.append("\n");
				}
			}

			hint = builder.toString();
		}
		AlertDialog.Builder bindListDialog = new AlertDialog.Builder(activity);
		bindListDialog.setTitle("绑定的银行卡");
		if (TextUtils.isEmpty(hint)) {
			bindListDialog.setMessage("没有绑定银行卡");
		} else {
			bindListDialog.setMessage(hint);
		}
		// Not cancelable, so only the button closes it.
		bindListDialog.setCancelable(false);
		bindListDialog.setNegativeButton("确定", null);

		bindListDialog.show();
	}

}
