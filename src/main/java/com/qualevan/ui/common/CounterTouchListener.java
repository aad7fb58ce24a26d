/*
 * Turns a press on a counter's text view into one step of its QuantityCounter, reading and writing
 * the counter's fields directly. A press in the left third of the view tries to decrement and one
 * in the right third tries to increment. Each accepted step rewrites the text and calls the change
 * listener, while a refused step calls the limit listener.
 */
package com.qualevan.ui.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class CounterTouchListener implements View.OnTouchListener {
	private final TextView countView;
	final QuantityCounter counter;

	CounterTouchListener(QuantityCounter counter, final TextView countView) {
		this.counter = counter;
		this.countView = countView;
	}

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		// Only the initial press counts, so holding or releasing the finger never adds a second
		// step.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;

		float vw = v.getWidth();
		float x = event.getX();
		// Example: a view 300 px wide gives c = 100, so x = 50 decrements, x = 250 increments and
		// x = 150 is ignored.
		float c = vw / 3;
		if (x > 0 && x < c) {
			// minus
			if (counter.count > counter.minCount) {
				if (counter.upperGroup == null) {
					counter.count--;
					countView.setText(counter.count + "");
					if (counter.changeListener != null)
						counter.changeListener.onCountChanged(counter,
								counter.count);
				} else {
					// Inside a group the total must stay at or above totalLimit. With totalLimit 3
					// and a group holding counts 2 and 2, the total 4 allows one step down. At
					// total 3, onMinReached fires instead.
					if (counter.upperGroup.getTotalCount() > counter.upperGroup.totalLimit) {
						counter.count--;
						countView.setText(counter.count + "");
						if (counter.changeListener != null)
							counter.changeListener.onCountChanged(counter,
									counter.count);
					} else {
						if (counter.limitListener != null)
							counter.limitListener.onMinReached(counter);
					}
				}

			} else {
				if (counter.limitListener != null)
					counter.limitListener.onMinReached(counter);
			}
		} else if (x > 2 * c && x < vw) {
			// plus
			if (counter.maxCount == -1) {
				// With maxCount -1 there is no bound of the counter's own, so only a link can
				// refuse the step.
				if (counter.lowerLink == null) {
					counter.count++;
					countView.setText(counter.count + "");
					if (counter.changeListener != null)
						counter.changeListener.onCountChanged(counter,
								counter.count);
				} else {
					// The linked pair must stay below the shared limit: with limit 5 and counts 2
					// and 3, the sum 5 is not under 5, so onMaxReached fires.
					if (counter.count + counter.lowerLink.counter.getCount() < counter.lowerLink.limit) {
						counter.count++;
						countView.setText(counter.count + "");
						if (counter.changeListener != null)
							counter.changeListener.onCountChanged(counter,
									counter.count);
					} else {
						if (counter.limitListener != null)
							counter.limitListener.onMaxReached(counter);
					}
				}
			} else {
				if (counter.count < counter.maxCount) {
					if (counter.lowerLink == null) {
						counter.count++;
						countView.setText(counter.count + "");
						if (counter.changeListener != null)
							counter.changeListener.onCountChanged(counter,
									counter.count);
					} else {
						if (counter.count + counter.lowerLink.counter.getCount() < counter.lowerLink.limit) {
							counter.count++;
							countView.setText(counter.count + "");
							if (counter.changeListener != null)
								counter.changeListener.onCountChanged(counter,
										counter.count);
						} else {
							if (counter.limitListener != null)
								counter.limitListener.onMaxReached(counter);
						}
					}

				} else {
					if (counter.limitListener != null)
						counter.limitListener.onMaxReached(counter);
				}
			}
		}
		return false;
	}

}
