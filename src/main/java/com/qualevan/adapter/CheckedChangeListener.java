/*
 * Writes one row's CheckBox state into the owning adapter's shared checkedStates map on every
 * change; the row position is fixed when getView builds the listener.
 */
package com.qualevan.adapter;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final CheckedStateAdapter owner;
	private final int position;

	CheckedChangeListener(CheckedStateAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.checkedStates.put(position, true); // 当选中 CheckBox 时保存索引并且设置为 true 
		} else {
			owner.checkedStates.put(position, false); // 取消选中时设置 false 
		}
	}

}
