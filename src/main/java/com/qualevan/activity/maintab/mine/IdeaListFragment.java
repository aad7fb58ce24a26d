/*
 * Lists the current user's submitted ideas in a list that supports pull-to-refresh and load-more.
 * initView wires the header's publish button, an IdeaAdapter and an IdeaListListener, then
 * requests page 1 through one shared UserIdeasLoader. FirstPageCallBack replaces the rows and
 * NextPageCallBack appends them. The loader's page field is the page counter that the listener and
 * the callbacks share. Other classes reach in through package-level fields: the instructions
 * string feeds the publish form, and SubmitCallBack calls refresh after a successful submission.
 */
package com.qualevan.activity.maintab.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.login.UserIdeas;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.request.UserIdeasLoader;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;

@Layout(R.layout.head_xlist_load_activity)
public class IdeaListFragment extends FineFragment {
	@ViewInject(R.id.lv_product_list)
	XListView listView;
	IdeaAdapter adapter;                       // 数据适配器
	private LoadingView loadPanel;
	
	/**
	 * One loader serves first, refreshed and next pages. Its page field can be decremented by
	 * NextPageCallBack after a failed load, which is why loadNextPage counts from it.
	 */
	UserIdeasLoader ideaRequest= new UserIdeasLoader();
	
	View.OnClickListener publishListener =new PublishClickListener(this);
	
	
	/**
	 * Null until a first page stores it; the publish button does nothing while it is null.
	 */
	String instructions;
	
	
	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HeaderHelper headerHelper = new HeaderHelper(view);
		headerHelper.setTitle("我的点子奖");
		headerHelper.setBackVisible(true);
		headerHelper.setSubmitButton("发布", publishListener);
		listView.setPullRefreshEnable(true);
		listView.setOverScrollNever(true);
		listView.setPullLoadMoreAble(true);
		adapter = new IdeaAdapter(context);
		listView.setAdapter(adapter);
		// The listener must exist before loadFirstPage below. refresh also depends on initView
		// having run, because it uses this field.
		listener = new IdeaListListener();
		listView.setXListViewListener(listener);
		// Created before the first load so that loadFirstPage can hand it to the loader.
		loadPanel = new LoadingView(view);
		loadPanel.setContentViews(listView);
		listener.loadFirstPage();
	}
	private IdeaListListener listener;
	
	/**
	 * Used by SubmitCallBack after a new idea is accepted. Unlike a pull-to-refresh, this path
	 * shows the loading panel again.
	 */
	public void refresh(){
		
		listener.loadFirstPage();
	}
	
	@Override
		public void onStart() {
			super.onStart();
		}
		@Override
		public void onResume() {
			super.onResume();
			
		}
	
	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
	
	class IdeaListListener implements XListView.OnXListViewListener {
		final IdeaListFragment ideaFragment = IdeaListFragment.this;
		private int pageIndex = 1;
		BaseCallBack<UserIdeas> firstPageCallBack = new FirstPageCallBack(this);
		BaseCallBack<UserIdeas> nextPageCallBack = new NextPageCallBack(this);
		@Override
		public void onRefresh() {		
			refreshData();
		}
		@Override
		public void onLoadMore() {
			loadNextPage();			
		}
		void loadFirstPage() {
			// Only the initial and explicit reloads use the loading panel. refreshData and
			// loadNextPage pass null, so only the list's own indicators show.
			ideaRequest.configLoadPanel(loadPanel);
			pageIndex = 1;
			ideaRequest.page = pageIndex;
			ideaRequest.setCallBack(firstPageCallBack).load();
		}
		void refreshData() {
			ideaRequest.configLoadPanel(null);
			pageIndex = 1;
			ideaRequest.page = pageIndex;
			ideaRequest.setCallBack(firstPageCallBack).load();	
		}
		void loadNextPage() {
			ideaRequest.configLoadPanel(null);
			// Counts from ideaRequest.page rather than pageIndex. If loading page 2 fails, the
			// failure handler drops page back to 1, so the next load-more asks for page 2 again.
			pageIndex = ideaRequest.page + 1;
			ideaRequest.page = pageIndex;
			ideaRequest.setCallBack(nextPageCallBack);
			ideaRequest.load();
		}
	}

	class IdeaAdapter extends FineBaseAdapter<UserIdeas.Idea> {
		final IdeaListFragment ideaFragment = IdeaListFragment.this;

		public IdeaAdapter(Context ctx) {
			super(ctx);
		}
		
		@Override
		public int getConvertViewId(int position) {
			return R.layout.item_ideas_list; 
		}
		
		@Override
		public YunViewHolderInject<UserIdeas.Idea> getNewHolder(int position) {
			return new IdeaViewHolder();
		}
		
		/**
		 * Binds one idea row. Views come from the item_ideas_list layout, and the holder keeps its
		 * adapter so the click listener can reach the fragment.
		 */
		class IdeaViewHolder implements YunViewHolderInject<UserIdeas.Idea> {
			final IdeaAdapter adapter = IdeaAdapter.this;
			@ViewInject(R.id.tv_title)
			TextView titleView;
			@ViewInject(R.id.info1)
			TextView statusView;
			@ViewInject(R.id.info2)
			TextView awardView;
			@ViewInject(R.id.info3)
			TextView timeView;
			
			
			@Override
			public void loadData(UserIdeas.Idea data, int position, View convertView) {
				bindIdea(data, position, convertView);
			}
			
			// IdeaTitle IsAudit IsAward AwardPrize CreateTime
			public void bindIdea(UserIdeas.Idea item, int position, View convertView) {

				
				// The flag rules match IdeaDetailFragment: 0 shows the not-yet text, and any other
				// value shows the done text or the award amount.
				titleView.setText(item.IdeaTitle);
				if(item.IsAudit==0){
					statusView.setText("未审核");
				}else{
					statusView.setText("已审核");
				}
				if(item.IsAward==0){
					awardView.setText("未获奖");
				}else{
					awardView.setText("奖励" + item.AwardPrize + "元");
				}
				timeView.setText(item.CreateTime);
				// A new listener is set on every bind because convert views are reused across
				// rows; this way each click carries the idea of the row currently shown.
				convertView.setOnClickListener(new IdeaItemClickListener(this, item));
			}
		}
	}
}
