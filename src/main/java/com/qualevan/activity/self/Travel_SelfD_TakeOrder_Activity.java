/*
 * Self-drive package booking form. parseIntent turns the detail screen's extras into a one-row
 * list for the chosen package, then a LoadInsuranceTask thread fetches add-on insurance, and
 * TakeOrderHandler appends those rows, binds TicketTypeAdapter and calls refresh to compute the
 * payable fee. Submitting checks the date, the contact name and the mobile number, sends the user
 * to login when no user id is set, and otherwise posts the order on a worker thread that reports
 * back through handler. apiUrl and request are shared by both network calls, so each call rebuilds
 * them just before sending.
 */
package com.qualevan.activity.self;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.team.order.ShowBillPopup;
import com.qualevan.adapter.TicketTypeAdapter;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.ContactAutoFill;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.ui.callback.Refreshable;
import com.qualevan.ui.common.CommonContactPicker;
import com.qualevan.ui.common.OrderExitAction;
import com.qualevan.util.AppConfig;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Travel_SelfD_TakeOrder_Activity extends Activity implements Refreshable {
    private Travel_SelfD_TakeOrder_Activity self;
    protected static final int MAX_ITEMS = 5;
    private static final int REQUEST_PICK_CONTACT = 2;
    /**
     * Request code for CalendarPickActivity; onActivityResult matches it to read the picked date.
     */
    private static final int REQUEST_PICK_DATE = 1;

    private View headerView, footerView;
    private Rect rect;


    /**
     * Created in initViews and shown by CommonUtils.showProgress before each background call;
     * TakeOrderHandler dismisses it for messages 0 to 3.
     */
    ProgressDialog progressDialog = null;
    private Button bookNowButton = null;// 立即预定按钮

    private String info = null;
    private ListView takeOrderList = null;// 订单列表
    private Map<String, Object> productInfo = null; // 产品信息
    /**
     * Adapter rows are told apart by their "Type" value: "1" is the package row, added first, "0"
     * is the add-on section title, and "2" is an insurance option.
     */
    private List<Map<String, Object>> itemList = null; // 每行预订

    private TextView orderFeeText = null; // 应付款

    private TextView mainTitleText = null;// 行程名称
    private LinearLayout datePickerLayout = null;// 发团日期
    private TextView dateText = null;// 日期
    private TextView contactNameText = null;// 联系人姓名
    private TextView contactNumText = null;// 联系人电话
    private Button contactButton = null;// 从通讯录读取用户信息

    private Button submitButton = null;// 提交按钮
    private TextView purchaseText = null;// 购买须知
    private ImageView customerOpenImg = null; // 购买须知-展开
    private ImageView customerCloseImg = null; // 购买须知-关闭

    private String bookingNotes = null;
    /**
     * Measured line count of the booking notes; it stays null until LineCountTask has run once.
     */
    private Integer lineCount = null;
    private String title = null;
    /**
     * Index of the picked package within the product's DriveType array.
     */
    private Integer chosedId;

    private TicketTypeAdapter adapter = null;
    ParamList request = null;
    String apiUrl = null;
    /**
     * The server's "cause" text from a failed submit, shown by TakeOrderHandler for message 3.
     */
    String errorMessage;

    /**
     * Stays null until the calendar returns a date, and submission is refused while it is null.
     */
    private String planDate = null;
    private String productId = null;
    /**
     * Written by LoadInsuranceTask on its worker thread before it sends message 1, and read only
     * after that message arrives.
     */
    JSONArray insuranceInfo = null;
    /**
     * The "data" object of a successful submit, forwarded as a string to the success screen.
     */
    JSONObject orderData = null;
    /**
     * True when the last submit included at least one selected insurance option.
     */
    Boolean hasInsurance = false;
    private Integer defaultCount = 1;
    private Integer totalPrice = 0;
    /**
     * refresh rebuilds both from zero. includedCount is the sum of Include × num over package
     * rows, and it multiplies both insurance prices and the per-person discount.
     */
    private Integer includedCount = 0;
    /**
     * Per-person discount from the detail screen; a value of 0 or less leaves the discount banner
     * hidden and removes nothing from the fee.
     */
    private int privilegePrice = 0;
    public LinearLayout favourableLayout = null;//菜单优惠布局
    public TextView favourableText = null;//手机预定满减文字说明
    //通讯录选择
    CommonContactPicker contactPicker = new CommonContactPicker();


    // 加载保险的线程
    public Runnable loadInsuranceTask = new LoadInsuranceTask(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order);
        self = this;

        // parseIntent must come before initViews, because initViews reads privilegePrice to decide
        // whether to show the discount banner.
        parseIntent();
        initViews();

        CommonUtils.showProgress(progressDialog, "正在加载数据，请稍候...", false);
        // Insurance is fetched off the UI thread; the list adapter is set only when
        // TakeOrderHandler receives message 1, so on a parse failure the list gets no rows.
        new Thread(loadInsuranceTask).start();
    }

    /**
     * Reads the detail screen's extras. "info" is a JSON array whose first element is the product,
     * and element chosedId of that product's DriveType array becomes the package row. A missing
     * key or a bad index throws JSONException, which is only printed, so fields after the failing
     * step stay unset and itemList may stay null.
     */
    private void parseIntent() {
        Bundle data = null;
        JSONArray tmodels = null;
        try {
            data = this.getIntent().getExtras();
            info = data.getString("info");
            this.chosedId = data.getInt("chosedId");
            this.privilegePrice = data.getInt("PrivilegePrice"); // 手机预定满减价格
            JSONArray list = new JSONArray(info);
            JSONObject data2 = (JSONObject) list.get(0);

            this.bookingNotes = data2.getString("BookingNotes");
            System.out.println("PrivilegePrice2:" + this.privilegePrice);

            title = data2.get("Title").toString();

            tmodels = new JSONArray(data2.get("DriveType").toString());
            this.productId = data2.getString("ID");
            // From here on, data2 is the chosen package, not the product.
            data2 = (JSONObject) tmodels.get(this.chosedId);

            itemList = new ArrayList<Map<String, Object>>();
            productInfo = new HashMap<String, Object>();

            productInfo.put("ID", data2.getInt("PPRODID"));
            productInfo.put("Title", data2.getString("Title"));
            productInfo.put("OriginalPrice", data2.getString("OriginalPrice"));
            productInfo.put("DefaultPrice", data2.getString("DefaultPrice"));
            productInfo.put("Include", data2.getInt("Include"));
            productInfo.put("BookingMin", data2.getInt("BookingMin"));
            productInfo.put("BookingMax", data2.getInt("BookingMax"));
            this.includedCount = data2.getInt("Include");
            // A BookingMin of -1 is treated as no minimum, so the starting quantity is 1; a
            // BookingMin of 2 starts the quantity at 2.
            productInfo.put("num", data2.getInt("BookingMin") == -1 ? 1
                    : data2.getInt("BookingMin"));
            // Type "1" marks the package row for refresh and for the submit task.
            productInfo.put("Type", "1");

            itemList.add(productInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the back icon and the system back key go through OrderExitAction here rather than
     * finishing directly.
     */
    final void confirmExit() {
        new OrderExitAction(this).show2();
    }


    /**
     * Looks up the views and wires the listeners. It runs before the loader thread starts, because
     * bindAdapter, refresh and the handler all use the views found here.
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_header_title);
        title.setText("自驾游预定");

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new BackClickListener(this));

        progressDialog = new ProgressDialog(this);

        bookNowButton = (Button) findViewById(R.id.bt_book_now);
        bookNowButton.setVisibility(View.VISIBLE);
        bookNowButton.setOnClickListener(new ButtonClickListener());

        takeOrderList = (ListView) findViewById(R.id.takeOrderList);

        // 添加头部日期选择
        headerView = getLayoutInflater().inflate(R.layout.activity_ticket_order_header, null, false);

        // The date row sits in the list header; ButtonClickListener tells it apart by the id
        // R.id.datePicker.
        datePickerLayout = (LinearLayout) headerView.findViewById(R.id.datePicker);
        datePickerLayout.setOnClickListener(new ButtonClickListener());
        mainTitleText = (TextView) headerView.findViewById(R.id.mainTitle);
        purchaseText = (TextView) headerView
                .findViewById(R.id.purchaseTextView);
        dateText = (TextView) headerView.findViewById(R.id.dateTextView);

        customerOpenImg = (ImageView) headerView
                .findViewById(R.id.customerOpenClickImg);
        customerCloseImg = (ImageView) headerView
                .findViewById(R.id.customerCloseClickImg);

        footerView = getLayoutInflater().inflate(R.layout.activity_take_order_footer, null, false);
        contactNameText = (TextView) footerView.findViewById(R.id.contactNameET);
        contactNumText = (TextView) footerView.findViewById(R.id.contactNumET);

        favourableLayout = (LinearLayout) headerView.findViewById(R.id.ll_favourable);
        favourableText = (TextView) headerView.findViewById(R.id.favourableTextView);
        // The banner appears only for a positive discount; for example, privilegePrice 20 shows
        // "每人立减20元".
        if (privilegePrice > 0) {
            favourableLayout.setVisibility(View.VISIBLE);
            favourableText.setText("★★手机预订，每人立减" + privilegePrice + "元★★");
        }

        // Fills the contact fields from the logged-in user's profile; ContactAutoFill runs after
        // this and may set the same fields.
        if (PhoneValidator.isLoggedIn()) {
            contactNameText.setText(APP.getInstance().getUserInfo().FullName);
            contactNumText.setText(APP.getInstance().getUserInfo().MT);
        }

        // 联系人从通讯录添加按钮
        contactButton = (Button) footerView.findViewById(R.id.contactBtn);
        contactPicker.setLabel(contactButton);

        // Header and footer are attached here, before bindAdapter sets the adapter, which older
        // ListView versions require.
        takeOrderList.addHeaderView(headerView);
        takeOrderList.addFooterView(footerView);

        orderFeeText = (TextView) findViewById(R.id.order_fee_tv);
        submitButton = (Button) findViewById(R.id.bt_book_now);
        submitButton.setOnClickListener(new ButtonClickListener());

        contactButton.setOnClickListener(new ButtonClickListener());

        // 自动填写联系人和电话
        if (ContactAutoFill.isEnabled()) {
            ContactAutoFill.fill(contactNameText, contactNumText);
        }

        ShowBillPopup.hideBill(this, R.id.show_bill);
    }

    /**
     * Called once the insurance rows are appended. TicketTypeAdapter gets the fee TextView and the
     * discount, and refresh reads the adapter, so it can run only after this method; calling it at
     * the end shows a fee before the first edit.
     */
    public void bindAdapter() {
        adapter = new TicketTypeAdapter(this, takeOrderList, orderFeeText, privilegePrice);
        adapter.setData(itemList);
        takeOrderList.setAdapter(adapter);
        mainTitleText.setText(title);
        purchaseText.setText(bookingNotes);
        refresh();
    }

    /**
     * Points the shared apiUrl and request at the reservation-info query. Product type "13" is the
     * same value that the submit sends and that the success screen receives.
     */
    public void buildRequest() {
        this.apiUrl = ApiUrls.RESERVATION_INFO_URL;
        this.request = new ParamList();
        request.addItem("ProductID", productId);
        request.addItem("ProductTypeID", "13");
    }

    /**
     * Appends a section-title row and then one row per insurance option after the package row, or
     * adds nothing when the list is empty. Each option starts unselected, and refresh and the
     * submit task count only rows whose IsSelected is true. A missing field stops the loop, and
     * the rows added so far are kept.
     */
    final void addInsuranceItems() {
        try {
            buildRequest();
            if (insuranceInfo.length() > 0) {
                Map<String, Object> od;
                od = new HashMap<String, Object>();
                // Type "0" is a title row with no price, so refresh and the submit skip it.
                od.put("Type", "0");
                od.put("title", "附加产品");
                itemList.add(od);
            } else {
                return;
            }
            for (int i = 0; i < insuranceInfo.length(); i++) {
                JSONObject data3 = insuranceInfo.getJSONObject(i);

                Map<String, Object> order = new HashMap<String, Object>();
                order.put("ID", data3.getInt("ID"));
                order.put("InsureID", data3.getInt("InsureID"));
                order.put("InsureTitle", data3.getString("InsureTitle"));
                order.put("InsurePrice", data3.getInt("InsurePrice"));
                order.put("Insureinfo", data3.getString("Insureinfo"));
                order.put("InsuredInfo", data3.getString("InsuredInfo"));
                order.put("Day", data3.getInt("Day"));
                order.put("IsSelected", false);
                order.put("Type", "2");

                itemList.add(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Recomputes the payable fee from the adapter's rows. Package rows add DefaultPrice × num to
     * the total and Include × num to the head count, and each selected insurance row adds
     * InsurePrice times the head count so far, so the package row must come first. The discount
     * per head is then taken off. Example: price 300, num 2, Include 1, one selected 10-yuan
     * option and discount 20 give 600 + 20 = 620, minus 40, so the fee shown is 580.
     */
    @Override
    public void refresh() {
        // Both sums are reset before summing, so repeated calls do not accumulate.
        totalPrice = 0;
        includedCount = 0;
        List<Map<String, Object>> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> order = data.get(i);
            // Prices and quantities are kept as objects and parsed here; a non-numeric value
            // throws NumberFormatException.
            if (order.get("Type").toString().equals("1")) {
                totalPrice += Integer.valueOf(order.get("DefaultPrice")
                        .toString())
                        * Integer.valueOf(order.get("num").toString());
                this.includedCount += Integer.valueOf(order.get("Include")
                        .toString())
                        * Integer.valueOf(order.get("num").toString());

            }
            if (order.get("Type").toString().equals("2")
                    && Boolean.valueOf(order.get("IsSelected").toString())) {
                totalPrice += Integer.valueOf(order.get("InsurePrice")
                        .toString())
                        * this.includedCount;
            }

        }

        // 减掉立减额，剩余应支付款
        if (this.totalPrice - (privilegePrice * this.includedCount) > 0) {
            // A positive remainder is shown as is; otherwise "0" is shown, so the fee never goes
            // negative. For example, a total of 30 with a discount of 20 for 2 people shows 0.
            orderFeeText.setText(String.valueOf(totalPrice - (privilegePrice * this.includedCount)));
        } else {
            orderFeeText.setText("0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // contactPicker sees every result first and fills the name and phone fields when the
        // result is its own.
        contactPicker.onContactResult(requestCode, resultCode, data, self,
                contactNameText, contactNumText);
        switch (requestCode) {
            // The date picker returns the date under "selectData".
            case REQUEST_PICK_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        planDate = bundle.getString("selectData");
                        dateText.setText(planDate);
                    }
                }
                break;

            default:
                break;
        }
        // This checks the result code whatever the request code, so returning from the login
        // screen with AppConfig.loginSubmitResultCode submits the order the user was trying to
        // place.
        if (resultCode == AppConfig.loginSubmitResultCode) {
            CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
            new Thread(new SubmitOrderTask()).start();
        }
    }

    // 提交订单
    class SubmitOrderTask implements Runnable {
        /**
         * Builds the order from the adapter's rows. Father holds one object for the first row, the
         * package, with its ID, the plan date and the quantity, and InsureID lists each selected
         * insurance row. A result of 1 stores data and sends message 2, any other result stores
         * "cause" and sends message 3, and a JSON error sends message 0.
         */
        public void run() {
            try {
                // This overwrites the shared apiUrl and request that buildRequest set for the
                // insurance load.
                apiUrl = ApiUrls.PRODUCT_ORDER_URL;
                request = new ParamList();

                Map<String, Object> order;

                // PPRODID 产品表ID PlanDate 发团日期 AdultCount成人数量
                org.json.JSONArray Father = new org.json.JSONArray();
                JSONObject tmodel = new JSONObject();
                List<Map<String, Object>> items = adapter.getData();
                order = items.get(0);
                tmodel.put("PPRODID", order.get("ID").toString());
                tmodel.put("PlanDate", planDate);
                tmodel.put("AdultCount", order.get("num").toString()); // 预订的数量
                Father.put(tmodel);
                tmodel = null;

                // 附加产品赋值
                org.json.JSONArray insuranceArray = new org.json.JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    Map<String, Object> insurance = items.get(i);
                    if (insurance.get("Type").toString().equals("2")
                            && Boolean.valueOf(insurance.get("IsSelected").toString())) {
                        tmodel = new JSONObject();
                        tmodel.put("InsureID", insurance.get("ID").toString());
                        insuranceArray.put(tmodel);
                        tmodel = null;
                    }
                }
                // InsureID is sent only when at least one option is selected; hasInsurance is kept
                // for the success screen.
                hasInsurance = insuranceArray.length() != 0;
                if (hasInsurance) {
                    request.addItem("InsureID", insuranceArray.toString());
                }
                insuranceArray = null;
                tmodel = null;

                request.addItem("Father", Father.toString());
                request.addItem("ProductID", productId);
                request.addItem("UserName", contactNameText.getText().toString()); // 联系人姓名
                request.addItem("MT", contactNumText.getText().toString()); // 联系人电话
                request.addItem("UID", UserSession.userId); // 用户ID
                request.addItem("ProductType", "13");
                // TotalMoney is the displayed fee, already net of the discount, for example "580";
                // PrivilegePrice is sent separately as the per-person amount.
                request.addItem("TotalMoney", orderFeeText.getText().toString()); // 产品总金额
                request.addItem("PrivilegePrice", String.valueOf(privilegePrice)); // 满减价格

                JSONObject retJson = new JSONObject(HttpPostHelper.sendPost(
                        apiUrl, request));
                // If "result" is missing, getInt throws JSONException, which ends in message 0
                // like a parse failure.
                int result = retJson.getInt("result");
                if (result == 1) {
                    orderData = retJson.getJSONObject("data");

                    handler.sendEmptyMessage(2); // 订单提交成功
                } else {
                    errorMessage = retJson.getString("cause");
                    handler.sendEmptyMessage(3); // 订单提交失败
                }

            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * The handler is created while the activity is constructed on the UI thread, so messages sent
     * from the worker threads are handled on the UI thread.
     */
    Handler handler = new TakeOrderHandler(this);

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the header's back icon.
        confirmExit();
    }

    /**
     * One listener class serves the book button, the date row and the contact button, dispatching
     * on the view id.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_book_now:

                    // The checks run in order and stop at the first failure: date, non-empty name,
                    // mobile number format, then login.
                    if (planDate == null) {
                        Toast.makeText(Travel_SelfD_TakeOrder_Activity.this,
                                "请选择发团日期", Toast.LENGTH_LONG).show();
                        break;
                    }

                    if (contactNameText.getText().toString().equals("")) {
                        Toast.makeText(Travel_SelfD_TakeOrder_Activity.this,
                                "请填写联系人姓名", Toast.LENGTH_LONG).show();
                        break;
                    }

                    if (!PhoneValidator.isMobileNumber(contactNumText.getText().toString())) {
                        Toast.makeText(Travel_SelfD_TakeOrder_Activity.this, "手机号格式不正确",
                                Toast.LENGTH_LONG).show();
                        break;
                    }

                    // A user id of "0" means not logged in. The login screen opens, and the order
                    // is submitted in onActivityResult once login returns
                    // AppConfig.loginSubmitResultCode.
                    if (UserSession.userId.equals("0")) {
                        Intent intent = new Intent(Travel_SelfD_TakeOrder_Activity.this, UserLoginActivity.class);
                        startActivityForResult(intent, 5);
                    } else {
                        CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
                        new Thread(new SubmitOrderTask()).start();

                    }

                    break;

                case R.id.datePicker:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    intent.setClass(Travel_SelfD_TakeOrder_Activity.this,
                            CalendarPickActivity.class);
                    intent.putExtras(bundle);
                    // CalendarPickActivity receives type "1", and its result is read under
                    // REQUEST_PICK_DATE.
                    startActivityForResult(intent, REQUEST_PICK_DATE);
                    break;

                // 从通讯录选取联系人
                case R.id.contactBtn:
                    // The pick result comes back through onActivityResult, where contactPicker
                    // fills the name and phone fields.
                    contactPicker.pickContact(self);
                    break;

            }
        }
    }

    /**
     * Does no background work; it only moves getLineCount to a later turn of the UI thread, since
     * a TextView that has not been laid out reports 0 lines.
     */
    class LineCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Notes longer than 3 lines become collapsible: the expand arrow appears, and the text
            // and both arrows switch between 3 lines and the full count.
            lineCount = purchaseText.getLineCount();
            if (lineCount <= 3) {
                customerOpenImg.setVisibility(View.GONE);
            } else {
                customerOpenImg.setVisibility(View.VISIBLE);
                purchaseText.setOnClickListener(new TextToggleListener());
                customerOpenImg.setOnClickListener(new ImageToggleListener());
                customerCloseImg.setOnClickListener(new ImageToggleListener());
            }
        }
    }

    // 购买须知展开
    private class TextToggleListener implements View.OnClickListener {
        /**
         * A visible open arrow means the notes are collapsed, so a tap expands them to lineCount
         * and swaps the arrows; otherwise it collapses them to 3 lines.
         */
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            if (customerOpenImg.getVisibility() == View.VISIBLE) {
                // lineCount is set before these listeners are attached, so it is never null here.
                tv.setLines(lineCount);
                customerOpenImg.setVisibility(View.GONE);
                customerCloseImg.setVisibility(View.VISIBLE);
            } else {
                tv.setLines(3);
                customerOpenImg.setVisibility(View.VISIBLE);
                customerCloseImg.setVisibility(View.GONE);

            }
        }
    }

    // 添加按钮监听事件
    private class ImageToggleListener implements View.OnClickListener {
        /**
         * Does the same toggle as TextToggleListener, but it is attached to both arrows and acts
         * on purchaseText rather than the clicked view.
         */
        @Override
        public void onClick(View v) {

            if (customerOpenImg.getVisibility() == View.VISIBLE) {
                purchaseText.setLines(lineCount);
                customerOpenImg.setVisibility(View.GONE);
                customerCloseImg.setVisibility(View.VISIBLE);
            } else {
                purchaseText.setLines(3);
                customerOpenImg.setVisibility(View.VISIBLE);
                customerCloseImg.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // TakeOrderHandler also runs this after bindAdapter sets the notes; each run measures
        // again, so the latest run decides whether the arrow shows.
        new LineCountTask().execute();
        AnalysisHelper.onPageStart(this, "自驾游订单页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPageEnd(this, "自驾游订单页");
    }

}
