/*
 * Binds insurance rows (title, price per day per person, checkbox) from the row maps in data, and
 * remembers each row's checkbox state by position so recycled views show the right tick. getView
 * reuses a holder stored in the view tag, attaches a CheckedChangeListener for the current
 * position, fills any missing state with false, then applies the stored state; the listener keeps
 * the map updated as the user toggles.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 前台显示的保险信息 Adapter 
 *
 */
public class CheckedStateAdapter extends BaseListAdapter {
	
	/**
	 * Static, so every instance shares one map, and each constructor call replaces it with an
	 * empty one.
	 */
	static HashMap<Integer, Boolean> checkedStates = null;

	public CheckedStateAdapter(Context context, ListView listView) {
		super(context, listView);
		checkedStates = new HashMap<Integer, Boolean>();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {		
		CheckedStateHolder checkedStateReservation = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.reservation_type_list_item, null, false);
			checkedStateReservation = new CheckedStateHolder();
			checkedStateReservation.titleText = (TextView) convertView.findViewById(R.id.reservationTypeTV);
			checkedStateReservation.priceText = (TextView) convertView.findViewById(R.id.PriceTextView);
			checkedStateReservation.checkBox = (CheckBox) convertView.findViewById(R.id.reservationCheckBox);
			convertView.setTag(checkedStateReservation);
		} else {
			checkedStateReservation = (CheckedStateHolder) convertView.getTag();
		}
		
		// 这里data 相当于JSONArray 而map 相当于JSONObject 
		Map map = this.data.get(position);
		checkedStateReservation.titleText.setText(map.get("InsureTitle").toString());
		// For InsurePrice 30 and Day 7 this gives ￥30/7天每人.
		String price = "￥" + map.get("InsurePrice").toString() + "/" + map.get("Day") + "天每人";
		checkedStateReservation.priceText.setText(price);	
		
		/**
		 * 空间与数据绑定 
		 */
		checkedStateReservation.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
		// The new listener is attached first, so setChecked on a recycled box writes this
		// position's value back rather than letting the old row's listener record it under its old
		// position; the false default keeps the unboxing below from meeting null.
		if (getCheckedStates().get(position) == null) { checkedStates.put(position, false); }
		checkedStateReservation.checkBox.setChecked(getCheckedStates().get(position)); // 是否选中
		return convertView;
	}
	
	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}
	
	static class CheckedStateHolder {
		TextView titleText;
		TextView priceText;
		CheckBox checkBox;
	}
}
