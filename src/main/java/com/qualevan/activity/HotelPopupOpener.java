/*
 * Shows one hotel's details in a full-screen popup on click: it inflates the hotel item layout,
 * fills the image, name, grade and address from the hotel map, and stores the window in
 * activity.secondaryPopup so HotelPopupDismissListener can close it.
 */
package com.qualevan.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

class HotelPopupOpener implements View.OnClickListener {

	/**
	 * Holds one hotel's fields as raw map entries; the keys DefaultPic, PBAS1Title, Grade and
	 * Address must be present, because toString on a missing value throws NullPointerException.
	 */
	private final Map hotel;
	
	final TravelDetail_FreeActivity activity;

	HotelPopupOpener(final TravelDetail_FreeActivity activity, final Map hotel) {
		this.activity = activity;
		this.hotel = hotel;
	}

	@Override
	public void onClick(final View v) {
		final View popView = LayoutInflater.from(activity).inflate(
				R.layout.layout_hotel_item, null);

		final RelativeLayout itemView = (RelativeLayout) popView
				.findViewById(R.id.rl_hotel_item);

		// A tap anywhere on the hotel card closes the popup.
		itemView.setOnClickListener(new HotelPopupDismissListener(this));

		final ImageView iv = (ImageView) popView
				.findViewById(R.id.iv_hotel_img);

		activity.loadImage(hotel.get("DefaultPic").toString(), iv);

		final TextView tv_name = (TextView) popView
				.findViewById(R.id.tv_hotel_name);

		tv_name.setText(hotel.get("PBAS1Title").toString());

		final TextView tv_grade = (TextView) popView
				.findViewById(R.id.tv_hotel_grade_content);

		tv_grade.setText("酒店星级：" + hotel.get("Grade").toString());

		final TextView tv_address = (TextView) popView
				.findViewById(R.id.tv_hotel_address_content);

		tv_address.setText("酒店简介：" + hotel.get("Address").toString());

		// Each click builds a new PopupWindow and replaces secondaryPopup, so dismissal reaches
		// only the latest popup.
		activity.secondaryPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		activity.secondaryPopup.setFocusable(true);
		activity.secondaryPopup.setOutsideTouchable(true);
		// With a background set, the focusable, outside-touchable window can be dismissed by taps
		// outside it or by the back key.
		activity.secondaryPopup.setBackgroundDrawable(new BitmapDrawable());
		// The popup is centred over the activity's R.id.layout view, with no offset.
		activity.secondaryPopup.showAtLocation((View) activity.findViewById(R.id.layout), Gravity.CENTER,
				0, 0);
	}
	
}
