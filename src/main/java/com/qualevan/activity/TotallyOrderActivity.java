/*
 * Builds an order hub screen. It sets the shared header's title, wires the back icon to
 * TotallyOrderCloseListener, hides the search icon and gives each of five order rows its own
 * OrderTypeClickListener. A click on a row picks a display title and a product-type code from the
 * row's view id. It then opens OrderListActivity with both values packed in a Bundle.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.order.OrderListActivity;

/**
 * 全部订单主页
 */
public class TotallyOrderActivity extends Activity{

	private RelativeLayout lineOrderRl =null;
	private RelativeLayout freeTravelOrderRl =null;
	private RelativeLayout freeDriveOrderRl =null;
	private RelativeLayout ticketOrderRl =null;
	private RelativeLayout visaOrderRl =null;

	/**
	 * setContentView must run before initViews, because every findViewById there looks up views in
	 * this inflated layout and would find nothing without it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_totally_order);
		
		initViews();
	}


	private void initViews(){

		// 设置标题
		TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
		headerTitle.setText("全部订单");
		// 设置返回
		View closeButton = findViewById(R.id.iv_back);
		closeButton.setOnClickListener(new TotallyOrderCloseListener(this));
		// 隐藏搜索图标
		View searchButton = findViewById(R.id.iv_search_bar);
		searchButton.setVisibility(View.GONE);
		
		lineOrderRl = (RelativeLayout) findViewById(R.id.line_order_rl);   //线路订单
		lineOrderRl.setOnClickListener(new OrderTypeClickListener());
		
		freeTravelOrderRl = (RelativeLayout) findViewById(R.id.free_travel_order_rl);  //自由行订单
		freeTravelOrderRl.setOnClickListener(new OrderTypeClickListener());
		
		freeDriveOrderRl = (RelativeLayout) findViewById(R.id.free_drive_order_rl);  //自驾游订单
		freeDriveOrderRl.setOnClickListener(new OrderTypeClickListener());
		
		ticketOrderRl = (RelativeLayout) findViewById(R.id.ticket_order_rl);  //门票订单
		ticketOrderRl.setOnClickListener(new OrderTypeClickListener());
		
		visaOrderRl = (RelativeLayout) findViewById(R.id.visa_order_rl);  //签证订单
		visaOrderRl.setOnClickListener(new OrderTypeClickListener());

	}

	/**
	 * Holds no state, so the five instances behave the same. Each click is told apart only by the
	 * clicked view's id, and a row id added to the layout needs a matching case here.
	 */
	private class OrderTypeClickListener implements View.OnClickListener{

		public void onClick(View view) {
			String name = null;
			String proudctType = null;
			switch (view.getId()) {
			case R.id.line_order_rl:
				name = "线路订单";
				proudctType = "1";
				break;
			case R.id.free_travel_order_rl:
				name = "自由行订单";
				proudctType = "12";
				break;
			case R.id.free_drive_order_rl:
				name = "自驾游订单";
				proudctType = "13";
				break;
			case R.id.ticket_order_rl:
				name = "门票订单";
				proudctType = "3";
				break;
			case R.id.visa_order_rl:
				name = "签证订单";
				proudctType = "2";
				break;
				
			}
			
			// Each of the five cases sets a non-empty code, so a click on any of the five rows
			// reaches the launch below.
			if(!proudctType.equals("")){
				
				Intent intent = new Intent(TotallyOrderActivity.this, OrderListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", name);
				bundle.putString("ProductType", proudctType);
				// The values are nested inside a Bundle stored under "orderBundle" rather than put
				// as top-level extras, so the receiving screen must read that bundle first.
				intent.putExtra("orderBundle", bundle);
				TotallyOrderActivity.this.startActivity(intent);
			}

		}

	}
}
