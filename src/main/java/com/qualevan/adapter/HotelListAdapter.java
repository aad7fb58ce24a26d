/*
 * Renders a mixed hotel list in which each row map's type picks the layout: "0" is a title row
 * with a choose button, "1" a hotel summary, and "2" a bookable room with a check box and minus
 * and plus buttons. Every call inflates a fresh row and holder. The listeners attached there
 * capture the position and holder, so they can edit the row map in data and that row's own views.
 * The Activity constructor also builds one popup whose hotel views all rows share;
 * ShowHotelPopupListener fills and shows it, and DismissPopupListener closes it.
 */
package com.qualevan.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

import me.lib.fine.FineBitmap;

/**
 * 酒店車次
 *
 */
public class HotelListAdapter extends BaseListAdapter {

	/**
	 * Only the Activity constructor sets this; SelectHotelListener and ShowHotelPopupListener read
	 * it, so those paths need that constructor.
	 */
	Activity activity;
	private RelativeLayout hotelLayout = null;
	/**
	 * Full-screen popup built once per adapter; the image, name, grade and address views below
	 * belong to it and are overwritten each time a hotel row is tapped.
	 */
	PopupWindow popupWindow = null;
	ImageView hotelImage;
	TextView hotelName;
	TextView gradeText;
	TextView addressText;

	/**
	 * 酒店、车次类构造函数
	 *
	 * @param activity
	 */
	public HotelListAdapter(Activity activity, ListView view) {
		super(activity.getApplicationContext(), view);
		this.activity = activity;
		View v = LayoutInflater.from(context).inflate(R.layout.layout_hotel_item, null);
		hotelLayout = (RelativeLayout) v.findViewById(R.id.rl_hotel_item);
		// A tap anywhere on the popup's layout closes it.
		hotelLayout.setOnClickListener(new DismissPopupListener(this));
		hotelImage = (ImageView) v.findViewById(R.id.iv_hotel_img);
		hotelName = (TextView) v.findViewById(R.id.tv_hotel_name);
		gradeText = (TextView) v.findViewById(R.id.tv_hotel_grade_content);
		addressText = (TextView) v.findViewById(R.id.tv_hotel_address_content);
		// FILL_PARENT in both directions makes the popup cover the whole window it is shown in.
		popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	private Fragment fragment;
	/**
	 * 酒店、车次类构造函数
	 * @param listView
	 */
	public HotelListAdapter(Fragment fragment, LinearLayoutForListView listView) {
		// Sets only fragment; activity, the popup and its hotel views stay null with this
		// constructor.
		super(fragment, listView);
		this.fragment = fragment;
	}
	/**
	 * item对象
	 */
	static class ItemViewHolder {
		TextView tagText;
		TextView infoText;
		TextView dateText;
		TextView priceText;
		TextView countText;
		RelativeLayout detailLayout;
		CheckBox selectCheck;
		CheckBox hotelCheck;
		Button selectButton;
		/*酒店item*/
		TextView startText;
		TextView endText;
		TextView hotelNameText;
		TextView hotelGradeText;
		TextView titleText;
		Button chooseTrafficButton;
		TextView hotelAddressText;

		ImageView hotelPicView;

		/*酒店预订item*/
		TextView typeText;
		TextView modelText;
		TextView extraText;
		TextView roomText;
		TextView breakfastText;
		TextView broadBandText;
		TextView quantityText;
		Button permitBuyButton;
		ImageView decreaseView;
		ImageView increaseView;

	}

	/**
	 * 加载item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = data.get(position);
		// A new holder is made on every call, since rows of different types use different layouts
		// and convertView is never reused.
		ItemViewHolder holder = new ItemViewHolder();
		if (map.get("type").toString().equals("0")) {
			convertView = LayoutInflater.from(context).inflate(R.layout.info_list_title, null, false);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_list_title);
			holder.titleText.setText(map.get("title").toString());
			holder.chooseTrafficButton = (Button) convertView.findViewById(R.id.bt_choose_traffic);
			holder.chooseTrafficButton.setOnClickListener(new SelectHotelListener(this, position));
			// IsSelected must be present here because toString is called on it. Boolean.valueOf
			// gives true only for the text "true", ignoring case, and the choose button hides once
			// this title row has been picked.
			if (Boolean.valueOf(map.get("IsSelected").toString()) == true)
				holder.chooseTrafficButton.setVisibility(View.GONE);
			else
				holder.chooseTrafficButton.setVisibility(View.VISIBLE);
		}


		if (map.get("type").toString().equals("1")) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_info_item, null, false);
			holder.detailLayout = (RelativeLayout)convertView.findViewById(R.id.rl_layout_hotel);
			// Tapping the hotel summary opens the shared popup, filled from this row's map.
			holder.detailLayout.setOnClickListener(new ShowHotelPopupListener(this, position));
			holder.startText = (TextView) convertView.findViewById(R.id.tv_hotel_start);
			holder.startText.setText(map.get("PostponeDay").toString());
			holder.endText = (TextView) convertView.findViewById(R.id.tv_hotel_end);
			holder.endText.setText(map.get("EndTime").toString());
			holder.hotelNameText = (TextView) convertView.findViewById(R.id.tv_hotel_name);
			holder.hotelNameText.setText(map.get("PBAS1Title").toString());
			holder.hotelGradeText = (TextView) convertView.findViewById(R.id.tv_hotel_grade_content);
			holder.hotelGradeText.setText(map.get("Grade").toString());
			holder.hotelPicView=(ImageView)convertView.findViewById(R.id.imageView);
			holder.hotelAddressText= (TextView) convertView.findViewById(R.id.tv_hotel_address_content);
			holder.hotelAddressText.setText("酒店地址："+map.get("Address").toString());
			FineBitmap.display(holder.hotelPicView, map.get("DefaultPic").toString());
		}

		if (map.get("type").toString().equals("2")) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_detail_info_item, null, false);
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_hotel_type);
			holder.typeText.setText(map.get("PPROD1Title").toString());
			holder.modelText = (TextView) convertView.findViewById(R.id.tv_hotel_model);
			holder.modelText.setText(map.get("Model").toString());
			holder.breakfastText = (TextView) convertView.findViewById(R.id.tv_hotel_breakfast);
			holder.breakfastText.setText(map.get("Breakfast").toString());
			holder.roomText = (TextView) convertView.findViewById(R.id.tv_hotel_room);
			holder.roomText.setText("可住" + map.get("Tenantable").toString() + "人");
			holder.quantityText = (TextView) convertView.findViewById(R.id.tv_quantity);
			holder.quantityText.setText(map.get("num").toString());
			holder.broadBandText = (TextView) convertView.findViewById(R.id.tv_broad_band);
			holder.broadBandText.setText(map.get("BroadBand").toString());
			holder.hotelCheck = (CheckBox) convertView.findViewById(R.id.cb_hotel);
			// A room with PermitDel "0" is forced checked and cannot be toggled. Otherwise
			// IsSelected decides, and String.valueOf turns a missing value into "null", which
			// reads as false.
			if (map.get("PermitDel").toString().equals("0")) {
				holder.hotelCheck.setChecked(true);
				holder.hotelCheck.setClickable(false);
			} else {
				holder.hotelCheck.setChecked(Boolean.valueOf(String.valueOf(map.get("IsSelected"))));
			}
			// The listener is attached after the initial state is set, so binding does not write
			// IsSelected back.
			holder.hotelCheck.setOnCheckedChangeListener(new HotelCheckedListener(this, position));
			holder.permitBuyButton = (Button) convertView.findViewById(R.id.bt_permit_buy);
			// INVISIBLE keeps the buy button's space in the layout, unlike GONE.
			if (map.get("PermitBuy").toString().equals("0")) {
				holder.permitBuyButton.setVisibility(View.INVISIBLE);
			}
			holder.decreaseView = (ImageView) convertView.findViewById(R.id.bt_decrease);
			// Both buttons get the holder, so their listeners can update this row's quantityText
			// directly.
			holder.decreaseView.setOnClickListener(new DecreaseRoomListener(this, position, holder));
			holder.increaseView = (ImageView) convertView.findViewById(R.id.bt_increase);
			holder.increaseView.setOnClickListener(new IncreaseRoomListener(this, position, holder));

		}
		// For a type other than "0", "1" or "2", the passed-in convertView is returned unchanged.
		return convertView;
	}

}
