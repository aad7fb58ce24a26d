/*
 * Click handler for one room type row. It asks the activity to select that position and then
 * refreshes the adapter, so every row redraws against the new selection.
 */
package com.qualevan.activity.cruise;

import android.view.View;

import com.qualevan.activity.cruise.Cruise_RoomType_Activity.RoomTypeAdapter.RoomTypeHolder;

class PositionClickListener implements View.OnClickListener {
	final RoomTypeHolder holder;
	private final int position;

	PositionClickListener( RoomTypeHolder holder, int position ) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick( View v ) {
		holder.adapter.activity.selectRoomType( position );
		holder.adapter.notifyDataSetChanged();
	}
}
