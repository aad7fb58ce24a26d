package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.bean.Recommend;

class RecommendItemClick2 implements View.OnClickListener {

	final RecommendFragment2.RecommendAdapter2.RecommendHolder2 holder;
	private final Recommend.AtomData data;

	RecommendItemClick2(RecommendFragment2.RecommendAdapter2.RecommendHolder2 recommendHolder, Recommend.AtomData data) {
		holder = recommendHolder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// Opens the detail page using PBAS1ID and ID of the item captured at bind time.
		holder.adapter.helper.openDetail(data.PBAS1ID, data.ID);
	}
}
