/*
 * Draws a rounded track, a filled part proportional to the current score, and the rounded score
 * with the 分 suffix right-aligned near the track's end. scrollToScore animates the score over 800
 * ms, and each animation frame redraws.
 */
package me.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 惬意分数条: 0-100 分, scrollToScore 时从当前分数滚动到目标分数。
 */
public class RateView extends View {
	private static final int MAX_SCORE = 100;

	/**
	 * The score shown, possibly mid-animation; it starts at 0 and only the animator's update
	 * listener changes it.
	 */
	private float score;
	private ValueAnimator animator;

	private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public RateView(Context context) {
		super(context);
		init();
	}

	public RateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		trackPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
		fillPaint.setColor(Color.rgb(231, 76, 61));
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.RIGHT);
	}

	/**
	 * Scores outside 0..100 are clamped.
	 */
	public void scrollToScore(float target) {
		float to = Math.max(0, Math.min(MAX_SCORE, target));
		// Cancelling lets the new animation start from the score already reached, so a second call
		// mid-scroll does not jump.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(score, to);
		animator.setDuration(800);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				score = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		// A corner radius of half the inner height makes both ends fully round.
		float radius = (bottom - top) / 2;
		rect.set(left, top, right, bottom);
		canvas.drawRoundRect(rect, radius, radius, trackPaint);
		// Example: an inner width of 200 px and score 40 give a fill 80 px wide; at score 0 the
		// fill is skipped.
		float fillRight = left + (right - left) * score / MAX_SCORE;
		if (fillRight > left) {
			rect.set(left, top, fillRight, bottom);
			canvas.drawRoundRect(rect, radius, radius, fillPaint);
		}
		String text = Math.round(score) + "分";
		float textX = right - radius;
		// Centres the text vertically: ascent is negative, so subtracting half of descent plus
		// ascent moves the baseline below the middle.
		float textY = (top + bottom) / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, textX, textY, textPaint);
	}
}
