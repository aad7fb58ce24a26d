/*
 * Raises one product row's ordered quantity by one unless the product's BookingMax is reached,
 * then updates the shown quantity and asks the host to refresh.
 */
package com.qualevan.adapter;

import android.view.View;

import java.util.Map;

class TicketIncreaseListener implements View.OnClickListener { 
	final TicketTypeAdapter owner;
	private final int position;
	private final TicketTypeAdapter.TicketTypeHolder holder;

	TicketIncreaseListener(TicketTypeAdapter owner, int position, TicketTypeAdapter.TicketTypeHolder holder)
	{
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		Map map = (Map) owner.data.get(position);
		int temp = Integer.valueOf(map.get("num").toString());
		Object bookingMax = map.get("BookingMax");
		if (bookingMax != null) { // 最大可订总份数
			int max = (Integer) bookingMax;
			// A BookingMax of -1 or none lifts the limit; with max 5, num 5 shows the toast and
			// num 4 becomes 5.
			if (max != -1 && temp >= max) {
				com.qualevan.util.ToastUtil.show(owner.context,"亲，此产品当前最多只能订" + max + "份");
				return; 
			}
		}
		owner.data.remove(position);
		// num is stored back as an Integer and is read through toString here and in the adapter,
		// so either a String or a number works there.
		int changed = Integer.valueOf(map.get("num").toString()) + 1;
		map.put("num", changed);
		holder.quantityText.setText(map.get("num").toString());
		owner.data.add(position, map);
		owner.host.refresh();
	}
}
