/*
 * Load callback for RecommendFragment: on success it takes the first group's item list from the
 * response, wraps it in a new RecommendAdapter and sets that on the fragment's RecyclerView.
 */
package com.qualevan.activity.maintab.mine;

import com.qualevan.bean.Recommend;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;
import me.lib.logic.LogUtil;

class RecommendCallBack extends BaseCallBack<Recommend> {

	final RecommendFragment owner;

	RecommendCallBack(RecommendFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadSuccess(Recommend res) {
		handleRecommend(res);
	}

	public void handleRecommend(Recommend data) {
		LogUtil.d("onLoadSuccess", data);
		ArrayList<Recommend.AtomData> list = data.data.List.get(0).Data;
		RecommendFragment.RecommendAdapter fineAdapter = owner.new RecommendAdapter(
				owner.context);
		fineAdapter.setData(list);
		owner.listView.setAdapter(fineAdapter);
	}
}
