/*
 * Opens the tapped trip through the ContentRouter held by the adapter that bound the row, passing
 * that row's TripData.
 */
package com.qualevan.activity.maintab.home;

import android.view.View;

import com.qualevan.bean.main.TripData;

class TripClickListener implements View.OnClickListener
{
	private final TripData data;
	final TripAdapter.TripHolder holder;

	TripClickListener(TripAdapter.TripHolder tripHolder, TripData data)
	{
		this.holder = tripHolder;
		this.data = data;
	}

	@Override
	public void onClick(View v)
	{
		holder.adapter.helper.openContent(data);
	}
}
