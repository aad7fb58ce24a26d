/*
 * Load callback for RecommendLinearFragment: it uses a RecommendLinearAdapter only to create and
 * bind one view per item. It then adds those views to the fragment's linear item layout.
 */
package com.qualevan.activity.maintab.mine;

import android.support.v7.widget.RecyclerView;

import com.qualevan.bean.Recommend;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class RecommendLinearCallBack extends BaseCallBack<Recommend> {
	final RecommendLinearFragment owner;

	RecommendLinearCallBack(RecommendLinearFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadSuccess(Recommend res) {
		bindRecommend(res);
	}

	public void bindRecommend(Recommend data) {
		ArrayList<Recommend.AtomData> list = data.data.List.get(0).Data;
		RecommendLinearFragment.RecommendLinearAdapter fineAdapter = owner.new RecommendLinearAdapter(
				owner.context);
		fineAdapter.setData(list);

		int count = fineAdapter.getItemCount();
		// Cleared first so a second successful load replaces the rows rather than appending, e.g.
		// 3 items loaded after 3 still gives 3 rows.
		owner.itemLayout.removeAllViews();

		for (int i = 0; i < count; i++) {
			RecyclerView.ViewHolder holder = fineAdapter.createViewHolder(null, i);
			fineAdapter.onBindViewHolder(holder, i);
			owner.itemLayout.addView(holder.itemView);
		}
	}
}
