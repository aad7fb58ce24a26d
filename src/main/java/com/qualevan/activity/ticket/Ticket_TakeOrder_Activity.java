/*
 * Runs the ticket booking screen. It reads the product JSON passed in the "info" extra into one
 * row per ticket type (Type "1"), then appends promotion rows (a Type "0" heading and Type "9"
 * entries) and, once insuranceArray is set, insurance rows (Type "2"). bindAdapter hands these
 * rows to the list, and refresh recomputes the fee shown in orderFeeText from quantities, share
 * cuts, per-person reductions and activity discounts. submitOrder checks login, date, phone and
 * name, then posts the order on a background thread and reports the outcome to takeOrderHandler as
 * message 2, 3 or 0. Several fields are shared between the main thread and these worker threads,
 * among them requestUrl, paramList, items and orderData.
 */
package com.qualevan.activity.ticket;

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
import com.qualevan.ContactAutoFill;
import com.qualevan.R;
import com.qualevan.adapter.TicketTypeAdapter;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.team.order.ShowBillPopup;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.ui.callback.Refreshable;
import com.qualevan.ui.common.CommonContactPicker;
import com.qualevan.ui.common.LoginLauncher;
import com.qualevan.ui.common.OrderExitAction;
import com.qualevan.util.AppConfig;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Refreshable so that other code holding this activity can ask it to recompute the
 * displayed fee through refresh.
 */
public class Ticket_TakeOrder_Activity extends Activity implements Refreshable {
    /**
     * Set first in onCreate so inner listeners and worker classes can reach the activity, where
     * their own `this` would be the inner object.
     */
    Ticket_TakeOrder_Activity self;
    private static final int COUNT_ONE = 1;
    private static final int COUNT_TWO = 2;
    private View headerView;
    private View footerView;
    private Rect rect;
    /**
     * Set true in parseOrderInfo when at least one ticket has a positive CONCPrice whose
     * StartBuyTime has already passed. It gates the activity-promotion rows and sets ConcStatus to
     * "1" in the order request.
     */
    private boolean hasConcValid;
    /**
     * When false, back opens the exit dialog instead of closing the screen. onCreate resets it to
     * false after setup.
     */
    boolean finishOnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        self = this;
        shareChecked = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order);
        // Must run before initViews, because initViews reads privilegePrice to decide whether to
        // show the per-person reduction banner.
        parseOrderInfo();
        initViews();
        CommonUtils.showProgress(progressDialog, "正在加载数据，请稍候...", false);
        // insuranceLoader runs on a plain thread, not the UI thread, so any view updates it causes
        // have to go through a Handler.
        new Thread(insuranceLoader).start();
        finishOnBack=false;
    }

    /**
     * A JSONException stops the whole parse at that point. Tickets already read stay in items, but
     * addPromotionRows is skipped. If "Buy", "Title" or "ID" is missing, items is never created
     * and stays null.
     */
    private void parseOrderInfo() {
        try {
            infoJson = this.getIntent().getStringExtra("info");
            privilegePrice = this.getIntent().getIntExtra("PrivilegePrice", 0);
            // Taken once so that every ticket's StartBuyTime is compared with the same instant.
            Date nowDate = new Date();
            JSONObject json = new JSONObject(infoJson);
            JSONArray array = json.getJSONArray("Ticket");
            buyNotice = json.getString("Buy");
            title = json.get("Title").toString();
            productId = json.getString("ID");
            items = new ArrayList<Map<String, Object>>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                Map<String, Object> objectMap = new HashMap<String, Object>();
                objectMap.put("ID", jo.getInt("ID"));
                objectMap.put("Title", jo.getString("Title"));
                objectMap.put("OriginalPrice", jo.getString("OriginalPrice"));
                objectMap.put("DefaultPrice", jo.getString("DefaultPrice"));
                objectMap.put("Include", jo.getInt("Include"));
                objectMap.put("CutMoney", jo.getInt("CutMoney"));
                objectMap.put("CutType", jo.getInt("CutType"));
                objectMap.put("BookingMin", jo.getInt("BookingMin"));
                objectMap.put("BookingMax", jo.getInt("BookingMax"));
                // Both values are cast directly, so CONCPrice must arrive as a JSON integer and
                // StartBuyTime as a JSON string.
                Integer CONCPrice = (Integer) jo.get("CONCPrice");
                String StartBuyTime = (String) jo.get("StartBuyTime");
                try {
                    // isCONCVald is only stored when CONCPrice is positive and the time parses.
                    // Otherwise the key is absent, and refresh treats an absent key as false.
                    if (CONCPrice > 0) {
                        boolean flag = dateFormat.parse(StartBuyTime)
                                .before(nowDate);
                        objectMap.put("isCONCVald", flag);
                        if (flag) {
                            hasConcValid = true;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                objectMap.put("CONCPrice", CONCPrice);
                objectMap.put("CONCUnit", jo.get("CONCUnit"));
                objectMap.put("ConcTitle", jo.get("ConcTitle"));
                objectMap.put("PhoneNums", jo.get("PhoneNums"));
                objectMap.put("ConcID", jo.get("ConcID"));
                objectMap.put("StartBuyTime", jo.get("StartBuyTime"));
                // Any single ticket with a positive CutMoney is enough to add the share-promotion
                // row later.
                if (jo.getInt("CutMoney") > 0) {
                    hasCutMoney = true;
                }
                // Starts the quantity at BookingMin, or at 1 when BookingMin is -1. For example,
                // BookingMin 2 gives num 2 and BookingMin -1 gives num 1.
                objectMap.put("num", jo.getInt("BookingMin") == -1 ? 1 : jo
                        .getInt("BookingMin"));
                // Only rows marked "1" count as tickets in refresh, in addPromotionRows and in
                // SubmitOrderTask.
                objectMap.put("Type", "1");
                items.add(objectMap);
            }
            // Runs after the loop, so the promotion rows follow every ticket row and can scan
            // them.
            addPromotionRows(items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes through OrderExitAction's dialog unless finishOnBack is true, in which case the
     * screen simply finishes.
     */
    final void handleBack() {
        if(!finishOnBack){
            new OrderExitAction(this).show2();
        }else{
            finish();
        }
    }

    /**
     * Views are looked up in three places: the header inflated here, the footer inflated here, and
     * the activity layout itself. orderFeeText, bookNowButton and listView come from the activity
     * layout.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_header_title)).setText("门票预定");
        ((ImageView) findViewById(R.id.iv_back))
                .setOnClickListener(new TakeOrderClickListener(this));
        progressDialog = new ProgressDialog(this);
        bookNowButton = (Button) findViewById(R.id.bt_book_now);
        bookNowButton.setVisibility(View.VISIBLE);
        bookNowButton.setOnClickListener(new ClickListener());

        listView = (ListView) findViewById(R.id.takeOrderList);
        headerView = getLayoutInflater().inflate(
                R.layout.activity_ticket_order_header, null, false);
        ((TextView) headerView.findViewById(R.id.text_user_title)).setText("人员信息");
        dateLayout = (LinearLayout) headerView.findViewById(R.id.datePicker);
        dateLayout.setOnClickListener(new ClickListener());
        mainTitleText = (TextView) headerView.findViewById(R.id.mainTitle);
        purchaseText = (TextView) headerView
                .findViewById(R.id.purchaseTextView);
        dateText = (TextView) headerView.findViewById(R.id.dateTextView);
        openImage = (ImageView) headerView.findViewById(R.id.customerOpenClickImg);
        closeImage = (ImageView) headerView.findViewById(R.id.customerCloseClickImg);
        footerView = getLayoutInflater().inflate(
                R.layout.activity_take_order_footer, null, false);
        orderFeeText = (TextView) findViewById(R.id.order_fee_tv);
        contactNameText = (TextView) footerView.findViewById(R.id.contactNameET);
        contactPhoneText = (TextView) footerView
                .findViewById(R.id.contactNumET);
        favourableLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_favourable);
        favourableText = (TextView) headerView
                .findViewById(R.id.favourableTextView);
        // With no reduction, the banner keeps the text from its layout.
        if (privilegePrice > 0) {
            favourableText.setText("★★手机预订，每人立减"+privilegePrice+"元★★");
        }
        // Prefills the contact from the logged-in user. ContactAutoFill, called further down, can
        // still overwrite these two fields.
        if (PhoneValidator.isValid()) {
            contactNameText.setText(APP.getInstance().getUserInfo().FullName);
            contactPhoneText.setText(APP.getInstance().getUserInfo().MT);
        }
        contactButton = (Button) footerView.findViewById(R.id.contactBtn);
        contactButton.setOnClickListener(new ClickListener());
        contactPicker.setLabel(contactButton);
        // Header and footer are added before any adapter is set in bindAdapter, which older
        // ListView versions require.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        if (ContactAutoFill.isAutoFillEnabled()) {
            ContactAutoFill.fill(contactNameText, contactPhoneText);
        }
        ShowBillPopup.hideBill(this,R.id.show_bill);
    }

    /**
     * One listener type serves the contact button, the date row and the book button, and
     * dispatches on view id.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contactBtn:{
                    contactPicker.pickContact(self);
                    break;
                }
                // Request code 1 is matched in onActivityResult, which reads the chosen date from
                // "selectData".
                case R.id.datePicker:
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    intent.setClass(Ticket_TakeOrder_Activity.this,
                            CalendarPickActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.bt_book_now:
                    submitOrder();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The checks run in a fixed order, and only the first failing one shows its message. A
     * logged-out user is sent to login with the entered phone number. If login returns
     * AppConfig.loginSubmitResultCode, onActivityResult submits the order directly.
     */
    private void submitOrder() {
        if (!UserSession.isLoggedIn()) {
            LoginLauncher.launchLoginForResult(self, contactPhoneText.getText().toString(), true);
        } else if (planDate == null) {
            Toast.makeText(this, "请选择发团日期", Toast.LENGTH_LONG).show();
        } else if (!PhoneValidator.isValidNumber(contactPhoneText
                .getText().toString())) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
        } else if (contactNameText.getText().toString().equals("")) {
            Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_LONG).show();
        } else {
            CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
            // The network post runs off the main thread. Its result comes back as a message to
            // takeOrderHandler.
            new Thread(new SubmitOrderTask()).start();
        }
    }

    /**
     * Created along with the activity and started in onCreate. It is public so the loader can be
     * referenced from outside.
     */
    public Runnable insuranceLoader = new InsuranceLoader(this);

    /**
     * refresh runs right after binding, so the fee reflects the initial num values before the user
     * changes anything.
     */
    public void bindAdapter() {
        ticketAdapter = new TicketTypeAdapter(this, listView, orderFeeText,
                privilegePrice);
        ticketAdapter.setShareListener(new ShareListener(this));
        ticketAdapter.setData(items);
        listView.setAdapter(ticketAdapter);
        mainTitleText.setText(title);
        purchaseText.setText(buyNotice);
        refresh();

    }

    /**
     * Stores the reservation-info request in the shared requestUrl and paramList fields.
     * addInsuranceRows calls it, and SubmitOrderTask later overwrites both fields.
     */
    public void prepareRequest() {
        requestUrl = ApiUrls.RESERVATION_INFO_URL;
        paramList = new ParamList();
        paramList.addItem("ProductID", productId);
        paramList.addItem("ProductTypeID", "3");
    }

    /**
     * Appends a heading plus one Type "9" row per promotion kind: the per-person reduction, the
     * share cut, and one row for each active ticket activity.
     */
    public void addPromotionRows(List<Map<String, Object>> rows) {
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;// 表示只有第一次才附加新的item,防止重复
        // Nothing, not even the heading, is added when there is no reduction, no share cut and no
        // active activity price.
        if (privilegePrice > 0 || hasCutMoney || hasConcValid) {
            Map<String, Object> objectMap = new HashMap<String, Object>();
            objectMap.put("title", "优惠信息");
            objectMap.put("Type", "0");
            if (rows.size() > 0) {
                rows.add(objectMap);
            } else {
                rows.add(objectMap);
            }

            // 有立减
            if (privilegePrice > 0) {
                objectMap = new HashMap<String, Object>();
                objectMap.put("title", "立减优惠");
                objectMap.put("description", "手机预订，每位游客立减"
                        + privilegePrice + "元");
                objectMap.put("price", String.valueOf(privilegePrice));
                objectMap.put("unit", "人");
                objectMap.put("mustLogin", "0");
                objectMap.put("Type", "9");
                rows.add(objectMap);
            }
            // 分享优惠 最大
            if (hasCutMoney) {

                objectMap = new HashMap<String, Object>();
                objectMap.put("title", "分享最高再优惠");
                String description = "";
                int max = 0;
                boolean flag = false;
                // Only ticket rows with a positive CutMoney are listed, and max keeps the largest
                // cut. For tickets A with 5 and B with 10, the description has two lines and the
                // price is "10".
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).get("Type").toString().equals("1")) {
                        if (Integer.parseInt(rows.get(i).get("CutMoney")
                                .toString()) > 0) {
                            flag = true;
                            description += rows.get(i).get("Title").toString()
                                    + "　　"
                                    + "每位游客可再优惠"
                                    + rows.get(i).get("CutMoney").toString()
                                    + "元" + "\n";
                            max = max < Integer.parseInt(rows.get(i)
                                    .get("CutMoney").toString()) ? Integer
                                    .parseInt(rows.get(i).get("CutMoney")
                                            .toString()) : max;
                        }
                    }
                }
                // When at least one ticket matched, the final newline is trimmed. For example
                // "A…5元\nB…10元\n" becomes "A…5元\nB…10元".
                objectMap
                        .put("description",
                                "动动手指，点击此处，把福利信息分享给朋友，即可获得分享活动特定门票每位游客再优惠!\n可获得优惠的门票类型如下:\n"
                                        + (flag ? description.substring(0,
                                        description.length() - 1)
                                        : description));
                objectMap.put("price", String.valueOf(max));
                objectMap.put("unit", "人");
                objectMap.put("mustLogin", "0");
                objectMap.put("Type", "9");
                rows.add(objectMap);
            }
            // 活动优惠，循环
            try {
                // Iterates over a copy because the loop appends to rows. Adding to the list being
                // walked by for-each would throw ConcurrentModificationException.
                for (Map<String, Object> objectMap2 : new ArrayList<Map<String, Object>>(rows)) {
                    Integer CONCPrice = (Integer) objectMap2.get("CONCPrice");
                    // The heading and promotion rows added above carry no CONCPrice.
                    if (CONCPrice != null && CONCPrice > 0) {
                        if (Boolean.valueOf(objectMap2.get("isCONCVald")
                                .toString())) {
                            String title = objectMap2.get("Title").toString();
                            String ConcTitle = (String) objectMap2
                                    .get("ConcTitle");
                            int PhoneNums = (Integer) objectMap2
                                    .get("PhoneNums");
                            Integer CONCUnit = (Integer) objectMap2
                                    .get("CONCUnit");
                            String unit = "";
                            String description = null;
                            // CONCUnit 1 means a discount per adult and 2 means a discount per
                            // order. Any other unit leaves unit empty and description null in the
                            // added row.
                            if (CONCUnit == 1) {
                                unit = "成人";
                                description = title + ":"
                                        + ConcTitle + "每位成人游客可再优惠" + CONCPrice
                                        + "元\n";
                                description += "活动优惠产品当前最多只能订" + PhoneNums
                                        + "份";
                            } else if (CONCUnit == 2) {
                                unit = "订单";
                                description = title + ":"
                                        + ConcTitle + "每个订单可再优惠" + CONCPrice
                                        + "元\n";
                                description += "活动优惠产品当前最多只能订" + PhoneNums
                                        + "份";
                            }
                            objectMap = new HashMap<String, Object>();
                            objectMap.put("title", ConcTitle);
                            objectMap.put("description", description);
                            objectMap.put("price", String.valueOf(CONCPrice));
                            objectMap.put("unit", unit);
                            objectMap.put("mustLogin", "0");
                            objectMap.put("Type", "9");
                            rows.add(objectMap);
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds an "附加产品" heading and one Type "2" row per insurance entry, each starting unselected.
     * insuranceArray must already hold the loaded entries. An empty array adds nothing.
     */
    final void addInsuranceRows() {
        prepareRequest();
        try {
            if (insuranceArray.length() > 0) {
                Map<String, Object> objectMap = new HashMap<String, Object>();
                objectMap.put("Type", "0");
                objectMap.put("title", "附加产品");
                items.add(objectMap);
                for (int i = 0; i < insuranceArray.length(); i++) {
                    JSONObject jo = insuranceArray.getJSONObject(i);
                    objectMap = new HashMap<String, Object>();
                    objectMap.put("ID", jo.getInt("ID"));
                    objectMap.put("InsureID", jo.getInt("InsureID"));
                    objectMap.put("InsureTitle", jo.getString("InsureTitle"));
                    objectMap.put("InsurePrice", jo.getInt("InsurePrice"));
                    objectMap.put("Insureinfo", jo.getString("Insureinfo"));
                    objectMap.put("Day", jo.getInt("Day"));
                    objectMap.put("IsSelected", false);
                    objectMap.put("Type", "2");
                    items.add(objectMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 手机预定优惠每人立减
    private Integer privilegePrice = 0;

    /**
     * Example: one ticket with DefaultPrice 100, CutMoney 10, num 2 and Include 1, with
     * shareChecked on, gives (100-10)*2=180 and totalCount 2. A selected insurance priced 5 adds
     * 5*2=10, making 190. A privilegePrice of 3 removes 6, leaving 184. A per-adult activity price
     * of 20 with PhoneNums 1 removes 20, so 164 is shown.
     */
    @Override
    public void refresh() {
        totalPrice = 0;
        totalCount = 0;
        List<Map<String, Object>> dataSource = ticketAdapter.getData();
        for (int i = 0; i < dataSource.size(); i++) {
            Map map = dataSource.get(i);
            if (map.get("Type").toString().equals("1")) {
                if (shareChecked) {
                    totalPrice += (Integer.valueOf(map.get("DefaultPrice")
                            .toString())
                            - Integer.valueOf(map.get("CutMoney").toString()))
                            * Integer.valueOf(map.get("num").toString());
                } else {
                    totalPrice += Integer.valueOf(map.get("DefaultPrice")
                            .toString())
                            * Integer.valueOf(map.get("num").toString());
                }
                totalCount += Integer.valueOf(map.get("Include").toString())
                        * Integer.valueOf(map.get("num").toString());
            }
        }
        // Runs as a second pass because each insurance is charged per person, which needs
        // totalCount to be complete.
        for (int i = 0; i < dataSource.size(); i++) {
            Map map = dataSource.get(i);
            if (map.get("Type").toString().equals("2")
                    && Boolean.valueOf(map.get("IsSelected").toString())) {
                totalPrice += Integer.valueOf(map.get("InsurePrice").toString())
                        * totalCount;
            }
        }

        // Clamped at zero before the activity discounts. The displayed value is clamped at zero
        // again at the end.
        Integer realTotalPrice = totalPrice - privilegePrice * totalCount > 0 ? totalPrice
                - privilegePrice * totalCount
                : 0;

        Boolean isConcVald;
        Integer concPrice, concUnit, phoneNums, num;
        for (Map<String, Object> objectMap2 : dataSource) {
            isConcVald = objectMap2.get("isCONCVald") == null ? false :
                    Boolean.valueOf(objectMap2.get("isCONCVald").toString());
            if (isConcVald) {
                concPrice = (Integer) objectMap2
                        .get("CONCPrice");
                concUnit = (Integer) objectMap2
                        .get("CONCUnit");
                phoneNums = (Integer) objectMap2
                        .get("PhoneNums");
                LogUtil.d("PhoneNums="+phoneNums);
                num = (Integer) objectMap2.get("num");
                if (concPrice > 0) {
                    // The per-adult discount applies to at most PhoneNums tickets. With num 5 and
                    // PhoneNums 2, only two are discounted. The per-order discount applies once,
                    // whatever num is.
                    if (concUnit == 1) {
                        if (num > phoneNums) {
                            realTotalPrice = realTotalPrice - concPrice
                                    * phoneNums;
                        } else {
                            realTotalPrice = realTotalPrice - concPrice * num;
                        }
                    } else if (concUnit == 2) {
                        realTotalPrice = realTotalPrice - concPrice;
                    }
                }
            }
        }
        orderFeeText.setText(String.valueOf(realTotalPrice > 0 ? realTotalPrice
                : 0));
    }

    // 是否使用优惠
    public boolean shareChecked = false;
    /**
     * Makes addPromotionRows run only once, even if it is called again.
     */
    public boolean dataLoaded = false;
    public LinearLayout favourableLayout = null;
    public TextView favourableText = null;
    public boolean hasCutMoney = false;
    /**
     * Parses StartBuyTime. As a field initializer, it exists before onCreate calls parseOrderInfo.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    CommonContactPicker contactPicker = new CommonContactPicker();
    private TextView dateText;

    // 文本框行数，用于控制展开还是收回
    private Integer lineCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The contact picker sees every result first and applies only those that belong to it.
        contactPicker.onContactResult(requestCode, resultCode, data, self, contactNameText, contactPhoneText);
        switch (requestCode) {
            // Request code 1 comes from the date-picker launch in ClickListener. Cancelling leaves
            // planDate unchanged.
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        planDate = extras.getString("selectData");
                        dateText.setText(planDate);
                    }
                }
                break;
        }

        // Any result carrying AppConfig.loginSubmitResultCode submits the order at once, whatever the request
        // code. It skips the checks in submitOrder.
        if (resultCode == AppConfig.loginSubmitResultCode) {
            CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
            new Thread(new SubmitOrderTask()).start();
        }

        // Runs after the submission check, so login results can still fill the contact fields.
        LoginLauncher.handleLoginResult(requestCode, resultCode, data, contactNameText, contactPhoneText);
    }

    // 悬浮小订单变量
    private Integer totalPrice = 0;
    private Integer totalCount = 0;
    // 提交请求用数据，提交前由prepareRequest或提交订单任务初始化
    ParamList paramList = null;
    String requestUrl = null;
    private String planDate = null;
    private String productId = null;
    /**
     * Must be assigned before addInsuranceRows runs. SubmitOrderTask declares a local of the same
     * name, so it leaves this field untouched.
     */
    JSONArray insuranceArray = null;
    /**
     * Holds the "data" object of a successful order response. It is set before message 2 is sent.
     */
    JSONObject orderData = null;
    Boolean hasInsurance = false;
    ProgressDialog progressDialog = null;
    private String infoJson = null;
    private ListView listView = null;
    private List<Map<String, Object>> items = null;
    private TextView orderFeeText = null;
    private TextView mainTitleText = null;
    private LinearLayout dateLayout = null;
    private TextView contactNameText = null;
    private TextView contactPhoneText = null;
    private Button contactButton = null;
    private Button bookNowButton = null;
    private TextView purchaseText = null;
    private ImageView openImage = null;// 购买信息展开
    private ImageView closeImage = null;// 购买信息合上
    private String buyNotice = null;
    TicketTypeAdapter ticketAdapter = null;

    private String title = null;

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty background step delays reading the line count until a later main-thread
        // callback, because getLineCount reports 0 until the text has been laid out.
        new LineCountTask().execute();
        AnalysisHelper.onPageStart(this, "门票订单页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPageEnd(this, "门票订单页");
    }

    class LineCountTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            lineCount = purchaseText.getLineCount();
            // Text of three lines or fewer gets no toggle. Longer text shows the expand arrow and
            // gets click listeners, which are attached again on every resume.
            if (lineCount <= 3) {
                openImage.setVisibility(View.GONE);
            } else {
                openImage.setVisibility(View.VISIBLE);
                purchaseText.setOnClickListener(new DescriptionToggleListener());
                openImage.setOnClickListener(new BookingToggleListener());
                closeImage.setOnClickListener(new BookingToggleListener());
            }
        }
    }

    /**
     * Uses openImage's visibility as the expanded or collapsed state. Clicking expands the text to
     * lineCount lines or collapses it back to 3.
     */
    private class DescriptionToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TextView descriptionText = (TextView) v;
            if (openImage.getVisibility() == View.VISIBLE) {
                descriptionText.setLines(lineCount);
                openImage.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setLines(3);
                openImage.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works like DescriptionToggleListener, but always resizes purchaseText, whichever arrow image
     * was clicked.
     */
    private class BookingToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (openImage.getVisibility() == View.VISIBLE) {
                purchaseText.setLines(lineCount);
                openImage.setVisibility(View.GONE);
                closeImage.setVisibility(View.VISIBLE);
            } else {
                purchaseText.setLines(3);
                openImage.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the "Father" array of {PPRODID, PlanDate, AdultCount} from the ticket rows and an
     * InsureID array from the selected insurance rows. TotalMoney is the fee text currently shown,
     * so it matches the last refresh.
     */
    class SubmitOrderTask implements Runnable {

        @Override
        public void run() {
            try {
                requestUrl = ApiUrls.PRODUCT_ORDER_URL;
                paramList = new ParamList();
                JSONArray jsonArray = new JSONArray();
                List<Map<String, Object>> list = ticketAdapter.getData();
                Map<String, Object> objectMap = null;
                for (int i = 0; i < list.size(); i++) {
                    objectMap = list.get(i);
                    if (objectMap.get("Type").toString().equals("1")) {
                        JSONObject object = new JSONObject();
                        object.put("PPRODID", objectMap.get("ID").toString());
                        object.put("PlanDate", planDate);
                        object.put("AdultCount", objectMap.get("num")
                                .toString());
                        jsonArray.put(object);
                    }
                }
                JSONArray insuranceArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    objectMap = list.get(i);
                    if (objectMap.get("Type").toString().equals("2")
                            && Boolean.valueOf(objectMap.get("IsSelected")
                            .toString())) {
                        JSONObject object = new JSONObject();
                        object.put("InsureID", objectMap.get("ID").toString());
                        insuranceArray.put(object);
                    }
                }
                // InsureID is only sent when at least one insurance row is selected, and
                // hasInsurance records which case applied.
                if (insuranceArray.length() != 0) {
                    hasInsurance = true;
                    paramList.addItem("InsureID", insuranceArray.toString());
                } else {
                    hasInsurance = false;
                }
                paramList.addItem("Father", jsonArray.toString());
                paramList.addItem("ProductID", productId);
                paramList.addItem("UserName", contactNameText.getText()
                        .toString());
                paramList.addItem("MT", contactPhoneText.getText().toString());
                paramList.addItem("UID", UserSession.userId);
                paramList.addItem("ProductType", "3");
                paramList.addItem("TotalMoney", orderFeeText.getText()
                        .toString());
                paramList.addItem("Share", shareChecked ? "1" : "0");
                if (hasConcValid) {
                    paramList.addItem("ConcStatus", "1");
                } else {
                    paramList.addItem("ConcStatus", "0");
                }
                paramList.addItem("PrivilegePrice",
                        String.valueOf(privilegePrice));
                LogUtil.d("value", paramList.getItems());
                String result = HttpPostHelper.sendPost(requestUrl, paramList);
                JSONObject repJson = new JSONObject(result);

                // A "result" of 1 sends message 2 with orderData filled in, any other value sends
                // 3, and a JSON failure while building or parsing sends 0.
                if (repJson.getInt("result") == 1) {
                    orderData = repJson.getJSONObject("data");
                    takeOrderHandler.sendEmptyMessage(2);
                } else {
                    System.out.println(repJson.getString("cause"));
                    takeOrderHandler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                takeOrderHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Both handlers receive the activity and are created with it. takeOrderHandler handles the
     * submit outcomes 0, 2 and 3.
     */
    Handler refreshHandler = new RefreshHandler(this);
    Handler takeOrderHandler = new TakeOrderHandler(this);
}
