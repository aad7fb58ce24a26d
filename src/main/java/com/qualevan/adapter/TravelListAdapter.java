/*
 * Binds a list of row maps to views, picking a layout by each row's "type" value from "0" to "4".
 * Each view is wired to a small listener class that holds the adapter and the row's position.
 * Those listeners reach the adapter's package-private data list, popup views, fragment and
 * jsonDetail directly. The row maps are therefore the shared state: quantity and selection changes
 * land in them, and getView reads them back on rebinding. updatePackageQuantity later pushes
 * traveller totals into fixed-package meal rows through a TextView each meal row keeps in its map.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.util.ToastUtil;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

import me.lib.fine.FineBitmap;

/**
 * Every key read for a row's type must be present in its map, since values are dereferenced with
 * toString and a missing one throws NullPointerException.
 */
public class TravelListAdapter extends BaseListAdapter {
	/**
	 * Built once in the constructor and reused for every hotel row. HotelDetailListener refills
	 * and shows it on each click, and PopupDismissListener closes it.
	 */
	PopupWindow detailPopup = null;
	Fragment fragment;
	/**
	 * Trip detail as a JSON string. The order listeners parse dateTime, dateTimeId, WarmPrompt,
	 * WebTitle and ID from it, and TrafficChooseListener passes it on unparsed.
	 */
	String jsonDetail;
	private RelativeLayout itemLayout;
	ImageView popupImage;
	TextView popupName;
	TextView popupGrade;
	TextView popupAddress;
	/**
	 * Request codes that TrafficChooseListener passes to startActivityForResult: 2 for the traffic
	 * chooser and 3 for the hotel chooser.
	 */
	protected static final int REQUEST_TRAFFIC = 2;
	protected static final int REQUEST_HOTEL = 3;
	/**
	 * The last counts given to updatePackageQuantity. Both start at 0, and only that method writes
	 * them.
	 */
	private Integer adultCount = 0;
	private Integer childCount = 0;

	/**
	 * Leaves fragment, jsonDetail and the popup unset. The listeners that read those fields rely
	 * on the other constructor.
	 */
	public TravelListAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	public TravelListAdapter(Fragment fragment,
			LinearLayoutForListView listView, String jsonDetail) {
		super(fragment, listView);
		this.fragment = fragment;
		this.jsonDetail = jsonDetail;
		View popupLayout = LayoutInflater.from(context).inflate(
				R.layout.layout_hotel_item, null);
		itemLayout = (RelativeLayout) popupLayout
				.findViewById(R.id.rl_hotel_item);
		// A tap anywhere on the popup's root item closes the popup.
		itemLayout.setOnClickListener(new PopupDismissListener(this));
		popupImage = (ImageView) popupLayout.findViewById(R.id.iv_hotel_img);
		popupName = (TextView) popupLayout.findViewById(R.id.tv_hotel_name);
		popupGrade = (TextView) popupLayout
				.findViewById(R.id.tv_hotel_grade_content);
		popupAddress = (TextView) popupLayout
				.findViewById(R.id.tv_hotel_address_content);
		detailPopup = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	/**
	 * Each call inflates a new view and a new ViewHolder for the row's type, and attaches fresh
	 * listeners that capture this position; a recycled convertView is not reused. A row whose type
	 * is not "0" to "4" gets the incoming convertView back unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> dataRow = data.get(position);
		ViewHolder holder = new ViewHolder();
		if (dataRow.get("type").toString().equals("0")) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.info_list_title, null, false);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_list_title);
			holder.titleText.setText(dataRow.get("title").toString());
			holder.chooseButton = (Button) convertView
					.findViewById(R.id.bt_choose_traffic);
			// Boolean.valueOf is true only for "true" in any letter case. Any other value leaves
			// the layout's default visibility in place.
			if (Boolean.valueOf(dataRow.get("clickable").toString()))
				holder.chooseButton.setVisibility(View.VISIBLE);
			holder.chooseButton.setOnClickListener(new TrafficChooseListener(
					this, position));
		}
		if (dataRow.get("type").toString().equals("1")) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.trafic_info_item, null, false);
			holder.trafficInfo = (TextView) convertView
					.findViewById(R.id.tv_traffic_info);
			holder.trafficInfo.setText(dataRow.get("PBAS1Title").toString()
					+ "/" + dataRow.get("PPROD1Title").toString());
			holder.trafficMode = (TextView) convertView
					.findViewById(R.id.tv_traffic_mode);
			// Each '0' becomes 去程 and each '1' becomes 回程, and PostponeDay is appended after them.
			// Example: TrifficMode "0" with PostponeDay "2" shows "去程2". 去程 holds no '1', so the
			// second replace cannot touch the first one's output.
			holder.trafficMode.setText(dataRow.get("TrifficMode").toString()
					.replaceAll("0", "去程").replaceAll("1", "回程")
					+ dataRow.get("PostponeDay").toString());
			holder.startTime = (TextView) convertView
					.findViewById(R.id.tv_start_time);
			holder.startTime.setText(dataRow.get("StartTime").toString());
			holder.endTime = (TextView) convertView
					.findViewById(R.id.tv_end_time);
			holder.endTime.setText(dataRow.get("EndTime").toString());
			holder.startCity = (TextView) convertView
					.findViewById(R.id.tv_travel_start_city);
			holder.startCity.setText(dataRow.get("BeginPlace").toString());
			holder.endCity = (TextView) convertView
					.findViewById(R.id.tv_travel_end_city);
			holder.endCity.setText(dataRow.get("ArrivePlace").toString());
			holder.trafficCheck = (CheckBox) convertView
					.findViewById(R.id.cb_trafic_choose);
			holder.trafficBuyButton = (Button) convertView
					.findViewById(R.id.bt_permit_buy);
			// The box always starts checked. PermitDel "0" only locks it in that state.
			if (dataRow.get("PermitDel").toString().equals("0")) {
				holder.trafficCheck.setEnabled(false);
				holder.trafficCheck.setChecked(true);
			} else {
				holder.trafficCheck.setEnabled(true);
				holder.trafficCheck.setChecked(true);
			}
			// The listener is attached after setChecked, so the initial state neither fires it nor
			// writes IsSelected.
			holder.trafficCheck
					.setOnCheckedChangeListener(new TravelTrafficCheckListener(this,
							position));
			// PermitBuy "0" hides the button but keeps its space, and the listener is still
			// attached.
			if (dataRow.get("PermitBuy").toString().equals("0"))
				holder.trafficBuyButton.setVisibility(View.INVISIBLE);
			holder.trafficBuyButton.setOnClickListener(new TrafficOrderListener(
					this, position));
		}
		if (dataRow.get("type").toString().equals("2")) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_info_item, null, false);
			holder.hotelLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout_hotel);
			holder.hotelLayout
					.setOnClickListener(new HotelDetailListener(this, position));
			holder.hotelStart = (TextView) convertView
					.findViewById(R.id.tv_hotel_start);
			holder.hotelStart.setText(dataRow.get("PostponeDay").toString());
			holder.hotelEnd = (TextView) convertView
					.findViewById(R.id.tv_hotel_end);
			holder.hotelEnd.setText(dataRow.get("EndTime").toString());
			holder.hotelName = (TextView) convertView
					.findViewById(R.id.tv_hotel_name);
			holder.hotelName.setText(dataRow.get("PBAS1Title").toString());
			holder.hotelGrade = (TextView) convertView
					.findViewById(R.id.tv_hotel_grade_content);
			holder.hotelGrade.setText(dataRow.get("Grade").toString());
			holder.hotelAddress = (TextView) convertView
					.findViewById(R.id.tv_hotel_address_content);
			holder.hotelAddress.setText("酒店地址:"
					+ dataRow.get("Address").toString());
			holder.hotelImage = (ImageView) convertView
					.findViewById(R.id.imageView);
			FineBitmap.display(holder.hotelImage,
					dataRow.get("DefaultPic").toString());
		}
		if (dataRow.get("type").toString().equals("3")) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_detail_info_item, null, false);
			holder.roomType = (TextView) convertView
					.findViewById(R.id.tv_hotel_type);
			holder.roomType.setText(dataRow.get("PPROD1Title").toString());
			holder.hotelModel = (TextView) convertView
					.findViewById(R.id.tv_hotel_model);
			holder.hotelModel.setText(dataRow.get("Model").toString());
			holder.breakfast = (TextView) convertView
					.findViewById(R.id.tv_hotel_breakfast);
			holder.breakfast.setText(dataRow.get("Breakfast").toString());
			holder.roomCapacity = (TextView) convertView
					.findViewById(R.id.tv_hotel_room);
			holder.roomCapacity.setText("可住"
					+ dataRow.get("Tenantable").toString() + "人");
			holder.hotelQuantity = (TextView) convertView
					.findViewById(R.id.tv_quantity);
			holder.hotelQuantity.setText(dataRow.get("num").toString());
			holder.broadBand = (TextView) convertView
					.findViewById(R.id.tv_broad_band);
			holder.broadBand.setText(dataRow.get("BroadBand").toString());
			holder.hotelCheck = (CheckBox) convertView
					.findViewById(R.id.cb_hotel);
			// The initial check comes from IsDefault alone: "1" gives checked, anything else
			// unchecked.
			if (dataRow.get("IsDefault").toString().equals("1"))
				holder.hotelCheck.setChecked(true);
			else
				holder.hotelCheck.setChecked(false);
			// The box is locked only when PermitDel is "0" and IsDefault is "1". A default room
			// with any other PermitDel stays editable.
			if (dataRow.get("PermitDel").toString().equals("0")
					&& dataRow.get("IsDefault").toString().equals("1"))
				holder.hotelCheck.setEnabled(false);
			else
				holder.hotelCheck.setEnabled(true);
			holder.hotelCheck
					.setOnCheckedChangeListener(new HotelCheckListener(this,
							position));
			holder.hotelBuyButton = (Button) convertView
					.findViewById(R.id.bt_permit_buy);
			if (dataRow.get("PermitBuy").toString().equals("0"))
				holder.hotelBuyButton.setVisibility(View.INVISIBLE);
			holder.hotelBuyButton
					.setOnClickListener(new HotelOrderListener(this, position));
			holder.hotelDecrease = (ImageView) convertView
					.findViewById(R.id.bt_decrease);
			// Both quantity buttons get this holder so their listeners can update hotelQuantity in
			// place without rebinding the row.
			holder.hotelDecrease.setOnClickListener(new HotelDecreaseListener(
					this, position, holder));
			holder.hotelIncrease = (ImageView) convertView
					.findViewById(R.id.bt_increase);
			holder.hotelIncrease.setOnClickListener(new QuantityClickListener(
					this, position, holder));
		}
		if (dataRow.get("type").toString().equals("4")) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.set_meal_item, null, false);
			holder.mealTitle = (TextView) convertView
					.findViewById(R.id.tv_add_title);
			holder.mealTitle.setText(dataRow.get("Title").toString());
			holder.mealPrice = (TextView) convertView
					.findViewById(R.id.tv_add_price);
			holder.mealPrice.setText(dataRow.get("DefaultPrice").toString()
					+ "元/份");
			holder.mealQuantity = (TextView) convertView
					.findViewById(R.id.tv_quantity);
			holder.mealQuantity.setText(dataRow.get("num").toString());
			// The quantity TextView is saved in the row map so that updatePackageQuantity can set
			// it later without going through getView.
			dataRow.put("control", holder.mealQuantity);
			// If IsForbid is not "1", both buttons change num. If IsForbid is "1" and PackageCount
			// is "1", both buttons show a toast instead. If IsForbid is "1" and PackageCount is
			// anything else, the buttons get no listeners.
			if (!dataRow.get("IsForbid").toString().equals("1")) {
				holder.mealDecrease = (ImageView) convertView
						.findViewById(R.id.bt_decrease);
				holder.mealDecrease
						.setOnClickListener(new MealDecreaseListener(this,
								position, holder));
				holder.mealIncrease = (ImageView) convertView
						.findViewById(R.id.bt_increase);
				holder.mealIncrease
						.setOnClickListener(new MealIncreaseListener(this,
								position, holder));
			} else {
				if (dataRow.get("PackageCount").toString().equals("1")) {
					holder.mealIncrease = (ImageView) convertView
							.findViewById(R.id.bt_increase);
					holder.mealDecrease = (ImageView) convertView
							.findViewById(R.id.bt_decrease);
					holder.mealIncrease
							.setOnClickListener(new NoAdjustClickListener());
					holder.mealDecrease
							.setOnClickListener(new NoAdjustClickListener());
				}
			}
			holder.hotelBuyButton = (Button) convertView
					.findViewById(R.id.bt_permit_buy);
			// The meal's buy button uses the hotelBuyButton slot. IsSingeOrder "0" hides it.
			if (dataRow.get("IsSingeOrder").toString().equals("0"))
				holder.hotelBuyButton.setVisibility(View.INVISIBLE);
			holder.hotelBuyButton.setOnClickListener(new MealOrderListener(
					this, position));
			holder.mealCheck = (CheckBox) convertView
					.findViewById(R.id.cb_hotel);
			// IsSelected must already hold a Boolean in every meal row, since the cast fails on a
			// String and the unboxing fails on null.
			holder.mealCheck.setChecked((Boolean) dataRow.get("IsSelected"));
			if (dataRow.get("IsForbid").toString().equals("1"))
				holder.mealCheck.setEnabled(false);
			else
				holder.mealCheck.setEnabled(true);
			holder.mealCheck.setOnCheckedChangeListener(new MealCheckListener(
					this, position));
		}
		return convertView;
	}

	/**
	 * Set on both quantity buttons of fixed-package meal rows. Its toast says the count cannot be
	 * set freely and must match the number of people.
	 */
	class NoAdjustClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			ToastUtil.show(context, "此搭配套餐不能自由设定数量，必须和人数保持一致...");
		}
	}

	/**
	 * Holds view references for one row. getView fills only the fields for that row's type, and
	 * the quantity listeners keep the holder to update the count text.
	 */
	static class ViewHolder {
		TextView titleText;
		Button chooseButton;
		TextView trafficInfo;
		TextView trafficMode;
		TextView startTime;
		TextView endTime;
		TextView startCity;
		TextView endCity;
		CheckBox trafficCheck;
		Button trafficBuyButton;
		RelativeLayout hotelLayout;
		TextView hotelStart;
		TextView hotelEnd;
		TextView hotelName;
		TextView hotelGrade;
		TextView hotelAddress;
		ImageView hotelImage;
		TextView roomType;
		TextView hotelModel;
		TextView breakfast;
		TextView broadBand;
		TextView roomCapacity;
		TextView hotelQuantity;
		CheckBox hotelCheck;
		Button hotelBuyButton;
		ImageView hotelIncrease;
		ImageView hotelDecrease;
		TextView mealTitle;
		TextView mealPrice;
		TextView mealQuantity;
		ImageView mealIncrease;
		CheckBox mealCheck;
		ImageView mealDecrease;

	}

	/**
	 * Sets num to adult plus child in every row that has type "4", IsForbid "1" and PackageCount
	 * "1", and shows the value through the TextView stored under "control". Example: adult 2 and
	 * child 1 give 3. Such rows must already have been bound by getView, or the "control" lookup
	 * is null. Null counts fail when unboxed.
	 */
	public void updatePackageQuantity(Integer adult, Integer child) {
		adultCount = adult;
		childCount = child;
		int number = adultCount + childCount;
		// Fixed packages always follow the total number of travellers
		for (int i = 0; i < data.size(); i++) {
			Map<String, Object> dataRow = data.get(i);
			// Rows of other types, and forbidden meals whose PackageCount is not "1", keep their
			// num.
			if (dataRow.get("type").toString().equals("4")
					&& dataRow.get("IsForbid").toString().equals("1")) {
				if (dataRow.get("PackageCount").toString().equals("1")) {
					data.get(i).put("num", number);
					((TextView) data.get(i).get("control")).setText(number
							+ "");
				}
			}
		}
	}

}
