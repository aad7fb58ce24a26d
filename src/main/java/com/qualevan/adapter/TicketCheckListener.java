/*
 * Records a ticket checkbox's new state as IsSelected in the adapter's row map, then asks the
 * adapter's host to refresh.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;

import java.util.Map;

class TicketCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	final TicketTypeAdapter owner;
	TicketCheckListener(TicketTypeAdapter adapter,int position){
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Map<String, Object> object = owner.data.get(position);
		
		object.put("IsSelected", isChecked);
		
		// The same map goes back at the same index, so the list's size and order are unchanged.
		owner.data.remove(position);
		owner.data.add(position, object);
		owner.host.refresh();
	}

}
