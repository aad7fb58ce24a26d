/*
 * LinearLayout that shows every item of a BaseAdapter as a plain child view, without recycling or
 * scrolling, all sharing one click listener. setAdapter triggers populateViews, which rebuilds
 * every child and hides the footer; showFooter appends an extra view after the items.
 */
package com.qualevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 一行子布局不固定，item点击事件统一
 */
public class LinearLayoutForListView extends LinearLayout implements AbsListView.OnScrollListener {
	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private BaseAdapter adapter;

	private OnClickListener itemClickListener = null;

	private View footerView = null;

	/**
	 * 获取所设置的item点击事件监听器
	 * 
	 * @return 点击监听器
	 */
	public OnClickListener getOnclickListner() {
		return itemClickListener;
	}

	/**
	 * 为布局下的item设置点击监听器
	 * 
	 * @param onclickListener
	 *            itemclicklistener
	 */
	public void setOnclickLinstener(OnClickListener onclickListener) {
		this.itemClickListener = onclickListener;
	}

	/**
	 * Needs an adapter set first. Each call drops all children, including any footer, and asks the
	 * adapter for a fresh view at every position, with no convertView to reuse.
	 */
	public void populateViews() {
		// 清空所有孩子
		removeAllViews();

		// 重新添加并设置点击的监听器
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			// Every item gets the same listener, so it has to tell items apart by the clicked
			// view.
			v.setOnClickListener(itemClickListener);
			addView(v, i);
		}
		hideFooter();
	}
	/**
	 * 获取布局的适配器
	 */
	public BaseAdapter getAdapter() {
		return adapter;
	}
	/**
	 * 设置布局的适配器
	 */
	public void setAdapter(BaseAdapter adapter) {
		// 获取adapter
		this.adapter = adapter;
		// 开始填充view
		populateViews();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/** footer是否显示 */
	private boolean show = true;
	/** 隐藏footer */
	public void hideFooter() {
		// Runs whenever the show flag is true, even if no footer view has been set.
		if (footerView != null || show) {
			setShow(false);
			removeView(footerView);
		}
	}

	/** 显示footer */
	public void showFooter(View emptyView) {
		// Added after the item views; the next populateViews removes it along with them.
		setShow(true);
		footerView = emptyView;
		addView(footerView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public interface ListStateListener {
		public void onShown();

		public void onHidden();
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}
