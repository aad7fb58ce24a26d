/*
 * Fills the adapter's single shared detail popup from the clicked hotel row and shows it centred
 * over the activity's R.id.layout view. The popup gets the row's picture, name, grade and address.
 */
package com.qualevan.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.qualevan.R;

import java.util.Map;

import me.lib.fine.FineBitmap;

class HotelDetailListener implements OnClickListener {
	final TravelListAdapter adapter;
	private final int position;

	HotelDetailListener(TravelListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Map<String, Object> dataRow = adapter.data.get(position);
		// A background drawable plus outside-touchable lets a touch outside the popup close it,
		// and focusable lets the popup receive key events such as back.
		adapter.detailPopup.setBackgroundDrawable(new BitmapDrawable());
		adapter.detailPopup.setFocusable(true);
		adapter.detailPopup.setOutsideTouchable(true);
		adapter.detailPopup
				.showAtLocation((View) adapter.fragment.getActivity().findViewById(
						R.id.layout), Gravity.CENTER, 0, 0);
		FineBitmap.display(adapter.popupImage, dataRow.get("DefaultPic")
				.toString());
		// The popup is already showing, so these values appear in the visible window as they are
		// set.
		adapter.popupName.setText(dataRow.get("PBAS1Title").toString());
		adapter.popupGrade.setText("酒店星级：" + dataRow.get("Grade").toString());
		adapter.popupAddress.setText("酒店地址：" + dataRow.get("Address").toString());
	}

}
