/*
 * RelativeLayout that acts as one pressable card. It intercepts every touch so its children never
 * get them, shrinks to 95% about the center of its content area on press, and grows back on
 * release. A release that ends inside the view, while no other release is flagged as running, also
 * attaches a shared ReleaseAnimatorListener. During layout, the second child's height is set to a
 * share of the content height picked by the style value.
 */
package com.qualevan.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 带缩放动画的layout
 */
public class Scaledlayout extends RelativeLayout {
	public Scaledlayout(Context context, AttributeSet sets) {
		super(context, sets);
	}

	public Scaledlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Scaledlayout(Context context) {
		super(context);
	}

	private Rect bounds;// 背景界限
	private Point center;// 中心点
	/**
	 * Updated on every move; a cancel sets it to false so no listener is attached.
	 */
	private boolean touchInside = true;
	private boolean animationEnabled = true;
	OnClickListener clickListener;
	private int style;
	private int innerWidth;
	private int innerHeight;

	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every gesture to this layout's onTouchEvent rather than to its
		// children.
		return true;
	}

	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth,
			int oldHeight) {
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
		// The padding is excluded, so center is the middle of the content area; bounds covers the
		// whole view, in the same space as touch coordinates.
		innerWidth = newWidth - getPaddingLeft() - getPaddingRight();
		innerHeight = newHeight - getPaddingTop() - getPaddingBottom();
		// Content area of 200 by 100 gives a center of (100, 50).
		center = new Point(innerWidth / 2, (innerHeight) / 2);

		bounds = new Rect(0, 0, newWidth, newHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Needs at least two children. With a content height of 200, style 43 gives 150, 32 gives
		// 133, 107 gives 140, 21 gives 100, and anything else gives 90.
		if (style == 43) {
			getChildAt(1).getLayoutParams().height = innerHeight * 3 / 4;
		} else if (style == 32) {
			getChildAt(1).getLayoutParams().height = innerHeight * 2 / 3;
		} else if (style == 107) {
			getChildAt(1).getLayoutParams().height = innerHeight * 7 / 10;
		} else if (style == 21) {
			getChildAt(1).getLayoutParams().height = innerHeight / 2;
		} else {
			getChildAt(1).getLayoutParams().height = (int) (innerHeight * 0.45f);
		}
		// The height is set before super.onLayout lays out the children.
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			playPressAnimation();// 按压动画
			touchInside = true;
		} else if (action == MotionEvent.ACTION_MOVE) {// 滑动
			int _X = (int) event.getX();
			int _Y = (int) event.getY();
			// Bounds is in view coordinates, the same space as getX and getY.
			if (!bounds.contains(_X, _Y)) {
				touchInside = false;
			} else {
				touchInside = true;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			playReleaseAnimation();
		} else if (action == MotionEvent.ACTION_CANCEL) {
			touchInside = false;
			playReleaseAnimation();
		}
		// Always consuming the event keeps the move, up and cancel events of the gesture coming
		// here.
		return true;
	}

	/**
	 * Static, so it clears the flag for every instance at once.
	 */
	public static void resetAnimating() {
		animating = false;
	}

	public static boolean animating = false;// 为true时松开不再添加动画监听

	private synchronized void playReleaseAnimation() {
		AnimatorSet set = animator.createReleaseAnimation(this, center);
		// The listener is added only when the finger ended inside and no release is flagged as
		// running; the animation itself always plays.
		if (animationEnabled && touchInside && animating == false) {
			set.addListener(animationListener);
		}
		set.start();
	}

	private synchronized void playPressAnimation() {
		animator.createPressAnimation(this, center).start();
	}

	/**
	 * One listener per layout, built around this instance.
	 */
	Animator.AnimatorListener animationListener = new ReleaseAnimatorListener(this);

	ScaleAnimator animator = new ScaleAnimator();

	/**
	 * Both animations set the pivot to the given center and run scaleX and scaleY together over
	 * DURATION ms.
	 */
	class ScaleAnimator {

		private static final int DURATION = 120;

		/**
		 * Shrinks from 1 to 0.95, so a 200px-wide view ends 190px wide.
		 */
		public AnimatorSet createPressAnimation(View target, Point center) {
			ViewHelper.setPivotX(target, (float) center.x);
			ViewHelper.setPivotY(target, center.y);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(// 逐渐缩小
					ObjectAnimator.ofFloat(target, "scaleX", new float[]{1f, 0.95f}),
					ObjectAnimator.ofFloat(target, "scaleY", new float[]{1f, 0.95f}));
			set.setDuration(DURATION);// 按住缩小用的时间
			return set;
		}

		public AnimatorSet createReleaseAnimation(View target, Point center) {
			ViewHelper.setPivotX(target, (float) center.x);
			ViewHelper.setPivotY(target, center.y);

			AnimatorSet set = new AnimatorSet();

			set.playTogether(
					ObjectAnimator.ofFloat(target, "scaleX", new float[]{.95f, 1f}),
					ObjectAnimator.ofFloat(target, "scaleY", new float[]{.95f, 1f}));
			set.setDuration(DURATION);// 放松时动画用的时间
			return set;
		}
	}

	/** 替代控件本身的onClick方法 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		this.clickListener = l;
	}

}
