/*
 * ScrollView that reports its vertical scroll offset to a ScrollListener on each touch event it
 * receives, before the ScrollView handles the event. When a finger lifts, it also queues a message
 * to a ScrollHandler 5 ms later.
 */
package com.qualevan.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可监听滑动的ScrollView
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	Handler scrollHandler = new ScrollHandler(this);
	int scrollY;

	ScrollListener scrollListener;

	public interface ScrollListener {
		/**
		 * 回调方法， 返回scrollY的距离
		 * 
		 * @param scrollY
		 *            y scroll
		 */
		void onScrolled(int scrollY);
	}

	/**
	 * 设置滚动接口
	 * 
	 * @param listener
	 *            listener
	 */
	public void setOnScrollListener(ScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollListener != null) {
			// Read before super.onTouchEvent, so the value comes from before this event's scroll
			// is applied.
			scrollY = this.getScrollY();

			scrollListener.onScrolled(scrollY);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// An empty message sent 5 ms after the lift, handled by the ScrollHandler built with
			// this view.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
