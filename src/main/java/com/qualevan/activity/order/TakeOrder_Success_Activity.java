/*
 * Confirmation screen shown after an order is placed. onCreate first copies the order from the
 * "orderBundle" intent extra into fields (parseIntent), then fills the header, summary, image,
 * buttons and status from them (initViews). One listener class routes taps on the order, insurance
 * and payment views by view id. Order details open OrderDetailActivity, while insurance and
 * payment open screens for a result. onActivityResult then writes back the insurance status or the
 * new paid and unpaid amounts, and onResume and onPause report page start and end to
 * AnalysisHelper.
 */
package com.qualevan.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.commoncontact.InsureCommitActivity;
import com.qualevan.activity.util.PayMoneyActivity;
import com.qualevan.util.AppConfig;
import com.qualevan.util.BitmapLoader;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeOrder_Success_Activity extends Activity {
    /**
     * The parsed order JSON; initViews and the pay button also read keys from it that are not
     * copied into fields.
     */
    private JSONObject orderResult = null;
    public BitmapLoader imageLoader = null;
    /**
     * Read with get().toString(), so either a numeric or a string OrderID is accepted here.
     */
    private String orderId = null;
    private int totalCount = 0;
    /**
     * 1 shows the payment row and the confirmed status; any other value, including the default 0,
     * hides the row.
     */
    private int payConfirm = 0;
    private boolean hasInsurance = false;
    private String productType = "";

    private TextView orderNumText = null;
    private ImageView orderImage = null;
    private TextView titleText = null;
    private TextView peopleCountText = null;
    private TextView timeText = null;
    private TextView priceText = null;
    private TextView statusText = null;
    private LinearLayout checkOrderBtn = null;
    private LinearLayout checkInsuranceBtn = null;

    public LinearLayout payMoneyLayout = null;
    public String totalPrice = null;

    public String prepayMoney = null;
    public String unpaidMoney = null;

    private int childCount ;
    private int adultCount ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_take_order_success);
        // parseIntent has to run first, because initViews reads orderResult, hasInsurance and
        // payConfirm.
        this.parseIntent();
        this.initViews();
    }

    /**
     * Keys are read in order, and a JSONException stops at the first missing one, leaving every
     * later field at its initial value. For example, a missing PayConfirm leaves payConfirm at 0,
     * so the payment row is hidden.
     */
    private void parseIntent() {
        try {
            Intent intent = this.getIntent();
            Bundle bundle = intent.getBundleExtra("orderBundle");
            hasInsurance = bundle.getBoolean("hasInsurance");
            productType = bundle.getString("ProductType");
            orderResult = new JSONObject(bundle.getString("orderResult"));
            totalCount = orderResult.getInt("TotalCount");
            payConfirm = orderResult.getInt("PayConfirm");
            orderId = orderResult.get("OrderID").toString();
            totalPrice = orderResult.getString("TotalPrice");
            prepayMoney = orderResult.getString("Prepay");
            unpaidMoney = orderResult.getString("Unpaid");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_header_title);
        title.setText("预定成功");

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new FinishClickListener(this));

        try {
            // Both buttons are looked up before any JSON read, so a JSONException later in this
            // block still leaves them set for the code after the catch.
            checkOrderBtn = (LinearLayout) findViewById(R.id.checkOrderBtn);

            checkInsuranceBtn = (LinearLayout) findViewById(R.id.checkInsuranceBtn);

            imageLoader = new BitmapLoader();
            orderNumText = (TextView) findViewById(R.id.orderNumTV);
            orderNumText.setText(orderResult.getString("OrderNo"));
            orderImage = (ImageView) findViewById(R.id.iv_order_img);
            loadImage(orderResult.getString("DefaultPic"), orderImage);
            titleText = (TextView) findViewById(R.id.tv_order_title);
            titleText.setText(orderResult.getString("Title"));
            peopleCountText = (TextView) findViewById(R.id.tv_people_count);

            peopleCountText.setText(orderResult.getString("TotalCount"));
            timeText = (TextView) findViewById(R.id.tv_order_time);
            timeText.setText(orderResult.getString("CreateTime"));

            priceText = (TextView) findViewById(R.id.tv_order_price);
            priceText.setText("￥" + orderResult.getString("TotalPrice"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without insurance the button is not only greyed and made unclickable but also removed
        // from the layout with GONE.
        if (hasInsurance) {
            checkInsuranceBtn.setBackgroundResource(R.drawable.bt_red);
            checkInsuranceBtn.setClickable(true);
            checkInsuranceBtn.setVisibility(View.VISIBLE);
        } else {
            checkInsuranceBtn.setBackgroundResource(R.drawable.bt_gray);
            checkInsuranceBtn.setClickable(false);
            checkInsuranceBtn.setVisibility(View.GONE);
        }
        // Each of the three views gets its own TakeOrderButtonListener; the class holds no state,
        // so every instance behaves the same.
        checkInsuranceBtn.setOnClickListener(new TakeOrderButtonListener());
        checkOrderBtn.setOnClickListener(new TakeOrderButtonListener());

        statusText = (TextView) findViewById(R.id.tv_order_status);
        payMoneyLayout = (LinearLayout) findViewById(R.id.rl_pay_money);
        payMoneyLayout.setOnClickListener(new TakeOrderButtonListener());

        // Only a confirmed order (payConfirm 1) offers the payment row. Its status reads 确认完成
        // (confirmed), while any other value shows 等待确认 (awaiting confirmation).
        if (payConfirm == 1) {
            payMoneyLayout.setVisibility(View.VISIBLE);
            statusText.setText("确认完成");
        } else {
            payMoneyLayout.setVisibility(View.GONE);
            statusText.setText("等待确认");

        }

    }

    /**
     * BitmapLoader returns a bitmap at once when it has one. Otherwise the loadpic placeholder is
     * shown until ImageLoadCallback sets the bitmap the loader later reports.
     */
    private void loadImage(String url, ImageView imageView) {
        Bitmap bitmap = imageLoader.loadBitmap(url,
                new ImageLoadCallback(this, imageView));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.loadpic);
        }
    }

    /**
     * Dispatches on the id of the tapped view; any id other than the three cases is ignored.
     */
    private class TakeOrderButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkOrderBtn:
                    Intent orderDetailIntent = new Intent(TakeOrder_Success_Activity.this, OrderDetailActivity.class);
                    Bundle orderBundle = new Bundle();
                    // OrderDetailActivity gets the same "Bundle" keys as from the order list, plus
                    // orderSuccess set to true.
                    orderBundle.putString("orderInfo", orderId);
                    orderBundle.putBoolean("orderSuccess", true);
                    orderBundle.putString("ProductType", productType);
                    orderDetailIntent.putExtra("Bundle", orderBundle);
                    TakeOrder_Success_Activity.this.startActivity(orderDetailIntent);
                    break;
                case R.id.checkInsuranceBtn:
                    // Request code 11 is matched in onActivityResult together with RESULT_OK to
                    // mark the insurance details as filled in.
                    Intent insuranceIntent = new Intent(TakeOrder_Success_Activity.this, InsureCommitActivity.class);
                    insuranceIntent.putExtra("AdultCount", adultCount);
                    insuranceIntent.putExtra("ChildCount", childCount);
                    insuranceIntent.putExtra("in_total_count", totalCount);
                    insuranceIntent.putExtra("OrderID", orderId);
                    TakeOrder_Success_Activity.this.startActivityForResult(insuranceIntent, 11);
                    break;
                case R.id.rl_pay_money:
                    Intent orderPayIntent = new Intent(TakeOrder_Success_Activity.this, PayMoneyActivity.class);
                    // Id is sent as an int, so orderId has to hold a plain integer string such as
                    // "1024" for Integer.parseInt.
                    orderPayIntent.putExtra("Id", Integer.parseInt(orderId));
                    orderPayIntent.putExtra("from", "1");
                    // A missing Title only drops that one extra; the rest of the intent is still
                    // sent.
                    try {
                        orderPayIntent.putExtra("Title", orderResult.getString("Title"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    orderPayIntent.putExtra("ProductType", productType);
                    orderPayIntent.putExtra("Total", totalPrice);
                    orderPayIntent.putExtra("Ok", prepayMoney);
                    orderPayIntent.putExtra("Not", unpaidMoney);
                    // Request code 2 is matched in onActivityResult, together with the
                    // AppConfig.payBackResultCode result code.
                    TakeOrder_Success_Activity.this.startActivityForResult(orderPayIntent, 2);
                    break;
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two requests started by this screen are handled here; any other request or
        // result code goes to the base class.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            TextView insuranceStatus = (TextView) findViewById(R.id.insuranceStatus);
            insuranceStatus.setText("已填写保险人信息");
        } else if (requestCode == 2 && resultCode == AppConfig.payBackResultCode) {
            // The returned amounts replace the fields that the pay row sends as Ok and Not, so the
            // next tap on it starts from the updated figures.
            prepayMoney = data.getStringExtra("OkMoney");
            unpaidMoney = data.getStringExtra("NotMoney");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause uses the same page label, so start and end pair up for each visit to this
        // screen.
        AnalysisHelper.onPageStart(this, "下单成功页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPageEnd(this, "下单成功页");
    }
}
