/*
 * Drives an order payment from a PaymentRequest. The constructor copies the request into shared
 * PayContext state, validates and encrypts the order, and then starts a chain of server calls.
 * Each call runs on a PayTaskThread and reports back through PayMessageHandler messages, whose
 * handler starts the next step: order init (M056) when no cached session exists, then order check
 * (M058), then config (M007), then a card query (M057) when a card number was given. The last step
 * opens a payment activity chosen from the request's card details and PayContext.boundCards.
 * Network methods only post messages; routing and dialogs run on the handler's thread.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brilavia.model.CardInfo;
import com.brilavia.model.SessionInfo;
import com.brilavia.net.banknames.BankNamesRequest;
import com.brilavia.net.banknames.BankNamesResponse;
import com.brilavia.net.banknames.BankNamesService;
import com.brilavia.net.cardquery.CardQueryRequest;
import com.brilavia.net.cardquery.CardQueryResponse;
import com.brilavia.net.cardquery.M057;
import com.brilavia.net.config.ConfigRequest;
import com.brilavia.net.config.ConfigResponse;
import com.brilavia.net.config.ConfigService;
import com.brilavia.net.ordercheck.OrderCheckRequest;
import com.brilavia.net.ordercheck.OrderCheckResponse;
import com.brilavia.net.ordercheck.OrderCheckService;
import com.brilavia.net.orderinit.OrderInitRequest;
import com.brilavia.net.orderinit.OrderInitResponse;
import com.brilavia.net.orderinit.OrderInitService;
import com.brilavia.order.OrderInfo;
import com.brilavia.order.PaymentRequest;
import com.brilavia.util.DialogUtil;
import com.brilavia.util.PayContext;
import com.brilavia.util.crypto.EncryptUtil;
import com.brilavia.util.log.LogUtils2;

import java.net.MalformedURLException;
import java.net.URL;

public class OrderPayController {

	/**
	 * Message codes: queryBankCard posts MSG_CARD_QUERY_OK on a "00" M057 reply and
	 * MSG_CARD_QUERY_FAILED otherwise, and PayMessageHandler handles both.
	 */
	static final int MSG_CARD_QUERY_OK = 10;
	static final int MSG_CARD_QUERY_FAILED = 11;
	/**
	 * Created lazily by showError and reused; its dialog is kept in the shared dialog field.
	 */
	private MessageDialog errorHelper;
	private MessageDialog loadingHelper;

	private static final String              LOG_TAG      = ">>>>>MyMainActivity<<<<<";

	/**
	 * Only MODE_FETCH_CONFIG, MODE_SUBMIT_CARD_ORDER, MODE_QUERY_BANK_CARD and 0 are passed to
	 * startWorker here. PayTaskThread maps 0 to submitOrder, MODE_FETCH_CONFIG to fetchConfig,
	 * MODE_SUBMIT_CARD_ORDER to submitCardOrder, MODE_QUERY_BANK_CARD to queryBankCard and
	 * MODE_QUERY_BANK_NAMES to queryBankNames.
	 */
	public static final byte                 MODE_FETCH_CONFIG = 1;

	public static final byte                 MODE_SUBMIT_CARD_ORDER = 2;

	public static final byte                 MODE_THREE   = 3;

	public static final byte                 MODE_FOUR    = 4;

	public static final byte                 MODE_FIVE    = 5;

	public static final byte                 MODE_SIX     = 6;

	public static final byte                 MODE_SEVEN   = 7;

	public static final byte                 MODE_EIGHT   = 8;

	public static final byte                 MODE_NINE    = 9;

	public static final byte                 MODE_QUERY_BANK_CARD = 10;

	public static final byte                 MODE_QUERY_BANK_NAMES = 11;

	private static final int                 STATE_IDLE   = 0;

	private static final int                 STATE_LOADING = 1;

	private static final int                 STATE_DONE   = 2;

	/**
	 * Holds only the most recently started worker; startWorker replaces it without stopping an
	 * earlier thread.
	 */
	private Thread                           workerThread;

	public static Integer                    ZERO_VALUE   = Integer.valueOf(0);

	public static Integer                    ONE_VALUE    = Integer.valueOf(1);

	private ProgressDialog                   progressDialog;

	/**
	 * This static is shared by every controller, so constructing a new one overwrites it for
	 * all instances.
	 */
	public static Class<?>                   targetActivityClass;

	/**
	 * Package-visible so PayMessageHandler can build dialogs on it; every route starts its
	 * activity from it.
	 */
	Activity                                 activity;

	protected static String                  sessionToken;

	public static String                     appId;

	public static String                     appSecret;

	/**
	 * Set in setupFromParams; the handler passes it to the M058 step, and every route puts it in
	 * the intent extras.
	 */
	OrderInfo orderInfo;

	/**
	 * Starts from request values (order number as bank id, gotoPay as card type, longitude as card
	 * number) and may be replaced by a matching bound card during routing.
	 */
	private CardInfo                         cardInfo           = new CardInfo();

	/**
	 * Defaults to "1"; the handler overwrites it from each successful M057 reply, possibly with
	 * null, before routeToPay reads it for the risk notice.
	 */
	String                                   noticeFlag         = "1";
	
	/**
	 * Shared by showError and showLoading; whichever helper was created last supplies it.
	 */
	private AlertDialog dialog;

	/**
	 * The field initializer runs before the constructor body, so the handler exists before the
	 * first worker starts. A Handler built without a Looper argument binds to the constructing
	 * thread's Looper, so the controller must be built on a thread that has one, and all result
	 * messages are handled there.
	 */
	private Handler handler = new PayMessageHandler(this);

	/**
	 * Nothing starts when validation fails. With a cached session the M056 step is skipped and the
	 * chain begins at M058. Showing the progress dialog after starting the worker still works,
	 * because result messages queue on this thread's looper and cannot be dispatched before the
	 * constructor returns.
	 */
	public OrderPayController(PaymentRequest prq){

		if (setupFromParams(prq)) {

			boolean isNeedCache = loadCachedCard();

			if (isNeedCache) {
				startWorker(orderInfo, 0);
				showProgress("订单初始化中，请稍候...");
			} else {
				startWorker(orderInfo, MODE_SUBMIT_CARD_ORDER);
				showProgress("订单初始化中，请稍候...");

			}
		}

	}

	/**
	 * Returns false, after showing an error dialog, when the order fails validation. Request
	 * values go into the statics before validation because validateOrder builds the merchant data
	 * from the PayContext.pmKey and session token set here.
	 */
	private boolean setupFromParams(PaymentRequest paymentRquest) {

		boolean isCached = true;

		Activity activity = paymentRquest.getActivity();
		Class<?> targetActivityClass = paymentRquest.getTargetClass();
		String appId = paymentRquest.getAppId();
		String appSecret = paymentRquest.getAppSecret();
		OrderInfo orderMessage = paymentRquest.getOrderInfo();
		String pmKey = paymentRquest.getPmKey();
		String url = paymentRquest.getUrl();
		String meb_code = paymentRquest.getMebCode();
		String orderNo = paymentRquest.getOrderNo();
		String gotoPay = paymentRquest.getGotoPay();
		String bankCard = paymentRquest.getBankCard();
		String token = paymentRquest.getToken();
		String longitude = paymentRquest.getLongitude();
		
		try {
			URL uri;
			uri = new URL(url);
			
			uri.getPort();
			
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		
		OrderPayController.targetActivityClass = targetActivityClass;
		PayContext.session.setMebCode(meb_code);
		PayContext.session.setToken(token);
		PayContext.pmKey = pmKey;
		PayContext.serverUrl = url;
		this.orderInfo = orderMessage;
		this.activity = activity;
		OrderPayController.appId = appId;
		OrderPayController.appSecret = appSecret;
		
		cardInfo.setBankId(orderNo);
		cardInfo.setCardType(gotoPay);
		cardInfo.setBankCard(bankCard);
		cardInfo.setCardNo(longitude);

		// Besides checking fields, validateOrder fills any missing encrypted values on the order.
		String error = validateOrder(orderMessage);

		if (!TextUtils.isEmpty(error)) {

			AlertDialog.Builder d = new AlertDialog.Builder(activity);
			d.setTitle("错误提示").setMessage(error).setNegativeButton("确定", null).show();

			isCached = false;
		} else {
			closeActivity(activity);
			PayContext.isDebit = false;
		}

		return isCached;

	}

	/**
	 * Looks up a session saved by saveSession under the member code joined to the token; for
	 * example "M1" and "T9" give "M1T9", and a null part is appended as the text "null". When a
	 * session is found, its id and key go into PayContext.session and false is returned, so the
	 * caller skips M056.
	 */
	private boolean loadCachedCard() {

		boolean isNeedCache = true;
		String key = ((PayContext.session.getMebCode()) + (PayContext.session.getToken()));

		SessionInfo sessionCache = DialogUtil.loadSession(activity, key);

		if (sessionCache != null) {
			PayContext.session.setSessionId(sessionCache.getSessionId());
			PayContext.session.setSessionKey(sessionCache.getSessionKey());
			isNeedCache = false;
		}

		return isNeedCache;
	}

	/**
	 * Returns the message for the first empty required field, checked in the order merchant name,
	 * date, product, unit price, quantity; an order missing both name and date reports only the
	 * name. Null means valid. The encryption steps run even when a field is missing, and each
	 * fills only a value the order lacks, so supplied values are kept.
	 */
	private String validateOrder(OrderInfo orderMessage) {

		String error = null;

		if (orderMessage != null) {
			if (TextUtils.isEmpty(orderMessage.getMerchantName())) {
				error = "商户名为空!";
			} else if (TextUtils.isEmpty(orderMessage.getOrderDate())) {
				error = "订单日期为空!";
			} else if (TextUtils.isEmpty(orderMessage.getProductName())) {
				error = "商品名称为空!";
			} else if (TextUtils.isEmpty(orderMessage.getUnitPrice())) {
				error = "商品单价为空!";
			} else if (TextUtils.isEmpty(orderMessage.getQuantity())) {
				error = "商品数量为空!";
			}

			if (TextUtils.isEmpty(orderMessage.getEncryptedOrder())) {

				// The result is also stored in PayContext.encryptedOrder; when the order already
				// carries an encrypted value, that global is left unchanged.
				String ruleString = PaymentActions.buildOrderQuery((com.brilavia.model.OrderInfo) orderMessage);
				PayContext.encryptedOrder = EncryptUtil.encrypt(ruleString);
				orderMessage.setEncryptedOrder(PayContext.encryptedOrder);
			}

			if (TextUtils.isEmpty(orderMessage.getMerchantEncryptedData())) {

				// Uses the pmKey, token and member code that setupFromParams assigned just before
				// validation.
				String rule = PaymentActions.buildMebParams(PayContext.pmKey, PayContext.session.getToken(), PayContext.session.getMebCode());
				String enctypedData = EncryptUtil.encrypt(rule);
				orderMessage.setMerchantEncryptedData(enctypedData);

			}

		} else {
			error = "订单为空!";
		}
		return error;
	}

	/**
	 * 启动工作线程
	 */
	public void startWorker(Object orderInfo, int mode) {
		workerThread = new PayTaskThread(this, mode, orderInfo);
		workerThread.start();
	}

	/**
	 * Static bridge that PayTaskThread calls; like the other run bridges, it runs on the worker
	 * thread.
	 */
	static void runSubmitOrder(OrderPayController controller, OrderInfo orderInfo) {
		controller.submitOrder(orderInfo);
	}

	/**
	 * 订单初始化
	 */
	private void submitOrder(OrderInfo orderInfo) {
		
		// Each network method starts with this check and posts 1110 instead of calling the server;
		// the handler then hides the progress dialog and shows a network error.
		if(!DialogUtil.isNetworkAvailable(activity)){
			handler.sendEmptyMessage(1110);
			return;
		}
			
		OrderInitService creator = new OrderInitService();

		OrderInitRequest reqBean = new OrderInitRequest();

		reqBean.setRequestType("1");
		reqBean.setOrderId(orderInfo.getOrderId());
		reqBean.setMerchantId(orderInfo.getMerchantId());
		reqBean.setMerchantName(orderInfo.getMerchantName());
		reqBean.setProductName(orderInfo.getProductName());
		reqBean.setUnitPrice(orderInfo.getUnitPrice());
		reqBean.setQuantity(orderInfo.getQuantity());
		reqBean.setOrderDate(orderInfo.getOrderDate());
		reqBean.setEncryptedOrder(orderInfo.getEncryptedOrder());
		reqBean.setMerchantEncryptedData(orderInfo.getMerchantEncryptedData());

		DialogUtil.initRequest(activity, "M056", reqBean);

		OrderInitResponse respBean = creator.send(reqBean, PayContext.serverUrl);

		Message message = new Message();
		// Only the exact code "00" counts as success; equals is called on the literal, so a null
		// response code falls into the failure branch with code 2.
		if("00".equals(respBean.getResponseCode())){
			// Written to the shared PayContext.session on the worker thread; the handler's case 1
			// then saves them under the member-code and token key.
			PayContext.session.setSessionId(respBean.getSessionId());
			PayContext.session.setSessionKey(respBean.getSessionKey());
			message.what = 1;
		}else{
			message.obj = respBean.getResponseMsg();
			message.what = 2;
		}
		handler.sendMessage(message);
	}

	static void runSubmitCardOrder(OrderPayController controller, OrderInfo orderInfo) {
		controller.submitCardOrder(orderInfo);
	}

	/**
	 * 提交订单信息并校验签名 (M058)
	 */
	private void submitCardOrder(OrderInfo orderInfo) {
		
		if(!DialogUtil.isNetworkAvailable(activity)){
			handler.sendEmptyMessage(1110);
			return;
		}
		
		OrderCheckService creator = new OrderCheckService();

		OrderCheckRequest reqBean = new OrderCheckRequest();

		DialogUtil.initRequest(activity, "M058", reqBean);

		reqBean.setMerchantId(orderInfo.getMerchantId());
		reqBean.setOrderId(orderInfo.getOrderId());
		reqBean.setProductName(orderInfo.getProductName());
		reqBean.setMerchantName(orderInfo.getMerchantName());
		reqBean.setQuantity(orderInfo.getQuantity());
		reqBean.setUnitPrice(orderInfo.getUnitPrice());
		reqBean.setOrderDate(orderInfo.getOrderDate());
		reqBean.setEncryptedOrder(orderInfo.getEncryptedOrder());

		OrderCheckResponse respBean = creator.send(reqBean, PayContext.serverUrl);

		Message message = new Message();
		// A "00" reply still fails unless the verify result is "0". Code 5 continues to the config
		// fetch, 7 reports a failed signature check, and 6 carries the server message.
		if("00".equals(respBean.getResponseCode())){
			if ("0".equals(respBean.getVerifyResult())) {
				message.what= 5;
			} else {
				// 验签失败
				message.what = 7;
			}			
		} else {
			message.obj = respBean.getResponseMsg();
			message.what = 6;
		}
		
		handler.sendMessage(message);
	}

	/**
	 * 查询支付配置 (M007)
	 */
	final void fetchConfig() {

		if(!DialogUtil.isNetworkAvailable(activity)){
			handler.sendEmptyMessage(1110);
			return;
		}
		
		ConfigService creatorPm = new ConfigService();
		ConfigRequest reqBeanPm = new ConfigRequest();

		DialogUtil.initRequest(activity, "M007", reqBeanPm);

		ConfigResponse respBeanPm = creatorPm.send(reqBeanPm, PayContext.serverUrl);

		Message message = new Message();

		if("00".equals(respBeanPm.getResponseCode())){
			// The whole response travels in message.obj so the handler can pass it to
			// DialogUtil.saveConfig on its own thread before routing.
			message.obj = respBeanPm;
			message.what = 3;
		}else{
			message.obj = respBeanPm.getResponseMsg();
			// The handler for code 4 ignores this text and shows a fixed timeout message.
			message.what = 4;
		}
		handler.sendMessage(message);
	}

	/**
	 * 跳转支付流程页面
	 */
	final void routeToPayPage() {

		// Both tests compare with the empty string through equals, so a null card number or bank
		// id does not count as empty here, while the later branches use TextUtils.isEmpty, which
		// treats null and "" alike. For example, a null card number with a null bank id matches no
		// branch, and no page opens.
		if ("".equals(cardInfo.getCardNo()) && "".equals(cardInfo.getBankId())) {

			routeByCardList();

		} else {

			// A card number takes priority: the branches below require an empty card number, so
			// only the asynchronous M057 query runs, and routing continues in routeToPay when its
			// reply arrives.
			if (!TextUtils.isEmpty(cardInfo.getCardNo())) {
				// 发起银行卡查询 M057，根据返回的bankId和cardType判断用哪种卡进行支付
				startWorker(cardInfo.getCardNo(), MODE_QUERY_BANK_CARD);
			}

			// Bank id and card type without a card number: the id must appear in the debit or the
			// credit id list, and a null list counts as empty. Otherwise an out-of-range dialog is
			// shown and nothing opens.
			if (!TextUtils.isEmpty(cardInfo.getBankId()) && !TextUtils.isEmpty(cardInfo.getCardType()) && TextUtils.isEmpty(cardInfo.getCardNo())) {

				String bankId = cardInfo.getBankId();

				boolean isSupport = false;

				if (PayContext.debitBankIds != null) {
					for (int i = 0; i < PayContext.debitBankIds.length; i++) {
						if (bankId.equals(PayContext.debitBankIds[i])) {
							isSupport = true;
						}
					}
				}

				if (PayContext.creditBankIds != null) {
					for (int i = 0; i < PayContext.creditBankIds.length; i++) {
						if (bankId.equals(PayContext.creditBankIds[i])) {
							isSupport = true;
						}
					}
				}

				if (!isSupport) {
				
					DialogUtil.createMessageDialog(activity,"","您填写的银行卡不在受理范围内",null).show();
					return;
				}

				// A bound card with the same type and bank id replaces this.cardInfo and opens the
				// bound-card page; otherwise the order form opens.
				if (!PayContext.boundCards.isEmpty()) {
					boolean isHas = false;
					for (CardInfo cardInfo : PayContext.boundCards) {
						if (this.cardInfo.getCardType().equals(cardInfo.getCardType())
								&& this.cardInfo.getBankId().equals(cardInfo.getBankId())) {
							isHas = true;

							this.cardInfo = cardInfo;
							break;
						}
						if(this.cardInfo.getCardType().equals(cardInfo.getCardType())
								&& this.cardInfo.getBankId().equals(cardInfo.getBankId())) {
							isHas = true;
							this.cardInfo = cardInfo;
							break;
						}

					}

					if (isHas) {
						Intent intent = new Intent(activity, BrilaviaBindPayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("cardInfo", this.cardInfo);
						bundle.putSerializable("orderInfo", orderInfo);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(activity, BrilaviaOrderFormActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("orderInfo", orderInfo);
						// Here cardInfo is the field again, since the loop variable is out of
						// scope, so the order form gets the unchanged request card under
						// "mCardInfo".
						bundle.putSerializable("mCardInfo", cardInfo);
						intent.putExtras(bundle);
						activity.startActivity(intent);

					}

				} else {
					Intent intent = new Intent(activity, BrilaviaOrderFormActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderInfo", orderInfo);
					bundle.putSerializable("mCardInfo", cardInfo);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}

			}

			// Bank id without card type or card number: the same support check applies, but a
			// bound card is matched on bank id alone, so the first bound card of that bank is used
			// whatever its type.
			if (!TextUtils.isEmpty(cardInfo.getBankId()) && TextUtils.isEmpty(cardInfo.getCardType()) && TextUtils.isEmpty(cardInfo.getCardNo())) {

				String bankId = cardInfo.getBankId();

				boolean isSupport = false;

				if (PayContext.debitBankIds != null) {
					for (int i = 0; i < PayContext.debitBankIds.length; i++) {
						if (bankId.equals(PayContext.debitBankIds[i])) {
							isSupport = true;
						}
					}
				}

				if (PayContext.creditBankIds != null) {
					for (int i = 0; i < PayContext.creditBankIds.length; i++) {
						if (bankId.equals(PayContext.creditBankIds[i])) {
							isSupport = true;
						}
					}
				}

				if (!isSupport) {
					
					DialogUtil.createMessageDialog(activity,"","您填写的银行卡不在受理范围内",null).show();
					return;
				}

				if (!PayContext.boundCards.isEmpty()) {
					boolean isHas = false;
					for (CardInfo cardInfo : PayContext.boundCards) {

						if (this.cardInfo.getBankId().equals(cardInfo.getBankId())) {
							isHas = true;
							this.cardInfo = cardInfo;
							break;
						}

					}

					if (isHas) {
						Intent intent = new Intent(activity, BrilaviaBindPayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("cardInfo", this.cardInfo);
						bundle.putSerializable("orderInfo", orderInfo);
						intent.putExtras(bundle);
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(activity, BrilaviaOrderFormActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("orderInfo", orderInfo);
						bundle.putSerializable("mCardInfo", cardInfo);
						intent.putExtras(bundle);
						activity.startActivity(intent);

					}

				} else {
					Intent intent = new Intent(activity, BrilaviaOrderFormActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderInfo", orderInfo);
					bundle.putSerializable("mCardInfo", cardInfo);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}

			}

		}

	}

	/**
	 * Reached only when the card number and bank id are both empty strings. With bound cards,
	 * payment opens on the first bound card through openBindPay; with none, the order form opens
	 * with only the order in its extras.
	 */
	private void routeByCardList() {

		if (!PayContext.boundCards.isEmpty()) {
			if (!TextUtils.isEmpty(cardInfo.getBankId())) {
				boolean isHas = false;
				for (CardInfo cardInfo : PayContext.boundCards) {
					if (cardInfo != null && this.cardInfo.getBankId().equals(cardInfo.getBankId())) {
						this.cardInfo = cardInfo;
						isHas = true;
						break;
					}
				}

				if (isHas) {
					Intent intent = new Intent(activity, BrilaviaBindPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardInfo", this.cardInfo);
					bundle.putSerializable("orderInfo", orderInfo);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				} else {
					openBindPay();
				}
			} else {
				openBindPay();
			}
		} else {
			Intent intent = new Intent(activity, BrilaviaOrderFormActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", orderInfo);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}

	/**
	 * Starts nothing when PayContext.boundCards is empty; both callers reach it only with a
	 * non-empty list.
	 */
	private void openBindPay() {
		Intent intent = new Intent(activity, BrilaviaBindPayActivity.class);
		if (!PayContext.boundCards.isEmpty()) {
			CardInfo cardInfo = PayContext.boundCards.get(0);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cardInfo", cardInfo);
			bundle.putSerializable("orderInfo", orderInfo);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	static void runQueryBankNames(OrderPayController controller, String bankIdsStr) {
		controller.queryBankNames(bankIdsStr);
	}

	/**
	 * 查询卡 银行名称
	 */
	private void queryBankNames(String bankIdsStr) {
		
		if(!DialogUtil.isNetworkAvailable(activity)){
			handler.sendEmptyMessage(1110);
			return;
		}
		
		// With an empty id string, no request is made and no message is posted, so a progress
		// dialog that is already showing stays open.
		if (!TextUtils.isEmpty(bankIdsStr)) {
			BankNamesService creatorPm = new BankNamesService();
			BankNamesRequest reqBeanPm = new BankNamesRequest();
			reqBeanPm.setBankIds(bankIdsStr);

			DialogUtil.initRequest(activity, "M060", reqBeanPm);

			BankNamesResponse respBeanPm = creatorPm.send(reqBeanPm, PayContext.serverUrl);
			Message message = new Message();

			if("00".equals(respBeanPm.getResponseCode())){

				String bankNamesStr = respBeanPm.getBankNames();

				// On success the ids and names go into the message data, and code 8 makes the
				// handler route again through routeToPayPage.
				Bundle bundle = new Bundle();
				bundle.putString("bankIds", bankIdsStr);
				bundle.putString("bankNamesStr", bankNamesStr);

				message.setData(bundle);
				message.what = 8;
			}else{
				message.obj = respBeanPm.getResponseMsg();
				message.what  = 9;
			}

			handler.sendMessage(message);
		}

	}

	/**
	 * 判断时间戳与当前时间间隔是否超过30天
	 */
	private boolean isStaleTimestamp(String time) {
		boolean isNeedInitM007 = true;
		if (!TextUtils.isEmpty(time)) {
			long userTime = Long.parseLong(time);
			// 当前时间
			long cTime = System.currentTimeMillis();

			if ((cTime - userTime) / (1000 * 60 * 60 * 24) > 30) {
				isNeedInitM007 = true;
			} else {
				isNeedInitM007 = false;
			}

			LogUtils2.debug(LOG_TAG, "days: " + ((cTime - userTime) / (1000 * 60 * 60 * 24)));
		}
		return isNeedInitM007;
	}

	/**
	 * 保存session
	 */
	final void saveSession() {

		// Uses the same member-code-plus-token key that loadCachedCard reads, so a later
		// controller with the same code and token skips M056.
		String seKey = ((PayContext.session.getMebCode()) + (PayContext.session.getToken()));

		DialogUtil.saveSession(activity, PayContext.session, seKey);
	}

	/**
	 * The cast requires an Activity; the only caller passes the request's activity.
	 */
	private void closeActivity(Context context) {
		DialogUtil.bindActivity((Activity) context);

	}

	private void showLoading(String text) {
		if (dialog == null || loadingHelper == null) {
			loadingHelper = new MessageDialog(activity);
			dialog = loadingHelper.getDialog();
		}
		if (!TextUtils.isEmpty(text)) {
			loadingHelper.setMessage(text);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * The dialog is built once, with the first text. Later calls reuse it without changing its
	 * message and only show it again if it is hidden.
	 */
	private void showProgress(String str) {
		if (progressDialog == null) {
			progressDialog = DialogUtil.createProgressDialog(activity, str);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

	}

	/**
	 * 隐藏progress进度
	 */
	final void hideProgress() {

		// Does nothing when no dialog was ever created or it is already hidden, so every handler
		// case can call it.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The argument is sent as the card number. On "00" the bank id, card type and notice flag go
	 * in the data bundle under MSG_CARD_QUERY_OK; otherwise the response message goes under
	 * MSG_CARD_QUERY_FAILED.
	 */
	void queryBankCard(String bankIds) {

		if(!DialogUtil.isNetworkAvailable(activity)){
			handler.sendEmptyMessage(1110);
			return;
		}

		M057 creatorPm = new M057();
		CardQueryRequest reqBeanPm = new CardQueryRequest();
		reqBeanPm.setCardNo(bankIds);

		DialogUtil.initRequest(activity, "M057", reqBeanPm);

		CardQueryResponse respBeanPm = creatorPm.send(reqBeanPm, PayContext.serverUrl);
		Message message = new Message();

		// Both outcomes use the data bundle rather than message.obj, and the handler reads the
		// error text back from "responseMsg".
		Bundle bundle = new Bundle();
		if("00".equals(respBeanPm.getResponseCode())){


			bundle.putString("bankId", respBeanPm.getBankId());
			bundle.putString("cardType", respBeanPm.getCardType());
			bundle.putString("noticeFlag", respBeanPm.getNoticeFlag());

			message.setData(bundle);
			message.what = MSG_CARD_QUERY_OK;
		}else{
			bundle.putString("responseMsg", respBeanPm.getResponseMsg());
			message.setData(bundle);
			message.what = MSG_CARD_QUERY_FAILED;
		}

		handler.sendMessage(message);
	}

	/**
	 * 路由到信用卡界面
	 */
	private void routeToCardPage(String gotoPay, String orderNo) {
		if (!"".equals(gotoPay) && !"".equals(orderNo)) {
			if (gotoPay.equals("1")) {
				PayContext.isDebit = true;
			}
			if (gotoPay.equals("2")) {
				PayContext.isDebit = false;
			}

			if (!PayContext.boundCards.isEmpty()) {
				boolean isHas = false;
				for (CardInfo cardInfo : PayContext.boundCards) {
					if (cardInfo != null && cardInfo.getBankId().equals(orderNo)) {
						isHas = true;
						this.cardInfo = cardInfo;
						break;
					}

				}

				if (isHas) {
					Intent intent = new Intent(activity, BrilaviaBindPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cardInfo", this.cardInfo);
					bundle.putSerializable("orderInfo", orderInfo);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			} else {
				CardInfo cardInfo = new CardInfo();

				if (gotoPay.equals("1")) {
					cardInfo.setBankId(orderNo);
					cardInfo.setBankName(PayContext.debitBankNames.get(orderNo));
					cardInfo.setCardNo(this.cardInfo.getCardNo());
					cardInfo.setCardType(gotoPay);
				}

				if (gotoPay.equals("2")) {
					cardInfo.setBankId(orderNo);
					cardInfo.setBankName(PayContext.creditBankNames.get(orderNo));
					cardInfo.setCardNo(this.cardInfo.getCardNo());
					cardInfo.setCardType(gotoPay);
				}
				Bundle bundle = new Bundle();

				bundle.putSerializable("cardInfo", cardInfo);
				bundle.putSerializable("orderInfo", orderInfo);
				Intent intent = new Intent(activity, BrilaviaCreditCardPayActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}

		}
	}

	/**
	 * 路由到下一个界面
	 */
	final void routeToPay(String gotoPay, String orderNo) {

		// Builds the card for the next page from the M057 result, where gotoPay is the card type
		// and orderNo the bank id. Type "1" uses the debit name map and sets isDebit; type "2"
		// uses the credit map and clears it. A missing or empty bank name shows an out-of-range
		// error and stops. gotoPay must not be null, because equals is called on it; any other
		// type leaves the card blank, and routing continues.
		CardInfo cardInfo = new CardInfo();
		if (gotoPay.equals("1")) {
			// 判断银行名是否为空
			String bname=PayContext.debitBankNames.get(orderNo);
			if("".equals(bname)||bname==null){
				showError("您填写的银行卡不在受理范围内");
				return;
			}
			cardInfo.setBankId(orderNo);
			cardInfo.setBankName(PayContext.debitBankNames.get(orderNo));
			cardInfo.setCardNo(this.cardInfo.getCardNo());
			cardInfo.setCardType(gotoPay);
			PayContext.isDebit = true;
		}

		if (gotoPay.equals("2")) {
			// 判断银行名是否为空
			String bname=PayContext.creditBankNames.get(orderNo);
			if("".equals(bname)||bname==null){
				showError("您填写的银行卡不在受理范围内");
				return;
			}
			cardInfo.setBankId(orderNo);
			cardInfo.setBankName(PayContext.creditBankNames.get(orderNo));
			cardInfo.setCardNo(this.cardInfo.getCardNo());
			cardInfo.setCardType(gotoPay);
			PayContext.isDebit = false;
		}

		// A bound card with the same bank id and type replaces the built card and opens the
		// bound-card page; otherwise the built card goes to the credit-card payment page.
		if (!PayContext.boundCards.isEmpty()) {
			boolean isHas = false;
			for (CardInfo cardInfo2 : PayContext.boundCards) {
				if (cardInfo2 != null && cardInfo2.getBankId().equals(orderNo) && cardInfo2.getCardType().equals(gotoPay)) {
					cardInfo = cardInfo2;
					isHas = true;
					break;
				}
			}

			if (isHas) {
				Intent intent = new Intent(activity, BrilaviaBindPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardInfo", cardInfo);
				bundle.putSerializable("orderInfo", orderInfo);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, BrilaviaCreditCardPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cardInfo", cardInfo);
				bundle.putSerializable("orderInfo", orderInfo);

				// 对于工商银行的准贷记卡给出风险提示
				if (orderNo.equals("ICBC") && gotoPay.equals("2") && ("0".equals(noticeFlag) || noticeFlag == null)) {
					// Set only for the bank id tested above with card type "2", and only when
					// noticeFlag is "0" or null. For example, an M057 reply without a notice flag
					// stores null and so sets it, while the default "1" does not.
					bundle.putBoolean("gongshangFaq", true);
				}

				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else {
			// With no bound cards at all, the built card goes straight to the credit-card page
			// under the same notice rule.
			Intent intent = new Intent(activity, BrilaviaCreditCardPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderInfo", orderInfo);
			bundle.putSerializable("cardInfo", cardInfo);

			// 对于工商银行的准贷记卡给出风险提示
			if (orderNo.equals("ICBC") && gotoPay.equals("2") && ("0".equals(noticeFlag) || noticeFlag == null)) {
				bundle.putBoolean("gongshangFaq", true);
			}

			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	/**
	 * The helper is created on first use and reused; each call replaces its message and shows the
	 * shared dialog if it is hidden.
	 */
	private void showError(String str) {
		if (dialog == null || errorHelper == null) {
			errorHelper = new MessageDialog(activity);
			dialog = errorHelper.getDialog();
		}
		errorHelper.setMessage(str);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

}
