/*
 * Pays for an order. It reads the order id, title, product type and the total, paid and unpaid
 * amounts from the intent, and loads a private key from assets for signing. The user picks between
 * two pay types (ids 9 and 4, starting at 4). It can post a bank log request on a worker thread
 * that reports to payHandler as codes, build an Alipay order string, or build and launch a signed
 * PaymentRequest through PaymentActions. The payment flow returns through onNewIntent; result 1
 * opens PaySuccessActivity, whose result either refreshes the amounts here or finishes this
 * screen.
 */
package com.qualevan.activity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.config.ApiUrls;
import com.qualevan.crypto.rsa.CryptoHelper;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.util.AppConfig;
import com.brilavia.MerchantConfig;
import com.brilavia.model.OrderInfo;
import com.brilavia.model.PaymentRequest;
import com.brilavia.ui.PaymentActions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMoneyActivity extends Activity {
    public static final int DEFAULT_PAY_TYPE = 2;
    private static final int resultOkCode = 1;
    private static final int resultCancelCode = 2;
    private ImageView backButton = null;
    private String title = null;
    public TextView orderTitleView = null;
    private TextView payButton = null;
    private TextView notMoneyView = null;
    private TextView tipView = null;
    private TextView totalMoneyView = null;
    EditText moneyEditText = null;
    private RelativeLayout alipayLayout = null;
    private RelativeLayout kuaiqianLayout = null;
    String okMoney = null;
    String notMoney = null;
    String totalMoney = null;
    int fromSource = 0;
    String productType = null;

    int orderId = 0;
    /**
     * Stays -1 only until onCreate calls setPayTypeDefault; after that it is 4 or 9, switched by
     * PayTypeClickListener.
     */
    int payTypeId = -1;
    String totalFee = null;
    String amount = null;
    /**
     * orderFromId and orderType are never changed here and go to the bank log request as "3" and
     * "0".
     */
    private int orderFromId = 3;
    private int orderType = 0;
    private String orderTitle = null;
    private String orderSubject = null;
    public JSONObject payResult = null;
    public String payUrl = null;
    public ParamList requestParams = null;
    public ImageView alipayImage = null;
    public ImageView kuaiqianImage = null;

    public String orderNumber = null;

    /**
     * Both handlers are built with the activity instance, so they exist before onCreate starts any
     * work that posts to them.
     */
    Handler payHandler = new PayHandler(this);
    Handler resultHandler = new PayResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // Extras are read first because initViews writes them into the views, and the key is
        // loaded before anything in buildPaymentRequest signs with CryptoHelper.
        readIntentExtras();
        setPayTypeDefault();
        loadPrivateKey();
        initViews();
    }

    public void readIntentExtras() {
        orderId = this.getIntent().getIntExtra("Id", 0);
        orderTitle = this.getIntent().getStringExtra("Title");
        // The same "Title" extra fills both orderTitle and orderSubject.
        orderSubject = this.getIntent().getStringExtra("Title");
        productType = this.getIntent().getStringExtra("ProductType");
        totalMoney = this.getIntent().getStringExtra("Total");
        okMoney = this.getIntent().getStringExtra("Ok");
        notMoney = this.getIntent().getStringExtra("Not");
        fromSource = this.getIntent().getIntExtra("from", 0);
    }

    public void setPayTypeDefault() {
        payTypeId = 4;
    }

    @Override
    public void onBackPressed() {
        // The caller gets the current paid and unpaid amounts back under payBackResultCode, so it
        // can update its own copy after any payments made here.
        Intent intent = new Intent();
        intent.putExtra("OkMoney", okMoney);
        intent.putExtra("NotMoney", notMoney);
        PayMoneyActivity.this.setResult(AppConfig.payBackResultCode, intent);
        PayMoneyActivity.this.finish();
        super.onBackPressed();
    }

    public void initViews() {
        title = "支付订单";
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new PayResultClickListener(this));
        alipayImage = (ImageView) findViewById(R.id.image_alipay);
        kuaiqianImage = (ImageView) findViewById(R.id.image_kuaiqian);
        // The kuaiqian check mark starts visible to match the starting payTypeId of 4.
        kuaiqianImage.setVisibility(View.VISIBLE);
        orderTitleView = (TextView) findViewById(R.id.text_order_title);
        orderTitleView.setText(orderTitle);
        totalMoneyView = (TextView) findViewById(R.id.text_total_money);
        totalMoneyView.setText(totalMoney);
        notMoneyView = (TextView) findViewById(R.id.text_not_money);
        notMoneyView.setText(notMoney);
        moneyEditText = (EditText) findViewById(R.id.edit_money);
        // The amount field starts with the unpaid amount.
        moneyEditText.setText(notMoney);
        payButton = (TextView) findViewById(R.id.text_pay);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay);
        kuaiqianLayout = (RelativeLayout) findViewById(R.id.rl_kuaiqian);
        // Both rows share one listener type, which tells them apart by view id.
        alipayLayout.setOnClickListener(new PayTypeClickListener());
        kuaiqianLayout.setOnClickListener(new PayTypeClickListener());
        payButton.setOnClickListener(new PayAmountClickListener(this));
    }

    /**
     * Runs on its own thread because it does a network post. It posts 1 to payHandler when the
     * response's "result" is 1, 0 for any other value and 2 when the body does not parse as JSON
     * or lacks "result". The parsed body is kept in payResult.
     */
    class PayOrderRequestTask implements Runnable {
        @Override
        public void run() {
            payUrl = ApiUrls.BANK_LOG_URL;
            requestParams = new ParamList();
            requestParams.addItem("Unpaid", notMoney);
            requestParams.addItem("Prepay", okMoney);
            requestParams.addItem("orderAmount", totalFee);
            requestParams.addItem("orderFromId", String.valueOf(orderFromId));
            requestParams.addItem("orderId", String.valueOf(orderId));
            requestParams.addItem("orderType", String.valueOf(orderType));
            requestParams.addItem("payTypeId", String.valueOf(payTypeId));
            try {
                // Only JSONException is caught; any other exception from sendPost ends this thread
                // without a message to payHandler.
                payResult = new JSONObject(HttpPostHelper.sendPost(payUrl,
                        requestParams));
                int result = payResult.getInt("result");
                if (result == 1) {
                    payHandler.sendEmptyMessage(1);
                } else {
                    payHandler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                payHandler.sendEmptyMessage(2);
            }
        }
    }

    public void startPayThread() {
        new Thread(new PayOrderRequestTask()).start();
    }

    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER = "YOUR_ALIPAY_PARTNER_ID";

    /**
     * create the order info. 创建订单信息
     * 
     */
    final String buildAlipayOrderInfo() {
        // Each value is wrapped in double quotes and pairs are joined with '&', giving
        // partner="…"&out_trade_no="…"&… as one string.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"").append(PARTNER).append("\"");
        sb.append("&out_trade_no=\"").append(orderNumber).append("\"");
        sb.append("&subject=\"").append("示例商户 - 订单编号: " + orderId)
                .append("\"");
        sb.append("&body=\"").append(orderTitle + " - 订单编号: " + orderId)
                .append("\"");
        sb.append("&total_fee=\"").append(totalFee).append("\"");
        // The notify URL is URL-encoded before quoting so its own characters cannot break the
        // key=value layout.
        sb.append("&notify_url=\"")
                .append(URLEncoder.encode(AppConfig.wxPayNotifyUrl))
                .append("\"");
        // 接口名称， 固定值
        sb.append("&service=\"mobile.securitypay.pay");

        // 参数编码， 固定值
        sb.append("\"&_input_charset=\"UTF-8\"");

        sb.append("&return_url=\"")
                .append(URLEncoder.encode("http://m.alipay.com")).append("\"");

        // 支付类型， 固定值
        sb.append("&payment_type=\"1\"");

        // 卖家账户
        sb.append("&seller_id=\"").append(SELLER).append("\"");

        // 设置未付款交易的超时时间
        sb.append("&it_b_pay=\"10m");

        sb.append("\"");

        return new String(sb);
    }

    /**
     * get the sign type. 获取签名方式
     */
    final String buildSignType() {
        // Fixed fragment naming RSA as the signature type for the order string.
        return "sign_type=\"RSA\"";
    }

    /**
     * 拿到私钥
     */
    private void loadPrivateKey() {
        try {
            // The key file is read from assets/private.pem. On IOException only a stack trace is
            // printed, and onCreate goes on without a loaded key.
            InputStream input = getAssets().open("private.pem");
            CryptoHelper.loadKey(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * kuaiqian pay
     */
    final void startKuaiqianPay() {
        // 构建支付请求
        PaymentRequest wppr = buildPaymentRequest();
        // 启动支付流程
        if (wppr != null) {
            // The flow starts only when buildPaymentRequest returned non-null, that is when
            // validatePayInfo passed.
            PaymentActions.openPayFlow(wppr);
        }

    }

    private PaymentRequest buildPaymentRequest() {
        // 检查支付信息
        int errorId = validatePayInfo();
        // A failed check shows a dialog whose message is the returned string resource, and null
        // makes startKuaiqianPay do nothing.
        if (errorId != -1) {
            new AlertDialog.Builder(this).setTitle(R.string.error_info_title)
                    .setMessage(errorId)
                    .setNegativeButton(R.string.sure, null).show();
            return null;
        }
        // Order time is a 14-digit local timestamp: four-digit year, then month, day, 24-hour
        // hour, minute and second.
        String payTime = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date());
        PaymentRequest kqRequest = null;
        // merchant, product, unit price, quantity, 商户订单号, order time, amount, total fee
        OrderInfo orderInfo = new OrderInfo(AppConfig.appName, "示例商户 - 订单编号: " + orderId,
                totalFee, "1", orderNumber, payTime, amount, totalFee, null, null);
        String value = PaymentActions.buildOrderQuery(orderInfo);
        // The order query string is signed with the key loaded by loadPrivateKey, and the
        // signature is stored on the same OrderInfo it was built from.
        String orderQuery = CryptoHelper.sign(value);
        orderInfo.setOrderSign(orderQuery);
        String value1 = PaymentActions.buildMebParams("YOUR_99BILL_MERCHANT_ID",
                "YOUR_99BILL_ACCOUNT_ID", UserSession.userId);
        // The member parameters, built from two merchant values and the logged-in user id, get
        // their own separate signature.
        String mebParams = CryptoHelper.sign(value1);
        orderInfo.setMebSign(mebParams);
        kqRequest = new PaymentRequest(this, PayMoneyActivity.class,
                (Button) payButton, "com.qualevan", "com.qualevan.activity.zsh.PayMoneyActivity",
                "YOUR_99BILL_MERCHANT_ID", "YOUR_99BILL_ACCOUNT_ID",
                UserSession.userId, "", "",
                null, "",
                MerchantConfig.gatewayUrl, orderInfo);
        return kqRequest;
    }

    /**
     * Returns -1 when the checked fields are all non-empty; otherwise it returns the string
     * resource id of the first empty one, checked in the order order number, fee, title.
     */
    private int validatePayInfo() {
        int errorId = -1;
        if (TextUtils.isEmpty(orderNumber)) {
            errorId = R.string.order_num_null;
        } else if (TextUtils.isEmpty(totalFee)) {
            errorId = R.string.order_amt_null;
        } else if (TextUtils.isEmpty(orderTitle)) {
            errorId = R.string.order_product_null;
        } else if (TextUtils.isEmpty(orderNumber)) {
            errorId = R.string.order_partner_null;
        }
        return errorId;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String strOrderInfo = intent.getStringExtra("orderId");// 获取订单id
        String strResult = intent.getStringExtra("payResult");// 获取交易结果
        // Both the "orderId" and "payResult" extras must be non-empty; otherwise the intent is
        // ignored, and a payResult that is not an integer makes parseInt throw.
        if (!TextUtils.isEmpty(strOrderInfo) && !TextUtils.isEmpty(strResult)) {
            int payResult = Integer.parseInt(strResult);
            switch (payResult) {
            case 1:
                Intent i = new Intent(PayMoneyActivity.this, PaySuccessActivity.class);
                i.putExtra("OrderId", String.valueOf(orderId));
                // totalFee, totalMoney and notMoney must all parse as integers. Example: total
                // 500, unpaid 300, fee 200; paid so far is 500-300=200, so OKMoney is 200+200=400
                // and NotMoney is 300-200=100.
                i.putExtra("OKMoney", String.valueOf(Integer.parseInt(totalFee) + (Integer.parseInt(totalMoney) - Integer.parseInt(notMoney))));
                i.putExtra("NotMoney", String.valueOf(Integer.parseInt(notMoney) - Integer.parseInt(totalFee)));
                i.putExtra("from", fromSource);
                i.putExtra("ProductType", productType);
                // paySuccessRequestCode lets onActivityResult recognise the answer from
                // PaySuccessActivity.
                PayMoneyActivity.this.startActivityForResult(i, AppConfig.paySuccessRequestCode);
                break;
            default:
                break;
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On payAmountResultCode the three amount extras must be present, since toString is called
        // on each. The visible total and unpaid texts are refreshed, and okMoney is updated for
        // the next back press.
        if (requestCode == AppConfig.paySuccessRequestCode
                && resultCode == AppConfig.payAmountResultCode) {
            totalMoney = data.getStringExtra("TotalMoney").toString();
            okMoney = data.getStringExtra("OKMoney").toString();
            notMoney = data.getStringExtra("NotMoney").toString();
            totalMoneyView.setText(totalMoney);
            notMoneyView.setText(notMoney);
        } else if (requestCode == AppConfig.paySuccessRequestCode
                && resultCode == AppConfig.payDoneResultCode) {
            this.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    class PayTypeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both check marks are hidden first, so only the tapped row's mark ends up visible;
            // any other view id leaves both hidden and payTypeId unchanged.
            alipayImage.setVisibility(View.GONE);
            kuaiqianImage.setVisibility(View.GONE);
            switch (v.getId()) {
            case R.id.rl_alipay:
                payTypeId = 9;
                alipayImage.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_kuaiqian:
                payTypeId = 4;
                kuaiqianImage.setVisibility(View.VISIBLE);
                break;

            default:
                break;
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page label is built the same way here and in onPause, so each start is
        // paired with a matching end.
        AnalysisHelper.onPageStart(this,
                "付款页->" + this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPageEnd(this,
                "付款页->" + this.getClass().getName());
    }
}
