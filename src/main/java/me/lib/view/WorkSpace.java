/*
 * Lays each child out one full width apart and moves between them by scrolling this view, so page
 * n sits at scrollX n times the width. Drags scroll directly. On release, a fling or the nearer
 * page picks the target, and the Scroller animates to it through computeScroll. currentScreen
 * holds the page last chosen, and the callback hears of it only when it changes.
 */
package me.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器: 每个子控件占满一屏, 左右滑动翻页。
 * setToScreen jumps to a page; a swipe snaps to the nearest page. Both report the new page to
 * OnPageChaged.
 */
public class WorkSpace extends ViewGroup {

	public interface OnPageChaged {
		void onPageChaged(int page);
	}

	/**
	 * Release speed in pixels per second beyond which a swipe turns the page, whatever the
	 * position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int currentScreen;
	private float lastMotionX;
	private float downX;
	private boolean dragging;
	private OnPageChaged onPageChaged;

	public WorkSpace(Context context) {
		super(context);
		init(context);
	}

	public WorkSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnPageChaged(OnPageChaged onPageChaged) {
		this.onPageChaged = onPageChaged;
	}

	/** 直接切换到第 screen 屏 */
	public void setToScreen(int screen) {
		// Clamps into 0..childCount-1; with no children this becomes 0.
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scrollTo(screen * getWidth(), 0);
		changeScreen(screen);
	}

	private void snapToScreen(int screen) {
		screen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int delta = screen * getWidth() - getScrollX();
		// Duration is twice the distance in milliseconds, capped at 500: a 120 px move takes 240
		// ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(Math.abs(delta) * 2, 500));
		invalidate();
		changeScreen(screen);
	}

	private void changeScreen(int screen) {
		// Snapping back to the same page still animates but does not call the listener.
		boolean changed = screen != currentScreen;
		currentScreen = screen;
		if (changed && onPageChaged != null) {
			onPageChaged.onPageChaged(screen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Each child is measured to exactly this view's size, whatever its own layout params ask.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				// GONE children keep their slot, so page indexes still match child indexes.
				child.layout(i * width, 0, (i + 1) * width, b - t);
			}
		}
		// keep the current page in view after a size change
		if (scroller.isFinished()) {
			// Skipped while a snap runs, so the animation is not cut short.
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			downX = ev.getX();
			// A touch that lands while a snap is still animating is taken at once, so the user can
			// catch the page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Intercepts only once the finger passes the touch slop, which leaves taps to the
			// children.
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// Keeps dragging between the first and last pages; 3 pages of 400 px allow scrollX
			// 0..800.
			int maxScroll = (getChildCount() - 1) * getWidth();
			int target = Math.max(0, Math.min(maxScroll, getScrollX() + deltaX));
			scrollTo(target, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity is a rightward swipe, which reveals the previous page.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				int width = getWidth();
				// Without a fling, rounds to the nearest page: scrollX 250 at width 400 gives
				// (250+200)/400 = 1.
				snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2) / width);
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}
}
