/*
 * Lowers one product row's ordered quantity by one, refusing to go below the product's minimum or
 * below 1, then updates the shown quantity and asks the host to refresh.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

/**
 * 减少按钮
 *
 */
class TicketDecreaseListener implements View.OnClickListener { 
	final TicketTypeAdapter owner;
	private final int position;
	private final TicketTypeAdapter.TicketTypeHolder holder;

	TicketDecreaseListener(TicketTypeAdapter owner, int position, TicketTypeAdapter.TicketTypeHolder holder)
	{
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		Map map = (Map) owner.data.get(position);
		Object bookingMin = map.get("BookingMin"); // 产品最少定购数量
		// 选择的购买数量
		int num = Integer.valueOf(map.get("num").toString());
		if (bookingMin != null) {
			int min = (Integer) bookingMin;
			// A BookingMin of -1 skips the check, and the check matches only equality: with
			// minimum 2, num 2 shows the toast and stops, num 3 drops to 2.
			if (min != -1 && num == min) {
				com.qualevan.util.ToastUtil.show(owner.context,"亲，此产品最少起订份数为" + min + "份");
				return;
			}
		}
		// Without a minimum the floor is 1: num 1 leaves everything unchanged and shows nothing.
		if (num > 1) { 
			owner.data.remove(position);
			num--;
			map.put("num", num);
			holder.quantityText.setText(map.get("num").toString());
			owner.data.add(position, map);
			owner.host.refresh();
		}
	}

}
