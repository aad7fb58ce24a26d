/*
 * Row click listener for RecommendFragment: keeps the bound item and, on tap, asks the adapter's
 * ActionRouter to open that item's detail using its PBAS1ID and ID.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.bean.Recommend;

class RecommendItemClick implements View.OnClickListener {

	final RecommendFragment.RecommendAdapter.RecommendHolder holder;
	private final Recommend.AtomData data;

	RecommendItemClick(RecommendFragment.RecommendAdapter.RecommendHolder recommendHolder, Recommend.AtomData data) {
		holder = recommendHolder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.helper.openDetail(data.PBAS1ID, data.ID);
	}
}
