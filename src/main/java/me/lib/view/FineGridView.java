package me.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * 可多选的 GridView: 选中的格子处于 activated 状态。
 * Inside a ScrollView (configParentScroll) it lays out all its rows, so every cell has a view
 * and the ScrollView does the scrolling.
 */
public class FineGridView extends GridView {
	private ScrollView parentScroll;

	public FineGridView(Context context) {
		super(context);
	}

	public FineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void configParentScroll(ScrollView scrollView) {
		this.parentScroll = scrollView;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (parentScroll != null) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setAllItemsActivated(boolean activated) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setActivated(activated);
		}
	}

	/** 已选中格子的位置 */
	public ArrayList<Integer> getAllActivatedItemsPosition() {
		ArrayList<Integer> positions = new ArrayList<Integer>();
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.isActivated()) {
				positions.add(first + i);
			}
		}
		return positions;
	}
}
