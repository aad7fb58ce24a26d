/*
 * Flips the IsSelected flag of the bound row map on each change event; the isChecked argument is
 * not read.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;

import java.util.Map;

class TicketTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	final TicketTypeCheckAdapter owner;
	TicketTypeCheckListener(TicketTypeCheckAdapter adapter,int position){
		this.owner = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Map<String, Object> object = owner.data.get(position);
		
		// The cast requires IsSelected to be stored as a Boolean; if the key is missing, unboxing
		// fails.
		object.put("IsSelected", !(Boolean)object.get("IsSelected"));
		
		owner.data.remove(position);
		owner.data.add(position, object);
	}
}
