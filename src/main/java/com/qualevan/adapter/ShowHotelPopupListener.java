package com.qualevan.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import com.qualevan.R;

import java.util.Map;

import me.lib.fine.FineBitmap;

/**
 * Shows the hotel adapter's shared popup centered over the activity's main layout and fills its
 * image, name, grade and address from the tapped row.
 */
class ShowHotelPopupListener implements View.OnClickListener {
		final HotelListAdapter owner;
		private final int position;

    ShowHotelPopupListener(HotelListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
				Map<String, Object> map = owner.data.get(position);
				// An empty background drawable, with outside touch enabled, lets a tap outside the
				// popup close it.
				owner.popupWindow.setBackgroundDrawable(new BitmapDrawable());
				owner.popupWindow.setFocusable(true);// 程序激活焦点
				owner.popupWindow.setOutsideTouchable(true);
				owner.popupWindow.showAtLocation((View) owner.activity.findViewById(R.id.layout), Gravity.CENTER, 0,
						0);

				// The popup views are shared, so each tap overwrites what the previous hotel
				// showed.
				FineBitmap.display(owner.hotelImage, map.get("DefaultPic").toString());
				owner.hotelName.setText(map.get("PBAS1Title").toString());
				owner.gradeText.setText("酒店星级：" + map.get("Grade").toString() + "");
				owner.addressText.setText("酒店地址：" + map.get("Address").toString());
    }
}
