/*
 * Order-form list adapter whose rows are picked by the map's "type": 0 title, 1 transport fares, 2
 * hotel rooms, 3 package items, 4 insurance. Every getView call inflates a fresh row and a new
 * holder. Listener classes receive this adapter together with a position, holder or insurance
 * text. updatePersonCount stores the head counts and syncs packages whose quantity is forced.
 * calculateTotal sums every row by type, subtracts the per-adult discount and writes the result to
 * totalPriceView.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.free.Travel_Free_TakeOrder_Activity;
import com.qualevan.util.ToastUtil;

import java.util.Map;

import me.lib.view.textview.HtmlTextView;

/**
 * 下单页面列表的adapter
 *
 */

public class TravelOrderAdapter extends BaseListAdapter {
	/**
	 * Defaults of 0 children and 1 adult apply until updatePersonCount is called.
	 */
	private Integer childCount = 0;
	private Integer adultCount = 1;
	private Double totalPrice = 0.0;
	private int discount = 0;
	private TextView totalPriceView;

	public TravelOrderAdapter(Context context, ListView resultListView,
			TextView totalPriceView, int discount) {
		super(context, resultListView);
		this.totalPriceView = totalPriceView;
		this.discount = discount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = data.get(position);
		// Rows are never reused. A type other than 0 to 4 returns the incoming convertView
		// unchanged, which may be null.
		ViewHolder holder = new ViewHolder();

		if (map.get("type").toString().equals("0")) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.info_list_title, null, false);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_list_title);
			holder.titleView.setText(map.get("title").toString());
		}
		if (map.get("type").toString().equals("1")) {// 车票的信息
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_trafic_info_item, null, false);
			holder.adultPriceView = (TextView) convertView
					.findViewById(R.id.tv_plane_adult);
			holder.adultPriceView.setText("￥"
					+ map.get("DefaultPrice").toString());
			holder.childPriceView = (TextView) convertView
					.findViewById(R.id.tv_plane_child);
			holder.childPriceView.setText("￥" + map.get("ChildPrice").toString());

			holder.trafficModeView = (TextView) convertView
					.findViewById(R.id.tv_traffic_mode);
			// Every "0" and "1" character is replaced, then PostponeDay is appended, e.g. mode "0"
			// with 2 gives "去程2".
			holder.trafficModeView
					.setText(((map.get("TrifficMode").toString())
							.replaceAll("0", "去程").replaceAll("1", "回程"))
							+ map.get("PostponeDay").toString());// 去程
			holder.startCityView = (TextView) convertView
					.findViewById(R.id.tv_travel_start_city);
			holder.startCityView.setText(map.get("BeginPlace").toString());// 起始地
			holder.endCityView = (TextView) convertView
					.findViewById(R.id.tv_travel_end_city);
			holder.endCityView.setText(map.get("ArrivePlace").toString());
		}

		if (map.get("type").toString().equals("2")) {// 酒店的信息
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_hotel_info_item, null, false);
			// Boolean.valueOf gives true only for "true" (ignoring case); otherwise the title
			// keeps its layout visibility.
			if (Boolean.valueOf(map.get("hasTitle").toString())) {
				holder.hotelTitleView = (TextView) convertView
						.findViewById(R.id.tv_hotel_title);
				holder.hotelTitleView.setVisibility(View.VISIBLE);
				holder.hotelTitleView.setText(map.get("FatherTitle").toString());
			}

			holder.hotelTypeView = (TextView) convertView
					.findViewById(R.id.tv_hotel_type);
			holder.hotelTypeView.setText(map.get("PPROD1Title").toString());
			holder.quantityView = (TextView) convertView
					.findViewById(R.id.tv_quantity);
			holder.quantityView.setText(map.get("num").toString());

			holder.hotelPriceView = (TextView) convertView
					.findViewById(R.id.tv_hotel_price);
			holder.hotelPriceView.setText(map.get("DefaultPrice").toString());

			holder.decreaseButton = (ImageView) convertView
					.findViewById(R.id.bt_decrease);
			holder.decreaseButton.setOnClickListener(new DecrementNumListener(
					this, position, holder));

			holder.increaseButton = (ImageView) convertView
					.findViewById(R.id.bt_increase);
			holder.increaseButton.setOnClickListener(new IncrementNumListener(
					this, position, holder));
		}
		if (map.get("type").toString().equals("3")) {// 套餐产品的信息
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_hotel_info_item, null, false);
			holder.packageTypeView = (TextView) convertView
					.findViewById(R.id.tv_hotel_type);
			holder.packageTypeView.setText(map.get("Title").toString());
			holder.packageQuantityView = (TextView) convertView
					.findViewById(R.id.tv_quantity);
			holder.packageQuantityView.setText(map.get("num").toString());
			holder.packagePriceView = (TextView) convertView
					.findViewById(R.id.tv_hotel_price);
			holder.packagePriceView.setText("￥"
					+ map.get("DefaultPrice").toString());

			// IsForbid other than "1" allows free +/- changes. IsForbid "1" with PackageCount "1"
			// makes both buttons only show a toast. Any other PackageCount leaves the buttons
			// without listeners.
			if (!map.get("IsForbid").toString().equals("1")) {// 不是强制跟人数一样
				holder.packageDecreaseButton = (ImageView) convertView
						.findViewById(R.id.bt_decrease);
				holder.packageDecreaseButton
						.setOnClickListener(new DecrementQtyListener(this, position,
								holder));
				holder.packageIncreaseButton = (ImageView) convertView
						.findViewById(R.id.bt_increase);
				holder.packageIncreaseButton
						.setOnClickListener(new IncrementQtyListener(this, position,
								holder));
			} else {// 强制跟人数一样
				if (map.get("PackageCount").toString().equals("1")) {// 套餐只能选择1份

					holder.packageIncreaseButton = (ImageView) convertView
							.findViewById(R.id.bt_increase);
					holder.packageDecreaseButton = (ImageView) convertView
							.findViewById(R.id.bt_decrease);
					holder.packageIncreaseButton
							.setOnClickListener(new PackageLimitClickListener());
					holder.packageDecreaseButton
							.setOnClickListener(new PackageLimitClickListener());
				}
			}

		}

		if (map.get("type").toString().equals("4")) {// 保险
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_reservation_info_item, null, false);
			holder.reservationTypeView = (TextView) convertView
					.findViewById(R.id.reservationTypeTV);
			holder.reservationPriceView = (TextView) convertView
					.findViewById(R.id.PriceTextView);
			holder.reservationCheckBox = (CheckBox) convertView
					.findViewById(R.id.reservationCheckBox);
			holder.reservationTitleLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_reservation_title);

			holder.reservationContentLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_reservation_content);
			holder.reservationContentView = (HtmlTextView) convertView
					.findViewById(R.id.tv_reservation_content);
			// The same HTML fills the content view and is handed to the toggle listener for the
			// title row.
			String insureinfo = map.get("Insureinfo").toString();
			holder.reservationContentView.setHtml(insureinfo);

			holder.reservationTitleLayout
					.setOnClickListener(new ToggleVisibilityListener(this, insureinfo, holder));

			holder.reservationTypeView.setText(map.get("InsureTitle")
					.toString());
			
			String price = map.get("InsurePrice").toString();
			
			// With InsurePrice 20 and Day 3 the label reads "￥20/3天".
			holder.reservationPriceView.setText("￥" + price
					+ "/" + map.get("Day") + "天");
			
			// The checked state is set before the listener is attached, so restoring it does not
			// trigger SelectionChangedListener.
			holder.reservationCheckBox.setChecked(Boolean.valueOf(map.get(
					"IsSelected").toString()));
			
			holder.reservationCheckBox
					.setOnCheckedChangeListener(new SelectionChangedListener(this, position));

		}
		return convertView;
	}


	/**
	 * With flag 1 this only stores the counts. Otherwise every forced single-package row gets num
	 * = adults + children (2 adults and 1 child give 3), and the list is refreshed. The total is
	 * not recomputed here.
	 */
	public void updatePersonCount(int adultCount, int childCount, int flag) {
		this.adultCount = adultCount;
		this.childCount = childCount;
		int totalCount = this.adultCount + this.childCount;
		if (flag != 1) {
			for (int i = 0; i < data.size(); i++) {
				Map<String, Object> map = data.get(i);
				System.out.println("type: " + map.toString());
				if (map.get("type").toString().equals("3")) {// 套餐产品的信息
					if (map.containsKey("IsForbid")
							&& map.get("IsForbid").toString().equals("1")) {// 强制跟人数一样
						if (map.get("PackageCount").toString().equals("1")) {// 套餐只能选择1份
							data.get(i).put("num", totalCount);
						}
					}
				}
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Example with 2 adults and 1 child: a ticket at 500/300 adds 1300, a hotel at 200 × 1 room ×
	 * 2 nights adds 400, and selected insurance at 10 × 3 people adds 30. A discount of 50 then
	 * gives 1730 − 100 = 1630. InsurePrice goes through Integer.valueOf, so it must be a whole
	 * number.
	 */
	final void calculateTotal() {
		int totalCount = adultCount + childCount;
		// Resetting to zero first means each call rebuilds the sum from the current rows.
		totalPrice = 0.0;
		for (int i = 0; i < data.size(); i++) {
			Map<String, Object> map = data.get(i);

			if (map.get("type").toString().equals("1")) {// 车票的信息
				totalPrice += Double.valueOf(adultCount)
						* Double.valueOf(map.get("DefaultPrice").toString())
						+ Double.valueOf(childCount)
						* Double.valueOf(map.get("ChildPrice").toString());
			}
			if (map.get("type").toString().equals("2")) {// 酒店的信息
				totalPrice += (Double.valueOf(map.get("DefaultPrice").toString())
								* Double.valueOf(map.get("num").toString()) * Double
								.valueOf(map.get("StayNums").toString()));
			}
			if (map.get("type").toString().equals("3")) {// 套餐产品的信息
				totalPrice += Double.valueOf(map.get("DefaultPrice").toString())
						* Double.valueOf(map.get("num").toString());
			}
			if (map.get("type").toString().equals("4")) {// 保险
				if (Boolean.valueOf(map.get("IsSelected").toString())) {// 选中的
					System.out.println(totalCount + " "
							+ map.get("InsurePrice") + " " + map.get("Day"));
					totalPrice += Integer.valueOf(map.get("InsurePrice")
							.toString()) * totalCount;
				}

			}
		}
		totalPriceView.setText(Travel_Free_TakeOrder_Activity.formatPrice(totalPrice
				- discount * adultCount));

	}

	/**
	 * One holder type covers every row kind, and only the group of fields for the row's type gets
	 * filled.
	 */
	static class ViewHolder {
		TextView titleView;
		TextView trafficModeView;
		TextView startCityView;
		TextView endCityView;
		TextView adultPriceView;
		TextView childPriceView;

		TextView hotelTitleView;
		TextView hotelTypeView;
		TextView hotelPriceView;
		ImageView decreaseButton;
		ImageView increaseButton;
		TextView quantityView;

		TextView packageTypeView;
		TextView packagePriceView;
		ImageView packageDecreaseButton;
		ImageView packageIncreaseButton;
		TextView packageQuantityView;

		TextView reservationTypeView;
		TextView reservationPriceView;
		CheckBox reservationCheckBox;
		RelativeLayout reservationTitleLayout;
		LinearLayout reservationContentLayout;
		HtmlTextView reservationContentView;

	}

	/**
	 * Used by fixed-quantity packages; the toast says the amount must match the number of people.
	 */
	class PackageLimitClickListener implements View.OnClickListener{

		public void onClick(View v) {
			ToastUtil.show(context, "此搭配套餐不能自由设定数量，必须和人数保持一致...");
		}
	}
	
}
