/*
 * Runs after a successful payment. It shows a waiting message and, on a background thread, sends
 * the order id and its paid and unpaid amounts to ORDER_PAY_URL. The request reports to
 * OrderStatusHandler as codes: 1 when "result" is 1, 0 for any other value, 2 when the body does
 * not parse. The order row either hands payDoneResultCode back to the caller or opens
 * OrderDetailActivity. The continue-pay row returns the three *Result amounts under
 * payAmountResultCode, which PayMoneyActivity reads to refresh its totals.
 */
package com.qualevan.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.order.OrderDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends Activity {
    public String title = null;
    private ImageView backButton = null;
    public RelativeLayout orderLayout = null;
    public TextView infoTextView = null;
    public RelativeLayout continuePayLayout = null;
    public JSONObject resultJson = null;
    public String requestUrl = null;
    public ParamList requestParams = null;
    public String orderId = null;
    public String notMoney = null;
    public String okMoney = null;
    public String okMoneyResult = null;
    public String totalMoneyResult = null;
    public String notMoneyResult = null;
    public int fromSource = 0;
    public String productType = null;
    /**
     * Sent as the "Request" parameter; nothing in this class changes it from 1.
     */
    public int requestType = 1;
    public TextView totalMoneyView = null;
    public ImageView arrowImage = null;
    Handler updateHandler = new OrderStatusHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        readIntentExtras();
        initViews();
        // While the update request is pending, the waiting text is shown and the arrow and total
        // views are hidden.
        infoTextView.setText("正在更新订单信息，请稍等...");
        arrowImage.setVisibility(View.GONE);
        totalMoneyView.setVisibility(View.GONE);
        startUpdateThread();
    }

    public void readIntentExtras() {
        orderId = this.getIntent().getStringExtra("OrderId");
        okMoney = this.getIntent().getStringExtra("OKMoney");
        notMoney = this.getIntent().getStringExtra("NotMoney");
        fromSource = this.getIntent().getIntExtra("from", 0);
        // ProductType is read only when fromSource is 1; for any other source it stays null.
        if (fromSource == 1) {
            productType = this.getIntent().getStringExtra("ProductType");
        }
    }

    public void initViews() {
        title = "支付订单";
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new SuccessFinishClickListener(this));
        continuePayLayout = (RelativeLayout) findViewById(R.id.rl_continue_pay);
        continuePayLayout.setOnClickListener(new TotalMoneyReturnClickListener());
        infoTextView = (TextView) findViewById(R.id.text_info);
        orderLayout = (RelativeLayout) findViewById(R.id.rl_order);
        orderLayout.setOnClickListener(new OrderDetailClickListener());
        arrowImage = (ImageView) findViewById(R.id.image_arrow);
        totalMoneyView = (TextView) findViewById(R.id.text_total_money);
    }

    class PaySuccessOrderUpdateTask implements Runnable {
        @Override
        public void run() {
            // Runs on its own thread because the GET is a network call; the fields it sets are
            // shared with the rest of the activity.
            requestUrl = ApiUrls.ORDER_PAY_URL;
            requestParams = new ParamList();
            requestParams.addItem("Unpaid", notMoney);
            requestParams.addItem("Prepay", okMoney);
            requestParams.addItem("OrderID", String.valueOf(orderId));
            requestParams.addItem("Request", String.valueOf(requestType));
            try {
                // Only JSONException is caught; other failures from sendGet end the thread without
                // a message to updateHandler.
                resultJson = new JSONObject(HttpGetHelper.sendGet(requestUrl,
                        requestParams));
                int result = resultJson.getInt("result");
                if (result == 1) {
                    updateHandler.sendEmptyMessage(1);
                } else {
                    updateHandler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                updateHandler.sendEmptyMessage(2);
            }
        }
    }

    public void startUpdateThread() {
        new Thread(new PaySuccessOrderUpdateTask()).start();
    }

    class OrderDetailClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With fromSource 0 this screen just returns payDoneResultCode, which makes
            // PayMoneyActivity finish as well, so the user goes back past the payment screen.
            if (fromSource == 0) {
                PaySuccessActivity.this.setResult(AppConfig.payDoneResultCode);
                PaySuccessActivity.this.finish();
            } else {
                Intent intent = new Intent(PaySuccessActivity.this, OrderDetailActivity.class);
                String message = orderId;
                Bundle bundle = new Bundle();
                // OrderDetailActivity gets the order id and product type inside a Bundle stored
                // under the "Bundle" extra.
                bundle.putString("orderInfo", message);
                bundle.putString("ProductType", productType);
                intent.putExtra("Bundle", bundle);
                PaySuccessActivity.this.startActivity(intent);
            }
        }
    }

    class TotalMoneyReturnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // PayMoneyActivity calls toString on each of these extras when it sees
            // payAmountResultCode, so all three must be set when this row is tapped.
            intent.putExtra("TotalMoney", totalMoneyResult);
            intent.putExtra("OKMoney", okMoneyResult);
            intent.putExtra("NotMoney", notMoneyResult);
            PaySuccessActivity.this.setResult(AppConfig.payAmountResultCode, intent);
            PaySuccessActivity.this.finish();
        }
    }
}
