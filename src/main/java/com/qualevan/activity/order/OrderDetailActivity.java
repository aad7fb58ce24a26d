/*
 * Shows one order's details and the actions on it. initViews reads the order ID and product type
 * from the launching intent, and onBeforeLoad turns them into the ORDER_INFO_URL request.
 * onDataLoaded flattens the JSON reply into typed rows for OrderDetailAdapter, keeping the counts,
 * money and status values the buttons check. OrderClickListener opens the insurance form or the
 * payment screen, or sends an SMS reminder that SmsCountdown blocks for about a minute.
 */
package com.qualevan.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.qualevan.R;
import com.qualevan.activity.commoncontact.InsureCommitActivity;
import com.qualevan.activity.util.PayMoneyActivity;
import com.qualevan.adapter.OrderDetailAdapter;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.Result;
import com.qualevan.bean.dao.InsureRecords;
import com.qualevan.config.ApiUrls;
import com.qualevan.net.db.InsureRecordsDao;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.util.AppConfig;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订详情
 */
public class OrderDetailActivity extends BaseDetailActivity {
	
	/**
	 * The reply's "data" object, parsed again from the inherited detailJson; onDataLoaded reads
	 * every section from it.
	 */
	private JSONObject detailJson3;
	
//	/声明集合
	private ListView infoListView = null;
	private OrderDetailAdapter adapter = null;
	/**
	 * Rows for OrderDetailAdapter, told apart by "Type": "0" is a section title, "1" the order
	 * summary, "2" a product or insurance line, "3" a traveller.
	 */
	private List<Map<String, Object>> itemList = null;
	
	/**
	 * Sent as OrderID with the detail and SMS requests, and parsed as an int when paying, so the
	 * pay flow needs numeric text here.
	 */
	String orderId = null;
	

//	/声明按钮
	Button addInsureButton = null;
	private Button sendMsgButton = null;
	private Button payButton = null;
	
	/****************************传入值******************************/
	private int adultCount;
	private int childCount;
	

//	/声明到账值
	private String totalMoney = null;
	private String prepayMoney = null;
	private String unpaidMoney = null;
	public String extraInfo = null;
	/**
	 * The messages shown for them treat orderStatus -1 as a cancelled order and 0 as one still
	 * being confirmed; payment is offered only when prepayStatus and auditStatus are both 0.
	 */
	public int prepayStatus = 0;
	public int auditStatus = 0;
	public int orderStatus = 0;
	
	OrderClickListener clickListener=new OrderClickListener();
	/**
	 * Shared by the send button: while it is counting, further taps send nothing.
	 */
	SmsCountdown smsCountdown =new SmsCountdown();
	SendMsgLoader sendMsgLoader=new SendMsgLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void initData() {
        HeaderHelper headerHelper=new HeaderHelper(activity);
        headerHelper.setTitle("订单详情");
        headerHelper.setBackVisible(true);
		addInsureButton = (Button) findViewById(R.id.bt_add_insure);
		addInsureButton.setVisibility(View.INVISIBLE);
		sendMsgButton = (Button) findViewById(R.id.bt_send_msg);
		payButton = (Button) findViewById(R.id.bt_pay_now);
		
		addInsureButton.setOnClickListener(clickListener);		
		sendMsgButton.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);

		infoListView = (ListView) findViewById(R.id.infoListView);
	}

	@Override
	protected void initViews() {
		try {
			Intent i = getIntent();
			// The extras come wrapped in a "Bundle" extra. Any missing piece is logged; without
			// the bundle orderId stays null, without ProductType pageState stays 0.
			Bundle bundle = i.getBundleExtra("Bundle");
			String orderInfo=bundle.getString("orderInfo") ;
			orderId = orderInfo;
			// Every caller puts ProductType as text.
			pageState = Integer.parseInt(bundle.getString("ProductType")); // 设置页面的是机票还是保险还是车票
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onBeforeLoad() {
		// Fills in the URL and parameters that the base class sends; the only parameter is
		// OrderID.
		requestUrl = ApiUrls.ORDER_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("OrderID",orderId);
	}

	@Override
	protected void onDataLoaded() {
		try {	
			JSONArray tripList = new JSONArray();
			
			// detailJson is the whole reply; its data member is turned into text and parsed again
			// so that the sections below can be read as JSON arrays.
			detailJson3 = new JSONObject(detailJson.get("data").toString());
			itemList = new ArrayList<Map<String, Object>>();
			// Only product types 3 and 13 have a trip section (TicketInfo or DriveInfo); for any
			// other pageState tripList stays empty and the product block is left out.
			switch (pageState) {
				case 3:// 机票
					tripList = detailJson3.getJSONArray("TicketInfo");
					break;
				case 13:// 车票
					tripList = detailJson3.getJSONArray("DriveInfo");
					break;
				default:
					break;
			}
			JSONArray orderJson = detailJson3.getJSONArray("OrderInfo");
			JSONObject order=orderJson.getJSONObject(0);
			//订单信息
			Map<String, Object> orderTitleRow = new HashMap<String, Object>();
			orderTitleRow.put("Title", "订单信息");
			orderTitleRow.put("Type", "0");
			itemList.add(orderTitleRow);
			Map<String, Object> orderRow = new HashMap<String, Object>();
			orderRow.put("PBASID", order.get("PBASID"));
			orderRow.put("PBASTitle", order.get("PBASTitle"));
			orderRow.put("OrderNo", order.get("OrderNo"));
            orderRow.put("CreateTime", order.get("CreateTime"));
			// The casts require AdultCount and ChildCount to be JSON integers; a
			// ClassCastException is not caught by the JSONException handler below.
			adultCount =(Integer)(order.get("AdultCount"));
			childCount =(Integer)(order.get("ChildCount"));
			orderRow.put("AdultCount", adultCount);
			orderRow.put("ChildCount", childCount);
			orderRow.put("TotalCount", order.get("TotalCount"));
			orderRow.put("Status", order.get("Status"));
			orderStatus = order.getInt("Status");
			//金额信息
			orderRow.put("TotalMoney", order.get("TotalMoney"));
			totalMoney = order.getString("TotalMoney");
			// Prepay and Unpaid go only into fields, not into the row, for use by the pay button
			// and the payment screen.
			prepayMoney = order.getString("Prepay");

			unpaidMoney = order.getString("Unpaid");
			prepayStatus = order.getInt("PayStatus1");//预付款状态
			auditStatus = order.getInt("PayStatus2");//备案状态
			orderRow.put("ProductStartTime", order.get("ProductStartTime"));
			orderRow.put("ProductEndTime", order.get("ProductEndTime"));
			
			// Rows are added in display order, so the summary row sits at index 1, where the pay
			// button reads PBASTitle.
			orderRow.put("Type", "1");
			itemList.add(orderRow);
			//产品信息
			if(tripList.length() > 0){
				Map<String, Object> productTitleRow = new HashMap<String, Object>();
				productTitleRow.put("Title", "产品信息");
				productTitleRow.put("Type", "0");
				itemList.add(productTitleRow);
				for (int i = 0; i < tripList.length(); i++) {
					JSONObject trip = tripList.getJSONObject(i);
					Map<String, Object> tripRow = new HashMap<String, Object>();
					tripRow.put("Include", trip.get("Include"));
					tripRow.put("Title", trip.get("Title"));
					tripRow.put("OrderCount", trip.get("OrderCount"));
					tripRow.put("OrderMoney", trip.get("OrderMoney"));
					
					tripRow.put("Type", "2");
					itemList.add(tripRow);
				}
			}
			
			//游客信息
			JSONArray contactInfoList = detailJson3.getJSONArray("ContactInfo");
			Map<String, Object> visitorTitleRow = new HashMap<String, Object>();
			visitorTitleRow.put("Title", "游客信息");
			visitorTitleRow.put("Type", "0");
			itemList.add(visitorTitleRow);
			for (int i = 0; i < contactInfoList.length(); i++) {
				JSONObject ContactInfo =contactInfoList.getJSONObject(i);
				Map<String, Object> visitorRow = new HashMap<String, Object>();
				visitorRow.put("CONTName", ContactInfo.get("CONTName"));
				visitorRow.put("MT", ContactInfo.get("MT"));
				visitorRow.put("CertNo", ContactInfo.get("CertNo"));
				visitorRow.put("Type", "3");
				itemList.add(visitorRow);
			}
			
			//保险信息
			JSONArray insuranceInfoList = detailJson3.getJSONArray("InsuranceInfo");
			if(insuranceInfoList.length() > 0){
				Map<String, Object> insuranceTitleRow = new HashMap<String, Object>();
				insuranceTitleRow.put("Title", "保险信息");
				insuranceTitleRow.put("Type", "0");
				itemList.add(insuranceTitleRow);
				for (int i = 0; i < insuranceInfoList.length(); i++) {
					JSONObject InsuranceInfo =insuranceInfoList.getJSONObject(i);
					Map<String, Object> insuranceRow = new HashMap<String, Object>();
					insuranceRow.put("State", InsuranceInfo.get("State"));
					insuranceRow.put("Title", InsuranceInfo.get("Title"));
					insuranceRow.put("OrderCount", InsuranceInfo.get("OrderCount"));
					insuranceRow.put("OrderMoney", InsuranceInfo.get("OrderMoney"));
					insuranceRow.put("Type", "2");
					itemList.add(insuranceRow);
				}
				addInsureButton.setVisibility(View.INVISIBLE);
			}else{
				addInsureButton.setVisibility(View.INVISIBLE);
			}
			// The insurance form counts as done when the stored records for this order number
			// exactly one per traveller; for example, 2 adults and 1 child need 3 records.
			// Otherwise InsuranceSubmitTask is posted to the button's message queue.
			List<InsureRecords> insureRecordsList = InsureRecordsDao.findByOrderId(orderId);
			if (insureRecordsList != null && insureRecordsList.size() == adultCount+childCount) {
				addInsureButton.setText("已填保险");
			}else{
				addInsureButton.post(new InsuranceSubmitTask(this));
			}
			
			adapter = new OrderDetailAdapter(this, infoListView);
			adapter.setData(itemList);
			infoListView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even when parsing failed, using whatever orderStatus was last set; a cancelled
		// order gets the grey pay button.
		if (orderStatus == -1) {
			payButton.setBackgroundResource(R.drawable.bt_gray);
		} else {
			payButton.setBackgroundResource(R.drawable.bt_red);
		}
	}

	/**************************** 系统方法分割线******************************/

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // 11 and 2 are the request codes OrderClickListener uses for the insurance form and the
		 // payment screen; a payment result replaces the paid and unpaid amounts that the next pay
		 // tap reads.
		 if (requestCode == 11 && resultCode == RESULT_OK) {
			 addInsureButton.setText("已填保险");
		}else if(requestCode == 2 && resultCode == AppConfig.payBackResultCode){
			prepayMoney = data.getStringExtra("OkMoney");
			unpaidMoney = data.getStringExtra("NotMoney");
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	
//	/**************************** 按钮事件分割线******************************/
	class OrderClickListener implements	View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_add_insure:
                Intent intent = new Intent(activity, InsureCommitActivity.class);
                intent.putExtra("AdultCount", adultCount);
                intent.putExtra("ChildCount", childCount);
                intent.putExtra("OrderID", orderId);
                startActivityForResult(intent, 11);
				break;
			case R.id.bt_send_msg:// 催短信
				if (orderStatus == -1) {
					ToastUtil.show(activity,"亲，订单已取消，不可发短信！");
				} else {
					// Taps during the countdown are ignored; the countdown starts only after the
					// server confirms the send.
					if(!smsCountdown.isCounting())
						sendMsgLoader.load();
				}

				break;
				
			case R.id.bt_pay_now:// 立即支付
				if(orderStatus == 0){
					Toast.makeText(OrderDetailActivity.this, "亲，当前订单正在确认...", Toast.LENGTH_LONG).show();
				}else if(orderStatus == -1){
					ToastUtil.show(activity, "亲，订单已取消，不可支付！");
				}else {
					// Nothing happens while unpaidMoney is null, such as before the details have
					// loaded; an unpaid amount of 0 means the order is fully paid.
					if(unpaidMoney!=null){
						if(Integer.parseInt(unpaidMoney) == 0){
							Toast.makeText(OrderDetailActivity.this, "亲，您已经全额付款喽！", Toast.LENGTH_LONG).show();
							
						}else {
							// If both statuses are 0 the payment screen opens; if only
							// prepayStatus is 0 an "updating" message shows, if only auditStatus
							// is 0 a "under review" message shows, and if neither is 0 the tap
							// does nothing.
							if(prepayStatus == 0 && auditStatus == 0){
								Intent otherIntent = new Intent(OrderDetailActivity.this,PayMoneyActivity.class);
								otherIntent.putExtra("Title", itemList.get(1).get("PBASTitle").toString());
								otherIntent.putExtra("Id", Integer.parseInt(orderId));
								otherIntent.putExtra("Total", totalMoney);
								otherIntent.putExtra("Ok", prepayMoney);
								otherIntent.putExtra("Not", unpaidMoney);
								startActivityForResult(otherIntent, 2);
							}else {
								if(prepayStatus == 0){
									Toast.makeText(OrderDetailActivity.this, "亲，订单正在更新中，请稍后再试...", Toast.LENGTH_LONG).show();
								}else if(auditStatus == 0){
									Toast.makeText(OrderDetailActivity.this, "亲，订单正在审核中，请稍后再试...", Toast.LENGTH_LONG).show();
								}
							}
						}
					}
					
				}
				break;
			}

		}
	}
	
	/*********************网络请求区*********************************/
	class SendMsgLoader extends BaseLoader {
		/**
		 * Asks the server to resend the order SMS for orderId and reads the reply as a Result;
		 * only a successful reply starts the countdown.
		 */
		@Override
		protected void onLoadSuccess(BaseBean bean) {
			onSendSuccess((Result) bean);
		}

		@Override
		protected String getUrl() {
			return ApiUrls.RESEND_SMS_URL;
		}

		@Override
		protected Class<?> getClazz() {
			return Result.class;
		}

		@Override
		protected void onAddParams(FineHttpGet httpGet) {
			httpGet.addParameter("OrderID", orderId);
		}

	
		
	
		 protected void onSendSuccess(Result result) {
			ToastUtil.show(activity,"发送成功");
			smsCountdown.start();
		}
				
		 @Override
		protected void onLoadFailure(String msg) {
			 ToastUtil.showLoadFailed(activity);
		}
	}
	
	
	/**
	 * 发送短信倒计时
	 */
	class SmsCountdown implements Runnable{

		/**
		 * counting is true from start until run reaches 0; buttonText saves the label to restore
		 * at the end.
		 */
		boolean counting=false;
		
		int remainingSeconds=0;
		int countdownSeconds=60;
		String buttonText=null;
		
		/**
		 * Each call shows the remaining seconds, decrements the count and reposts itself a second
		 * later; at 0 it restores the saved label and the red background. Example: starting at 60,
		 * the button reads 60 down to 1 and reverts about 61 seconds after start.
		 */
		public void run() {
			if(remainingSeconds==0){
				sendMsgButton.setText(buttonText);
				sendMsgButton.setBackgroundResource(R.drawable.bt_red);
				counting=false;
			}else{
				sendMsgButton.setText("请等待"+remainingSeconds+"秒");
				remainingSeconds--;
				sendMsgButton.postDelayed(this,1000);
			}		
			
		}
		
		public void start(){
			remainingSeconds=countdownSeconds;
			// The label is saved before it is replaced with the success text, so run can put it
			// back.
			buttonText=sendMsgButton.getText().toString();
			counting=true;
			sendMsgButton.postDelayed(this,1000);	
			sendMsgButton.setText("发送成功");
			sendMsgButton.setBackgroundResource(R.drawable.bt_gray);
		}

		public boolean isCounting() {
			return counting;
		}		
		
	}
	
	

	@Override
	protected void bindDetail() {
		
	}
}
