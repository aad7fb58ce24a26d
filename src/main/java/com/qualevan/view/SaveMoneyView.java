/*
 * Displays a saved-money figure: a background bitmap stretched over the whole view, with the text
 * drawn centered in the area to the right of a near-square left part. onSizeChanged works out the
 * text area, the text size and the bitmap rectangles; onDraw uses them together with the current
 * text. Changing the text only triggers a redraw.
 */
package com.qualevan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualevan.R;

import me.lib.fine.FineBitmap;
import me.lib.fine.ResCache;

/**
 * 节省的钱数
 */
public class SaveMoneyView extends View {

	/**
	 * This constructor sets up the paints and the background. The context-only constructor
	 * delegates here, and onSizeChanged and onDraw use them unchecked.
	 */
	public SaveMoneyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);

		resCache = FineBitmap.getResCache();
		// Loaded once from the shared cache in the constructor; onSizeChanged and onDraw both use
		// it.
		backgroundBitmap = resCache.getBitmap(R.drawable.line_bg_sheng);

		// Set on the canvas in onDraw so the stretched bitmap is filtered and anti-aliased.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

	}

	public SaveMoneyView(Context context) {
		this(context, null);
	}

	private static ResCache resCache;
	int textColor = Color.rgb(0xff, 0x7f, 0x00);
	int bgColor = Color.WHITE;
	RectF textBounds = new RectF();

	private String text = "0";
	private float textSize;
	private int viewWidth;
	private int viewHeight;
	private Rect srcRect = new Rect();
	private RectF dstRect = new RectF();
	private Bitmap backgroundBitmap;
	private Paint bitmapPaint;
	private Paint textPaint;
	private float baselineY;

	private PaintFlagsDrawFilter drawFilter;// 图片抗锯齿

	/**
	 * 设置节省的钱数
	 * 
	 * @param text
	 *            text
	 */
	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(drawFilter);
		canvas.drawBitmap(backgroundBitmap, srcRect, dstRect, bitmapPaint);
		textPaint.setTextSize(textSize);

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

		// Centers the font's top-to-bottom box in textBounds: height 40 with top -25 and bottom 7
		// gives 0 + (40 - 32) / 2 + 25 = 29.
		baselineY = textBounds.top
				+ ((textBounds.bottom - textBounds.top)
						- fontMetrics.bottom + fontMetrics.top) / 2
				- fontMetrics.top;
		// With CENTER alignment, x is the midpoint of the text area.
		canvas.drawText(text, textBounds.centerX(), baselineY, textPaint);
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

		// Leaves the left h - 2 px for the background's left part: w 200, h 40 gives x 38 to 200,
		// center 119.
		textBounds.set(h - 2, 0, w, h);

		// Text is 60% of the height, so 24px for a 40px view.
		textSize = h * 0.6f;

		// The whole bitmap is mapped onto the whole view, stretched to fit.
		srcRect.set(0, 0, backgroundBitmap.getWidth(),
				backgroundBitmap.getHeight());
		dstRect.set(0, 0, w, h);
	}

}
