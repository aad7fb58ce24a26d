/*
 * Holds an integer count shown in a TextView, together with the rules that limit it.
 * CounterTouchListener, installed by create, performs the touch steps and reads the package-level
 * fields here. The limits are minCount, maxCount (-1 for no upper bound), an optional link that
 * caps the sum of two counters, and an optional group that keeps its total above a floor.
 */
package com.qualevan.ui.common;

import android.widget.TextView;

import java.util.ArrayList;

/** 数量计数器 */
public class QuantityCounter {
	public int minCount = 0;
	public int maxCount = -1;
	OnCountChangeListener changeListener;

	int count;
	private TextView countView;

	public QuantityCounter setMinCount(int minCount) {
		this.minCount = minCount;
		return this;
	}

	public QuantityCounter setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		return this;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		// Unlike a touch step, no limit is checked here, but the view and the listener are still
		// updated.
		countView.setText(count + "");
		if (changeListener != null)
			changeListener.onCountChanged(this, count);
	}

	public void setOnCountChangeListener(OnCountChangeListener listener) {
		this.changeListener = listener;
	}

	public void setOnLimitListener(OnLimitListener limitListener) {
		this.limitListener = limitListener;
	}

	private QuantityCounter() {
	}

	OnLimitListener limitListener;

	public static QuantityCounter create(TextView countView) {
		QuantityCounter counter = new QuantityCounter();
		counter.bindView(countView);
		return counter;
	}

	CounterLink lowerLink;
	CounterGroup upperGroup;

	private void bindView(TextView countView) {
		// The view's text must already hold an integer, since it seeds the count and
		// Integer.parseInt throws otherwise.
		this.count = Integer.parseInt(countView.getText().toString());
		this.countView = countView;
		countView.setOnTouchListener(new CounterTouchListener(this, countView));
	}

	/**
	 * 与另一个计数器相关联
	 * 
	 * @param lowerCounter
	 * @param countLimit
	 */
	public void linkTo(QuantityCounter lowerCounter, int countLimit) {
		// Only this counter's first link is kept. The other counter's link is replaced even if it
		// already had one, so the two point at each other with the same limit.
		if (lowerLink == null) {
			int maxDiff = countLimit;
			lowerLink = new CounterLink();
			lowerLink.counter = lowerCounter;
			lowerLink.limit = maxDiff;

			lowerCounter.lowerLink = new CounterLink();
			lowerCounter.lowerLink.counter = this;
			lowerCounter.lowerLink.limit = maxDiff;
		}
	}

	public void joinGroup(ArrayList<QuantityCounter> group, int totalLimit) {
		if (upperGroup == null) {
			upperGroup = new CounterGroup();
			// The list is stored, not copied, so later changes to it change what getTotalCount
			// sums.
			upperGroup.counters = group;
			upperGroup.totalLimit = totalLimit;
		}
	}

	class CounterLink {
		public QuantityCounter counter;
		public int limit;

	}

	class CounterGroup {
		public int totalLimit;
		public ArrayList<QuantityCounter> counters;

		public int getTotalCount() {
			int num = 0;
			for (QuantityCounter counter : counters) {
				num += counter.getCount();
			}
			return num;
		}
	}

	public interface OnCountChangeListener {
		void onCountChanged(QuantityCounter counter, int newValue);
	}

	public interface OnLimitListener {
		void onMinReached(QuantityCounter counter);

		void onMaxReached(QuantityCounter counter);
	}
}
