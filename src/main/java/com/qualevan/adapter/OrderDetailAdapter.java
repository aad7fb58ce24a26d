/*
 * Builds one view per row map of the order details, picking among five layouts by the row's Type:
 * 0 a title, 1 the order summary, 2 a product with unit price and count, 3 a visitor, 4 an
 * insurance row. Each case inflates its layout, looks up its text views and fills them from string
 * fields of the map. Every value is read with toString, so a row that lacks a field its case needs
 * throws NullPointerException. The data list is the one held by BaseListAdapter.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

/**
 * Order detail list. Each row's "Type" picks the layout, and rows are inflated anew on every call,
 * never recycled.
 */
public class OrderDetailAdapter extends BaseListAdapter {
	
	public OrderDetailAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	/**
	 * 订单类Item Adapter
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = data.get(position);

		// Type is turned into text and then parsed, so both the number 2 and the string "2" select
		// the product case; text that is not an integer throws NumberFormatException.
		switch (Integer.valueOf(map.get("Type").toString())) {
		case 0: {
			// A null root with attachToRoot false gives a detached view, and the layout parameters
			// of the XML root are not applied; the list lays the row out itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.order_title_view, null, false);
			((TextView) convertView.findViewById(R.id.tv_title)).setText(map.get("Title").toString());
		}
		break;
		case 1:
			/*基本信息*/ {
			convertView = LayoutInflater.from(context).inflate(R.layout.info_list_order_order_item, null, false);
			TextView titleView=(TextView)convertView.findViewById(R.id.tv_product_title);
			TextView orderIdView=(TextView)convertView.findViewById(R.id.tv_order_id);
			TextView orderStatusView=(TextView)convertView.findViewById(R.id.tv_order_status);
			TextView orderSumView=(TextView)convertView.findViewById(R.id.tv_order_sum);
			TextView startDateView=(TextView)convertView.findViewById(R.id.tv_startDate);
			TextView peopleSumView=(TextView)convertView.findViewById(R.id.tv_people_sum);
			TextView createTimeView=(TextView)convertView.findViewById(R.id.tv_create_time);
			titleView.setText(map.get("PBASTitle").toString());
			orderIdView.setText(map.get("OrderNo").toString());
			// "-1" must be replaced before "1", or it would become "-" followed by the label for
			// 1.
			orderStatusView.setText(map.get("Status").toString().replaceAll("-1", "订单取消").replaceAll("1", "可支付").replaceAll("0", "暂留订单"));
			// The total is shown after a ￥ sign exactly as received, with no rounding or
			// formatting.
			orderSumView.setText("￥" + map.get("TotalMoney").toString());
			// Start and creation times are shown as the server sent them, without going through
			// DateUtil.
			startDateView.setText(map.get("ProductStartTime").toString());
			// Counts are joined with their labels, so 2 adults and 1 child show "2成人1儿童".
			peopleSumView.setText(map.get("AdultCount").toString() + "成人"
					+ map.get("ChildCount").toString() + "儿童");
			createTimeView.setText(map.get("CreateTime").toString());
		}
			break;
		case 2:
			{
			convertView = LayoutInflater.from(context).inflate(R.layout.info_list_order_product_item, null, false);
			TextView titleView=(TextView)convertView.findViewById(R.id.tv_title);
			TextView moneyView=(TextView)convertView.findViewById(R.id.tv_product_momey);
			titleView.setText(map.get("Title").toString());
			// Unit price uses integer division: OrderMoney 300 with OrderCount 3 shows "￥100*3",
			// and 100 with 3 shows "￥33*3". A zero count throws ArithmeticException.
			moneyView.setText("￥" + Integer.valueOf(map.get("OrderMoney").toString())/Integer.valueOf(map.get("OrderCount").toString()) + "*" + map.get("OrderCount").toString());
		}
			break;
		case 3:{
			convertView = LayoutInflater.from(context).inflate(R.layout.info_list_order_visitor_item, null, false);
			TextView titleView=(TextView)convertView.findViewById(R.id.tv_title);
			TextView mtView=(TextView)convertView.findViewById(R.id.tv_visitor_mt);
			// The visitor's name and its MT value are shown unchanged.
			titleView.setText(map.get("CONTName").toString());
			mtView.setText(map.get("MT").toString());
		}
			break;
		case 4:{
			convertView = LayoutInflater.from(context).inflate(R.layout.check_insurance_btn, null, false);
			TextView insuranceStatusView=(TextView)convertView.findViewById(R.id.insuranceStatus);
			insuranceStatusView.setText(map.get("CONTName").toString());
			insuranceStatusView.setText(map.get("MT").toString());
		}
		break;
		// An unknown Type returns convertView unchanged.
		default:
			break;
		}

		return convertView;
	}
}
