/*
 * Builds the booking screen for a free-travel product from the JSON passed in the Intent extra
 * "Buy". Traffic, hotel and add-on sections, plus insurance rows appended later, are flattened
 * into one list of maps tagged by "type". A ListView shows that list between a header (title,
 * notice, start date, adult and child counters) and a footer (contact name and phone). Counter
 * clicks push the counts to the adapter and recompute the total shown in orderFeeText. Booking
 * validates the form, may detour through login, then posts the order on a worker thread and
 * reports back to the Handler with message codes.
 */
package com.qualevan.activity.free;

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
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.team.order.ShowBillPopup;
import com.qualevan.adapter.TravelOrderAdapter;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpPostHelper;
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

/**
 * 自由行：报名页面
 */
public class Travel_Free_TakeOrder_Activity extends Activity {
    //时间选择
    private final static int REQUEST_PICK_DATE = 1;
    //登录状态
    protected static final int REQUEST_LOGIN = 5;
    /**
     * Created in initViews and reused for both the loading and the submitting progress messages.
     */
    ProgressDialog progressDialog = null;
    private Button bookNowButton = null;
    private ListView orderListView = null;
    private View headerView;
    private View footerView;
    private Rect displayRect;
    /**
     * Flat rows shared by the adapter, updateTotalPrice and SubmitOrderRunnable; "type" is "0" for
     * a section title, "1" traffic, "2" hotel, "3" add-on and "4" insurance.
     */
    private List<Map<String, Object>> items = null;
    private TextView orderFeeText = null;
    private TextView titleText = null; //标题
    private TextView dateText = null; //时间选择
    private TextView contactNameText = null; //联系人
    private TextView contactPhoneText = null; //电话
    private Button contactButton = null; // 选联系人按钮
    private TextView purchaseText = null; //预定说明
    private ImageView customerOpenImg = null; //打开
    private ImageView customerCloseImg = null; //关闭
    private TextView adultCountText = null; //成人数量
    private ImageView adultDecreaseBtn = null; //成人递减
    private ImageView adultIncreaseBtn = null; //成人递增
    private TextView childCountText = null; //儿童数量
    private ImageView childDecreaseBtn = null; //儿童递减
    private ImageView childIncreaseBtn = null; //儿童递增
    private String warmPrompt = null; //提示消息
    /**
     * Set by LineCountTask and used by ExpandClickListener to restore the notice to its full
     * height.
     */
    private Integer lineCount = null; //行数
    private String webTitle = null; //产品标题
    private TravelOrderAdapter adapter = null; //ListView适配器
    /**
     * request and requestUrl are reused by the insurance setup and by order submission, each
     * overwriting the other's values.
     */
    ParamList request = null;
    String requestUrl = null;
    private String startDate = null; // 报名时间
    /**
     * The PPRODID sent in the Father entry; a date chosen in onActivityResult replaces it, so the
     * submitted value follows the chosen date.
     */
    private String productId;//产品PPRODID
    /**
     * The product ID sent as ProductID, both for insurance and for the order.
     */
    private String productIdValue;//产品ID
    /**
     * Read by loadInsurance without a null check, so it must be assigned before that method runs.
     */
    JSONArray insuranceArray = null;
    /**
     * Holds the "data" object of a successful order response, just before message 2 is sent.
     */
    JSONObject orderData = null;
    Boolean hasInsurance = false;
    /**
     * Default counts of one adult and no children hold only if parsing fails before the Father
     * entry is read.
     */
    private Integer childCount = 0; //儿童数量
    private Integer adultCount = 1; //成人数量
    private Double totalPrice = 0.0; //总价格
    /**
     * Read from the key "IsSingeOrder", passed to the adapter with every count change and sent
     * back unchanged on submit.
     */
    private int isSingleOrder = 0;
    private int orderPlane = 0;
    private String fatherJson = null;
    private String dateTime;
    /**
     * Discount per adult; it is subtracted from the total once for each adult.
     */
    public int privilegePrice = 0;//优惠价
    public LinearLayout favourableLayout = null;
    public TextView favourableText = null;
    CommonContactPicker contactHelper = new CommonContactPicker();
    /**
     * Started on a plain thread in onCreate.
     */
    public Runnable loadDataRunnable = new TakeOrderInsuranceRunnable(this);
    /**
     * SubmitOrderRunnable reports here with message 2 on success, 3 when the server result is not
     * 1, and 0 on a JSON error.
     */
    Handler handler = new TakeOrderHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order);
        // Must run before initViews, which reads privilegePrice to decide whether to show the
        // discount banner.
        readIntentExtras(); //读取Intent
        initViews(); //初始化
        //--->加载数据
        CommonUtils.showProgress(progressDialog, "正在加载数据，请稍候...", false);
        // The adapter is created later in initAdapter; CountClickListener and updateTotalPrice
        // both depend on it.
        new Thread(loadDataRunnable).start();
    }

    /**
     * 读取Intent中的内容
     */
    private void readIntentExtras() {
        // A single try covers the whole parse, so the first JSONException stops all remaining
        // fields; for example, a missing "Meal" key throws before any section is added, leaving
        // items empty with one adult and no children.
        try {
            items = new ArrayList<>();
            String jsonStr = getIntent().getStringExtra("Buy");
            privilegePrice = getIntent().getIntExtra("PrivilegePrice", 0);//优惠价格
            dateTime = getIntent().getStringExtra("strDateTime");
            JSONObject jsonObject = new JSONObject(jsonStr);
            isSingleOrder = jsonObject.getInt("IsSingeOrder");
            JSONArray jaTraffic = jsonObject.getJSONArray("Traffic");
            JSONArray jaHotel = jsonObject.getJSONArray("Hotel");
            JSONArray jaMeal = jsonObject.getJSONArray("Meal");
            System.out.println("jaMeal:" + jaMeal.toString());
            // Each section gets its type "0" title row first, and only when the array is
            // non-empty.
            if (jaTraffic.length() > 0) {
                Map<String, Object> title = new HashMap<>();
                title.put("title", "机票信息");
                title.put("type", "0");
                items.add(title);
                for (int i = 0; i < jaTraffic.length(); i++) {
                    JSONObject jo = jaTraffic.getJSONObject(i);
                    Map<String, Object> item = new HashMap<>();
                    item.put("ID", jo.get("ID"));
                    item.put("PPRODID", jo.get("PPRODID"));
                    item.put("DefaultPrice", jo.get("DefaultPrice"));
                    item.put("ChildPrice", jo.get("ChildPrice"));
                    item.put("TrifficMode", jo.get("TrifficMode"));
                    item.put("PostponeDay", jo.get("PostponeDay"));
                    item.put("BeginPlace", jo.get("BeginPlace"));
                    item.put("ArrivePlace", jo.get("ArrivePlace"));
                    item.put("type", "1");
                    items.add(item);
                }
            }
            if (jaHotel.length() > 0) {
                Map<String, Object> title = new HashMap<>();
                title.put("title", "酒店信息");
                title.put("type", "0");
                items.add(title);
                // hasTitle marks the first hotel of each run of equal FatherID values; FatherIDs
                // 7, 7, 9 give true, false, true, and 7, 9, 7 give true, true, true.
                String fatherID = "0";
                for (int i = 0; i < jaHotel.length(); i++) {
                    JSONObject jo = jaHotel.getJSONObject(i);
                    Map<String, Object> item = new HashMap<>();
                    item.put("ID", jo.get("ID"));
                    item.put("PPRODID", jo.get("PPRODID"));
                    item.put("DefaultPrice", jo.get("DefaultPrice"));
                    item.put("PPROD1Title", jo.get("PPROD1Title"));
                    item.put("num", jo.get("num"));
                    if (!jo.get("FatherID").toString().equals(fatherID)) {
                        item.put("hasTitle", true);
                        fatherID = jo.get("FatherID").toString();
                    } else {
                        item.put("hasTitle", false);
                    }
                    item.put("StayNums", jo.get("StayNums"));
                    item.put("FatherID", jo.get("FatherID"));
                    item.put("FatherTitle", jo.get("FatherTitle"));
                    item.put("type", "2");
                    items.add(item);
                }
                System.out.println(items.toString());
            }
            if (jaMeal.length() > 0) {
                Map<String, Object> title = new HashMap<>();
                title.put("title", "附加产品");
                title.put("type", "0");
                items.add(title);
                for (int i = 0; i < jaMeal.length(); i++) {
                    JSONObject jo = jaMeal.getJSONObject(i);
                    Map<String, Object> item = new HashMap<>();
                    item.put("ID", jo.get("ID"));
                    item.put("DefaultPrice", jo.get("DefaultPrice"));
                    item.put("Title", jo.get("Title"));
                    System.out.println(jo.toString());
                    item.put("IsForbid", jo.get("IsForbid"));
                    item.put("PackageCount", jo.get("PackageCount"));
                    item.put("num", jo.get("num"));
                    item.put("type", "3");
                    items.add(item);
                }
            }
            // These header fields are read after the sections, so a failure in a section leaves
            // them null.
            orderPlane = jsonObject.getInt("orderPlane");
            warmPrompt = jsonObject.getString("WarmPrompt");
            webTitle = jsonObject.get("WebTitle").toString();
            productIdValue = jsonObject.getString("ID");
            productId = jsonObject.getString("PPRODID");
            JSONArray jaFather = jsonObject.getJSONArray("Father");
            // Only the first Father entry is used; it supplies the counts and the start date, and
            // an empty array throws, leaving the defaults in place.
            JSONObject joFather = jaFather.getJSONObject(0);
            adultCount = joFather.getInt("AdultCount");
            childCount = joFather.getInt("ChildCount");
            startDate = joFather.getString("StartTime");
            // The raw Father array is kept as a string.
            fatherJson = jsonObject.getJSONArray("Father").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消操作
     */
    final void confirmExit() {
        // Back presses come here through onBackPressed rather than closing the screen directly.
        final OrderExitAction exit = new OrderExitAction(this);
        exit.show2();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText("自由行预定");
        //返回键
        ImageView headerBackImg = (ImageView) findViewById(R.id.iv_back);
        // The header back arrow uses its own listener, separate from onBackPressed.
        headerBackImg.setOnClickListener(new TakeOrderClickListener(this));

        progressDialog = new ProgressDialog(this);

        bookNowButton = (Button) findViewById(R.id.bt_book_now);
        bookNowButton.setVisibility(View.VISIBLE);
        // A single ButtonClickListener class serves book-now, the date row and the contact button,
        // and it dispatches on the clicked view's ID.
        bookNowButton.setOnClickListener(new ButtonClickListener());

        /***************************** 订单页面 ****************************/

        orderListView = (ListView) findViewById(R.id.takeOrderList);
        //信息集合
        headerView = getLayoutInflater().inflate(R.layout.activity_self_order_header, null, false);
        // The date row lives in the inflated header, so it is looked up on headerView and not on
        // the activity.
        LinearLayout datePicker = (LinearLayout) headerView.findViewById(R.id.datePicker);
        datePicker.setOnClickListener(new ButtonClickListener());

        /*************** Header ************************/
        //标题
        titleText = (TextView) headerView.findViewById(R.id.mainTitle);
        //预定说明
        purchaseText = (TextView) headerView.findViewById(R.id.purchaseTextView);
        //发团日期
        dateText = (TextView) headerView.findViewById(R.id.dateTextView);
        // 模块说明的 展开、收起 按钮
        customerOpenImg = (ImageView) headerView.findViewById(R.id.customerOpenClickImg);
        customerCloseImg = (ImageView) headerView.findViewById(R.id.customerCloseClickImg);
        //成人数量
        adultCountText = (TextView) headerView.findViewById(R.id.tv_adult_quantity);
        adultDecreaseBtn = (ImageView) headerView.findViewById(R.id.bt_adult_decrease);
        // Each counter button gets its own CountClickListener, which tells the buttons apart by
        // view ID.
        adultDecreaseBtn.setOnClickListener(new CountClickListener());
        adultIncreaseBtn = (ImageView) headerView.findViewById(R.id.bt_adult_increase);
        adultIncreaseBtn.setOnClickListener(new CountClickListener());
        //儿童数量
        childCountText = (TextView) headerView.findViewById(R.id.tv_child_quantity);
        childDecreaseBtn = (ImageView) headerView.findViewById(R.id.bt_child_decrease);
        childDecreaseBtn.setOnClickListener(new CountClickListener());
        childIncreaseBtn = (ImageView) headerView.findViewById(R.id.bt_child_increase);
        childIncreaseBtn.setOnClickListener(new CountClickListener());
        /*************** Footer ************************/
        footerView = getLayoutInflater().inflate(R.layout.activity_take_order_footer, null, false);
        // 联系人
        contactNameText = (TextView) footerView.findViewById(R.id.contactNameET);
        // 联系号码
        contactPhoneText = (TextView) footerView.findViewById(R.id.contactNumET);
        //优惠信息
        favourableLayout = (LinearLayout) headerView.findViewById(R.id.ll_favourable);
        favourableText = (TextView) headerView.findViewById(R.id.favourableTextView);
        // The banner shows only for a positive discount; privilegePrice has already been filled by
        // readIntentExtras.
        if (privilegePrice > 0) {
            favourableLayout.setVisibility(View.VISIBLE);
            favourableText.setText("★★手机预订，每位成人立减" + privilegePrice + "元★★");
        } else {
            favourableLayout.setVisibility(View.GONE);
        }

        //已登录时填入用户的姓名和手机号
        if(PhoneValidator.isLoggedIn()){
            // The logged-in user's name and mobile number prefill the contact fields, which the
            // user can still edit.
            contactNameText.setText(APP.getInstance().getUserInfo().FullName);
            contactPhoneText.setText(APP.getInstance().getUserInfo().MT);
        }

        /*************** 联系人  ********************/
        // 联系人按钮
        contactButton = (Button) footerView.findViewById(R.id.contactBtn);
        contactButton.setOnClickListener(new ButtonClickListener());
        orderFeeText = (TextView) findViewById(R.id.order_fee_tv);

        /*************** List ********************/
        orderListView.addHeaderView(headerView);
        orderListView.addFooterView(footerView);

        if(ContactAutoFill.isEnabled())
        {
            // Runs after the logged-in prefill, so whatever it writes replaces those values.
            ContactAutoFill.fill(contactNameText,contactPhoneText);
        }

        /**
         * 不让发票显示
         */
        ShowBillPopup.hideBill(this, R.id.show_bill);

        /**
         * 隐藏时间选择图标
         */
        findViewById(R.id.date_img).setVisibility(View.GONE);
        // The contact button is handed to contactHelper, which later fills the name and phone
        // fields in onActivityResult.
        contactHelper.setLabel(contactButton);
    }

    /**
     * 更新Adapter
     */
    public void initAdapter() {
        //订单Adapter
        adapter = new TravelOrderAdapter(Travel_Free_TakeOrder_Activity.this, orderListView, orderFeeText, privilegePrice);
        //传递数据
        adapter.setData(items);
        // Counts go to the adapter before display, so per-person rows render with the parsed
        // numbers.
        adapter.updatePersonCount(adultCount, childCount, isSingleOrder);
        //加载Adapter
        orderListView.setAdapter(adapter); //主体
        //设置Header数据
        titleText.setText(webTitle);    //行程
        purchaseText.setText(warmPrompt); //预定说明
        // Shows the Father StartTime; a later date choice overwrites both this text and startDate.
        dateText.setText(startDate);
        adultCountText.setText(String.valueOf(adultCount)); //成人数量
        childCountText.setText(String.valueOf(childCount)); //儿童数量
        //--->更新总价
        updateTotalPrice();
    }


    /**
     * 设置接口参数(包含 ProductID , ProductTypeID)
     */
    public void initInsuranceRequest() {
        // Only prepares the URL and parameters; the same product type "12" is sent as ProductType
        // on submit.
        requestUrl = ApiUrls.INSURANCE_URL;
        request = new ParamList();
        request.addItem("ProductID", productIdValue);
        request.addItem("ProductTypeID", "12");
    }

    /**
     * 保险数据解析
     */
    final void loadInsurance() {
        /**设置接口参数*/
        initInsuranceRequest();
        /**解析数据*/
        try {
            // Insurance rows are appended after all other sections, so they always appear last.
            if (insuranceArray.length() > 0) {
                Map<String, Object> title = new HashMap<>();
                title.put("title", "保险信息");
                title.put("type", "0");
                items.add(title);
                for (int i = 0; i < insuranceArray.length(); i++) {
                    JSONObject jo = insuranceArray.getJSONObject(i);
                    Map<String, Object> item = new HashMap<>();
                    // getInt throws on a missing or non-numeric value, which ends the loop with
                    // the title and any earlier rows already added.
                    item.put("ID", jo.getInt("ID"));
                    item.put("InsureID", jo.getInt("InsureID"));
                    item.put("InsureTitle", jo.getString("InsureTitle"));
                    item.put("InsurePrice", jo.getInt("InsurePrice"));
                    item.put("Insureinfo", jo.getString("Insureinfo"));
                    item.put("InsuredInfo", jo.getString("InsuredInfo"));
                    item.put("Day", jo.getInt("Day"));
                    // Rows start unselected; only rows whose IsSelected is true count toward the
                    // price and the submission.
                    item.put("IsSelected", false);
                    item.put("type", "4");
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新总价格
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateTotalPrice() {
        // Traffic is priced per adult and per child, hotels as price × num × StayNums, add-ons as
        // price × num, and selected insurance per traveller, including children.
        int totalCount = adultCount + childCount;
        totalPrice = 0.0;
        // Walks the adapter's data rather than the items field.
        List<Map<String, Object>> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            Map item = list.get(i);
            if (item.get("type").toString().equals("1")) {
                // Example: 2 adults and 1 child with a flight at 1000 adult / 600 child adds
                // 2×1000 + 1×600 = 2600.
                totalPrice += adultCount * Double.valueOf(item.get("DefaultPrice").toString()) + childCount * Double.valueOf(item.get("ChildPrice").toString());
            }
            if (item.get("type").toString().equals("2")) {
                // Example: a hotel at 300 with num 1 and StayNums 2 adds 600.
                totalPrice += Double.valueOf(item.get("DefaultPrice").toString()) * Double.valueOf(item.get("num").toString()) * Double.valueOf(item.get("StayNums").toString());
            }
            if (item.get("type").toString().equals("3")) {
                totalPrice += Double.valueOf(item.get("DefaultPrice").toString()) * Double.valueOf(item.get("num").toString());
            }
            //如果是保险,再计算保险总共的价格
            if (item.get("type").toString().equals("4")) {
                if (Boolean.valueOf(item.get("IsSelected").toString())) {
                    // Example: insurance at 20 selected for 3 travellers adds 60; with a 50 add-on
                    // ×2 the running total is 2600+600+100+60 = 3360.
                    totalPrice += Integer.valueOf(item.get("InsurePrice").toString()) * totalCount;//选中了就把保险价格加进去
                }
            }
        }
        // The discount applies per adult only: 3360 − 30×2 = 3300 is displayed as "3300", and this
        // text is also what is submitted as TotalMoney.
        orderFeeText.setText(formatPrice(totalPrice - privilegePrice * adultCount));
    }

    /**
     * Totals at or below zero show as "0"; whole values drop the decimal (3300.0 becomes "3300"),
     * while 12.5 stays "12.5".
     */
    public static String  formatPrice(double totalPrice) {
        if (totalPrice <= 0) {
            return "0";
        }
        if (Math.round(totalPrice) - totalPrice == 0) {
            return String.valueOf((long) totalPrice);
        }
        return String.valueOf(totalPrice);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to contactHelper first, whatever the request code.
        contactHelper.onContactResult(requestCode, resultCode, data, this, contactNameText, contactPhoneText);

        switch (requestCode) {
            // A picked date replaces the shown date, startDate and productId together, so the
            // order is placed against the chosen date's product.
            case REQUEST_PICK_DATE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle dateBundle = data.getExtras();
                    if (dateBundle != null) {
                        startDate = dateBundle.getString("selectData");
                        dateText.setText(startDate);
                        productId = dateBundle.getString("PPRODID");
                    }
                }
                break;
        }
        //--->用户登录成功,执行下单操作
        if (resultCode == AppConfig.loginSubmitResultCode) {
            CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
            new Thread(new SubmitOrderRunnable()).start();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * description: 提交订单请求
     */
    class SubmitOrderRunnable implements Runnable {
        @SuppressWarnings("rawtypes")
        @Override
        public void run() {
            // Runs on a worker thread; it builds the order JSON from items and the current counts,
            // then blocks on the POST.
            try {
                /** 订单接口 */
                requestUrl = ApiUrls.ORDER_URL;
                request = new ParamList();
                JSONArray jaFather = new JSONArray();
                JSONObject joFather = new JSONObject();
                // The single Father entry carries the product and the current counts, all as
                // strings.
                joFather.put("PPRODID", productId);
                joFather.put("AdultCount", String.valueOf(adultCount));
                joFather.put("ChildCount", String.valueOf(childCount));
                jaFather.put(joFather);
                JSONArray jaTraffic = new JSONArray();
                JSONArray jaHotel = new JSONArray();
                JSONArray jaMeal = new JSONArray();
                // Three separate passes over items collect traffic, hotel and add-on rows, each
                // keyed by its type tag.
                for (int i = 0; i < items.size(); i++) {
                    Map map = items.get(i);
                    if (map.get("type").toString().equals("1")) {
                        JSONObject jo = new JSONObject();
                        jo.put("ID", map.get("ID").toString());
                        jo.put("PPRODID", map.get("PPRODID").toString());
                        jaTraffic.put(jo);
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    Map map = items.get(i);
                    if (map.get("type").toString().equals("2")) {
                        JSONObject jo = new JSONObject();
                        jo.put("ID", map.get("ID").toString());
                        jo.put("PPRODID", map.get("PPRODID").toString());
                        // Hotels send their chosen quantity "num" as OrderCount.
                        jo.put("OrderCount", map.get("num").toString());
                        jaHotel.put(jo);
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    Map map = items.get(i);
                    if (map.get("type").toString().equals("3")) {
                        JSONObject jo = new JSONObject();
                        // Add-on rows send their ID under the key "PPRODID".
                        jo.put("PPRODID", map.get("ID").toString());
                        jo.put("OrderCount", map.get("num").toString());
                        jaMeal.put(jo);
                    }
                }
                /**********************保险信息******************************/
                //订单提交插入保险
                JSONArray insuredArray = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    Map map = items.get(i);
                    if (map.get("type").toString().equals("4") && Boolean.valueOf(map.get("IsSelected").toString())) {
                        JSONObject jo = new JSONObject();
                        // Selected insurance rows send the row's ID field, not its InsureID field,
                        // under "InsureID".
                        jo.put("InsureID", map.get("ID").toString());
                        insuredArray.put(jo);
                    }
                }
                request.addItem("Father", jaFather.toString());
                // Traffic, Hotel and Package are sent only when non-empty, while Father is always
                // sent.
                if (jaTraffic.length() > 0) {
                    request.addItem("Traffic", jaTraffic.toString());
                }
                if (jaHotel.length() > 0) {
                    request.addItem("Hotel", jaHotel.toString());
                }
                if (jaMeal.length() > 0) {
                    request.addItem("Package", jaMeal.toString());
                }
                // hasInsurance is recomputed on every submission from the current selection.
                hasInsurance = insuredArray.length() > 0;
                if (hasInsurance) {
                    request.addItem("InsureID", insuredArray.toString());
                }
                request.addItem("MT", contactPhoneText.getText().toString());
                request.addItem("ProductID", productIdValue);
                request.addItem("UserName", contactNameText.getText().toString());
                request.addItem("UID", UserSession.userId);
                request.addItem("IsSingeOrder", String.valueOf(isSingleOrder));
                request.addItem("ProductType", "12");

                //提交参数增加总价格
                request.addItem("TotalMoney", orderFeeText.getText().toString());
                request.addItem("PrivilegePrice", String.valueOf(privilegePrice));
                // A response that is not JSON, or that lacks "result", throws JSONException and
                // leads to message 0.
                JSONObject orderJsonObject = new JSONObject(HttpPostHelper.sendPost(requestUrl, request));
                int orderResult = orderJsonObject.getInt("result");
                // Only a result of exactly 1 counts as success; any other value sends message 3.
                if (orderResult == 1) {
                    orderData = orderJsonObject.getJSONObject("data");
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.contactBtn:
                    contactHelper.pickContact(Travel_Free_TakeOrder_Activity.this);
                    break;
                case R.id.bt_book_now:
                    // Checks run in order (date, name, phone format, login), so only the first
                    // failing check shows a toast; an empty name with a valid phone stops at the
                    // name.
                    if (startDate == null) {
                        Toast.makeText(Travel_Free_TakeOrder_Activity.this, "请选择发团日期", Toast.LENGTH_LONG).show();
                    } else if (contactNameText.getText().toString().equals("")) {
                        Toast.makeText(Travel_Free_TakeOrder_Activity.this, "请填写联系人姓名", Toast.LENGTH_LONG).show();
                    } else if (!PhoneValidator.isMobile(contactPhoneText.getText().toString())) {
                        Toast.makeText(Travel_Free_TakeOrder_Activity.this, "手机号格式不正确", Toast.LENGTH_LONG).show();
                    } else if (UserSession.userId.equals("0")) {
                        intent = new Intent(Travel_Free_TakeOrder_Activity.this, UserLoginActivity.class);
                        startActivityForResult(intent, REQUEST_LOGIN);
                    } else {
                        // Both paths to submission show the same non-cancellable progress before
                        // starting a new worker.
                        CommonUtils.showProgress(progressDialog, "正在提交订单，请稍候...", true);
                        new Thread(new SubmitOrderRunnable()).start();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 对成人和儿童的数量递增和递减
     */
    private class CountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View clickView) {
            switch (clickView.getId()) {
                case R.id.bt_adult_decrease:
                    // Adults never drop below 1 and children never below 0; neither count has an
                    // upper bound.
                    if (adultCount > 1) {
                        adultCount--;
                        adultCountText.setText(String.valueOf(adultCount));
                    }
                    break;
                case R.id.bt_adult_increase:
                    adultCount++;
                    adultCountText.setText(String.valueOf(adultCount));
                    break;
                case R.id.bt_child_decrease:
                    if (childCount > 0) {
                        childCount--;
                        childCountText.setText(String.valueOf(childCount));
                    }
                    break;
                case R.id.bt_child_increase:
                    childCount++;
                    childCountText.setText(String.valueOf(childCount));
                    break;
            }
            // Runs on every click, even at a floor where nothing changed, so the adapter and the
            // total always match the counts.
            adapter.updatePersonCount(adultCount, childCount, isSingleOrder);
            updateTotalPrice();
        }
    }

    /**
     * description: 计算预定说明TextView的行数
     */
    class LineCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The empty background step only defers onPostExecute to a later main-thread callback,
            // when the notice text can report its line count.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            lineCount = purchaseText.getLineCount();
            // Notices of three lines or fewer get no expand icon and no click handler; longer ones
            // become tappable.
            if (lineCount <= 3) {
                customerOpenImg.setVisibility(View.GONE);
            } else {
                customerOpenImg.setVisibility(View.VISIBLE);
                purchaseText.setOnClickListener(new ExpandClickListener());
            }
        }
    }

    /**
     * description: 展开预定说明 OnClickListener
     */
    private class ExpandClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TextView clickView = (TextView) v;
            //Open
            if (customerOpenImg.getVisibility() == View.VISIBLE) {
                clickView.setLines(lineCount);
                customerOpenImg.setVisibility(View.GONE);
                customerCloseImg.setVisibility(View.VISIBLE);
                //Close
            } else {
                clickView.setLines(3);
                customerOpenImg.setVisibility(View.VISIBLE);
                customerCloseImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Line counting reruns on every resume, so the expand state follows the current notice
        // text.
        new LineCountTask().execute();
        // Page start here pairs with the page end in onPause under the same page name.
        AnalysisHelper.onPageStart(this, "自由行订单页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPageEnd(this, "自由行订单页");
    }
}
