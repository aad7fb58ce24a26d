/*
 * Makes one child view per adapter item by calling getView with no recycled view. The registered
 * observer rebuilds all of them on any change or invalidation.
 */
package me.lib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用 Adapter 填充的 LinearLayout, 不回收子控件; 放在 ScrollView 中代替 ListView。
 * Rows are rebuilt whenever the adapter reports a change.
 */
public class AdapterLinearLayout extends LinearLayout {
	private BaseAdapter adapter;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};

	public AdapterLinearLayout(Context context) {
		super(context);
	}

	public AdapterLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Unregisters from the old adapter so its later changes no longer rebuild this layout.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		populate();
	}

	private void populate() {
		// Every row goes first, so a rebuild for an empty adapter leaves the layout empty.
		removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			addView(adapter.getView(i, null, this));
		}
	}
}
