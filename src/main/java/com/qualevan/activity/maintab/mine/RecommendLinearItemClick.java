/*
 * Row click listener for RecommendLinearFragment: keeps the bound item and, on tap, asks the
 * adapter's ActionRouter to open its detail by PBAS1ID and ID.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.bean.Recommend;

class RecommendLinearItemClick implements View.OnClickListener {

	final RecommendLinearFragment.RecommendLinearAdapter.RecommendLinearHolder holder;
	private final Recommend.AtomData data;

	RecommendLinearItemClick(RecommendLinearFragment.RecommendLinearAdapter.RecommendLinearHolder recommendHolder, Recommend.AtomData data) {
		holder = recommendHolder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.helper.openDetail(data.PBAS1ID, data.ID);
	}
}
