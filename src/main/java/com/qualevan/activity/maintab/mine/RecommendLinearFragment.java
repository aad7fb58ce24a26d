/*
 * Shows recommended items in an AdapterLinearLayout inside mainPane, with every row inflated up
 * front rather than recycled. initView sets the header, then starts a RecommendLoader with a
 * JsonCache and a LoadingView over mainPane. RecommendLinearCallBack fills itemLayout from the
 * response. Rows show the same fields as in RecommendFragment, and a tap goes through
 * RecommendLinearItemClick to the adapter's ActionRouter to open the item's detail.
 */
package com.qualevan.activity.maintab.mine;

import android.content.Context;
import android.os.Bundle;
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
import me.lib.view.AdapterLinearLayout;

@Layout(R.layout.recommend_frag2)
public class RecommendLinearFragment extends FineFragment {

	@ViewInject(R.id.load_info)
	TextView loadInfo;

	@ViewInject(R.id.adapterLinearLayout)
	AdapterLinearLayout itemLayout;

	@ViewInject(R.id.mainPane)
	View mainPane;

	@ViewInject(R.id.bt_submit)
	TextView submitButton;

	/**
	 * Created with the fragment and handed to the loader; its success path rebuilds itemLayout.
	 */
	private BaseCallBack<Recommend> callback = new RecommendLinearCallBack(this);

	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HeaderHelper header = new HeaderHelper(view);
		header.setTitle("为您推荐");
		header.setBackVisible(true);
		JsonCache jsonCache = new JsonCache(context, "Recommended");
		LoadingView loadPanel = new LoadingView(view);
		loadPanel.setContentViews(mainPane);
		RecommendLoader loader = new RecommendLoader();
		loader.configJsonCache(jsonCache);
		loader.configLoadPanel(loadPanel);
		// Loading is started only here, so the list is fetched once per view creation.
		loader.setCallBack(callback).load();
	}

	/**
	 * Used here only as a row factory for RecommendLinearCallBack; it is never set on a RecyclerView.
	 */
	class RecommendLinearAdapter extends FineRecyclerAdapter<Recommend.AtomData> {

		/**
		 * One router per adapter, reached from each row's click through
		 * RecommendLinearHolder.adapter.
		 */
		ActionRouter helper;

		public RecommendLinearAdapter(Context context) {
			super(context);
			helper = new ActionRouter(context);
		}

		@Override
		public int getConvertViewId(int viewType) {
			// One layout for every row; viewType is ignored, so the index the callback passes as
			// the view type has no effect here.
			return R.layout.item_recommend;
		}

		@Override
		public RecyclerView.ViewHolder getNewHolder(View v) {
			return new RecommendLinearHolder(v);
		}

		public class RecommendLinearHolder extends RecyclerView.ViewHolder implements YunViewHolderInject {
			// enclosing adapter, used by RecommendLinearItemClick
			final RecommendLinearAdapter adapter = RecommendLinearAdapter.this;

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
				// The cast requires the data list to hold only AtomData.
				bindItem((Recommend.AtomData) d, index, item);
			}

			public RecommendLinearHolder(View itemView) {
				super(itemView);
			}

			public void bindItem(Recommend.AtomData data, int position, View view) {
				FineBitmap.display(image, data.DefaultPic);
				title.setText(data.Title);
				timeInfo.setText(data.getTime());
				startTimeInfo.setText(data.getStartTime());
				// Shows e.g. "199起" for DefaultPrice 199.
				priceInfo.setText(data.DefaultPrice + "起");

				me.lib.logic.MyShadow.makeShadow(title);
				me.lib.logic.MyShadow.makeShadow(timeInfo);
				me.lib.logic.MyShadow.makeShadow(startTimeInfo);
				me.lib.logic.MyShadow.makeShadow(priceInfo);
				// The listener is built on each bind with that row's own data.
				view.setOnClickListener(new RecommendLinearItemClick(this, data));
			}
		}
	}
}
