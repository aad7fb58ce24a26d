package com.qualevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that writes its contentDescription (返回, 收藏, 展开 …) over its picture, so a
 * button whose art is a placeholder still shows its word, and hides, shows and takes taps with it.
 */
public class WordImageView extends ImageView {

	private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		wordPaint.setColor(0xFF333333);
		wordPaint.setTextAlign(Paint.Align.CENTER);
		wordPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
				(getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
	}
}
