/*
 * Shows recommended items as a vertical RecyclerView. initView sets up the header and list, then
 * requestRecommend starts a RecommendLoader that uses a JsonCache and a LoadingView over
 * listLayout. Its RecommendCallBack builds a RecommendAdapter from the response. Each row shows a
 * picture, title, two time fields and a price, and a tap goes through RecommendItemClick to the
 * adapter's ActionRouter to open the item's detail.
 */
package com.qualevan.activity.maintab.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.Recommend;
import com.qualevan.net.request.RecommendLoader;
import com.qualevan.ui.common.ActionRouter;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.JsonCache;
import com.qualevan.ui.common.LoadingView;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBitmap;
import me.lib.fine.FineFragment;
import me.lib.fine.FineRecyclerAdapter;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;

@Layout(R.layout.recommend_frag)
public class RecommendFragment extends FineFragment {

	@ViewInject(R.id.load_info)
	TextView loadInfo;
	@ViewInject(R.id.product_listview_layout)
	View listLayout;

	@ViewInject(R.id.listView)
	RecyclerView listView;

	@ViewInject(R.id.bt_submit)
	TextView submitButton;

	/**
	 * One callback per fragment, reused by every requestRecommend call; each success replaces the
	 * list's adapter.
	 */
	private BaseCallBack<Recommend> callback = new RecommendCallBack(this);

	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HeaderHelper header = new HeaderHelper(view);
		header.setTitle("为您推荐");
		header.setBackVisible(true);
		LinearLayoutManager manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		listView.setLayoutManager(manager);
		listView.setHasFixedSize(true);
		// The layout manager is set before loading, so the adapter set later by the callback lands
		// on an already configured list.
		requestRecommend();
	}

	public void requestRecommend() {
		// Each request gets its own LoadingView with listLayout as its content view.
		LoadingView loadPanel = new LoadingView(view);
		loadPanel.setContentViews(listLayout);
		// Same cache key as RecommendLinearFragment, so both screens read and write one cached
		// response.
		JsonCache jsonCache = new JsonCache(context, "Recommended");
		RecommendLoader loader = new RecommendLoader();
		loader.configJsonCache(jsonCache);
		loader.configLoadPanel(loadPanel);
		loader.setCallBack(callback).load();
	}

	class RecommendAdapter extends FineRecyclerAdapter<Recommend.AtomData> {

		/**
		 * One router per adapter; every row's click reaches it through RecommendHolder.adapter.
		 */
		ActionRouter helper;

		public RecommendAdapter(Context context) {
			super(context);
			helper = new ActionRouter(context);
		}

		@Override
		public int getConvertViewId(int viewType) {
			// Every row uses the same layout; viewType is ignored.
			return R.layout.item_recommend;
		}

		@Override
		public RecyclerView.ViewHolder getNewHolder(View v) {
			return new RecommendHolder(v);
		}

		public class RecommendHolder extends RecyclerView.ViewHolder implements YunViewHolderInject {
			// enclosing adapter, used by RecommendItemClick
			final RecommendAdapter adapter = RecommendAdapter.this;

			@ViewInject(R.id.img)
			ImageView image;
			@ViewInject(R.id.tv_title)
			TextView title;
			@ViewInject(R.id.info1)
			TextView timeInfo;
			@ViewInject(R.id.info2)
			TextView startTimeInfo;
			@ViewInject(R.id.info3)
			TextView priceInfo;

			@Override
			public void loadData(Object d, int index, View item) {
				// Casts the item to AtomData, so the adapter's data must hold only that type.
				bindItem((Recommend.AtomData) d, index, item);
			}

			public RecommendHolder(View itemView) {
				super(itemView);
			}

			public void bindItem(Recommend.AtomData data, int position, View view) {
				FineBitmap.display(image, data.DefaultPic);
				title.setText(data.Title);
				timeInfo.setText(data.getTime());
				startTimeInfo.setText(data.getStartTime());
				// The price gets the 起 suffix, e.g. DefaultPrice 199 shows as "199起".
				priceInfo.setText(data.DefaultPrice + "起");

				me.lib.logic.MyShadow.makeShadow(title);
				me.lib.logic.MyShadow.makeShadow(timeInfo);
				me.lib.logic.MyShadow.makeShadow(startTimeInfo);
				me.lib.logic.MyShadow.makeShadow(priceInfo);
				// A new listener is set on each bind, so a recycled row opens the item it
				// currently shows rather than an earlier one.
				view.setOnClickListener(new RecommendItemClick(this, data));
			}
		}
	}
}
