/*
 * Draws a strip of section letters down the right edge of a list view and scrolls that list to the
 * section under the finger. attachToListView must run first: it reads screen density, sizes the
 * strip and pulls sections from the list's adapter, which must be a SectionIndexer. onSizeChanged
 * rebuilds the strip bounds from the new size. Touch down or move inside the strip selects a
 * section, which shows a large bubble letter in the middle of the view. Lifting the finger posts a
 * HideIndicatorTask after hideDelay milliseconds to clear the selection. State 2 draws nothing,
 * and state 1 draws the strip.
 */
package com.qualevan.view.indexlistwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import me.lib.logic.LogUtil;

public class IndexScroller extends View
{

	private static final int STATE_HIDDEN = 2;
	private static final int STATE_SHOWN = 1;

	/**
	 * The background alpha is 88 when idle and 128 while touched; the bubble uses 96.
	 */
	private static final int ALPHA_BASE = 88;
	private static final int ALPHA_ACTIVE = 128;
	private static final int ALPHA_DIM = 96;
	private float density;

	private float scaledDensity;
	private int state;
	private RectF bounds;
	private float sectionHeight;
	private float letterWidth;
	private float padding;
	private int viewWidth;
	private int viewHeight;
	private int topOffset;
	private int bottomMargin;
	private int rightMargin;
	/**
	 * -1 means no letter is selected; package access lets HideIndicatorTask reset it.
	 */
	int selectedIndex = -1;
	boolean touching = false;

	private ListView listView = null;
	private SectionIndexer indexer = null;
	private String[] sections = null;
	private int bgAlpha = ALPHA_BASE;

	int animDuration = 100;
	int hideDelay = 800;

	private int bubbleAlpha = ALPHA_DIM;

	/**
	 * A single instance is kept so removeCallbacks can cancel a pending hide.
	 */
	Runnable hideTask = new HideIndicatorTask(this);

	public IndexScroller(Context context) {
		super(context);
	}

	public IndexScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void attachToListView(Context context, ListView listView) {
		this.density = context.getResources().getDisplayMetrics().density;
		this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		this.listView = listView;

		// Sizes are given in dp and turned into pixels: at density 2.0 the strip is 60 px wide,
		// with 160 px kept free above and below it.
		this.letterWidth = (30.00F * density);
		this.topOffset = ((int)(80.00F * density));
		this.bottomMargin = ((int)(80.00F * density));
		this.rightMargin = ((int)(2.00F * density));
		this.padding = (1.00F * density);

		// If the view has not been laid out, viewWidth and viewHeight are still 0 here, so
		// onSizeChanged builds the bounds again later.
		setAdapter(this.listView.getAdapter());
		setState(2);
	}

	public void onDraw(Canvas canvas) {

		LogUtil.d("draw  state",state);

		if (state == 2) {
			// DO NOT DRAW (do nothing)
		} else {
			// DRAW
			if (sections != null && sections.length > 0) {
				drawBackground(canvas);
				drawLetters(canvas);
				// The bubble is drawn last so it sits over the strip.
				if (selectedIndex >= 0)
					drawSelectedLetter(canvas);
			}
		}
	}

	private void drawBackground(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setAlpha(this.bgAlpha);
		canvas.drawRoundRect(this.bounds, 10.0F * density, 10.0F * density, paint);
	}

	private void drawSelectedLetter(Canvas canvas)
	{
		Paint selectedLetterPaint = new Paint();
		selectedLetterPaint.setColor(Color.BLACK);
		selectedLetterPaint.setAlpha(this.bubbleAlpha);
		selectedLetterPaint.setAntiAlias(true);
		selectedLetterPaint.setShadowLayer(3.0F, 0.0F, 0.0F, Color.argb(64, 0, 0, 0));
		Paint letterPaint = new Paint();
		letterPaint.setColor(Color.WHITE);
		letterPaint.setAntiAlias(true);
		letterPaint.setTextSize(40.0F * scaledDensity);
		float selectedLetterWidth = letterPaint.measureText(sections[selectedIndex]);
		// The bubble is one line tall plus padding above and below, and its rectangle is centred
		// in the whole view.
		float selectedLetterHeight = this.padding * 2.0F + letterPaint.descent() - letterPaint.ascent();
		RectF selectedLetter = new RectF((viewWidth - selectedLetterWidth - 2.0F * this.padding) / 2.0F, (viewHeight - selectedLetterHeight) / 2.0F, (viewWidth - selectedLetterWidth - 2.0F * this.padding) / 2.0F + selectedLetterWidth + 2.0F * this.padding, (viewHeight - selectedLetterHeight) / 2.0F + selectedLetterHeight);

		canvas.drawRoundRect(selectedLetter, density * 5.0F, density * 5.0F, selectedLetterPaint);

		float textLeft = selectedLetter.left + this.padding;
		// Ascent is negative, so subtracting it moves the baseline down: with padding 2 and ascent
		// -37 the baseline is 40 px below the bubble top.
		float textTop = selectedLetter.top + this.padding - letterPaint.ascent() + 1.0F;
		canvas.drawText(this.sections[this.selectedIndex], textLeft, textTop, letterPaint);
	}

	private void drawLetters(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAlpha(255);
		paint.setAntiAlias(true);
		paint.setTextSize(13.0F * scaledDensity);

		for (int i = 0; i < sections.length; i++) {
			// Each letter is centred across the strip width.
			float paddingLeft = (letterWidth - paint.measureText(sections[i])) / 2.0F;
			// Letter i sits on a baseline i+1 section heights below the top: with a bounds height
			// of 270 and 26 letters, sectionHeight is 10, so letter 0 lands at top+10 and letter
			// 25 at top+260.
			float baseline = this.bounds.top + this.sectionHeight * (i + 1);
			canvas.drawText(this.sections[i], paddingLeft + this.bounds.left, baseline, paint);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			if (isTouchInside(event.getX(), event.getY())) {
				this.bgAlpha = ALPHA_ACTIVE; //actived background alpha
				// Cancels a hide still pending from an earlier lift, so it cannot clear the new
				// selection.
				this.listView.removeCallbacks(hideTask); // stop hide transation
				bubbleAlpha = ALPHA_DIM;
				touching = true;
				int position = getSectionIndexAt(event.getY());
				selectedIndex = position;

				int listposition = this.indexer.getPositionForSection(position); // set listview visible section position
				this.listView.setSelection(listposition);

				invalidate();

				return true;
			}
			// A press outside the strip returns false, so the list handles it.
			break;
		case MotionEvent.ACTION_MOVE:
			if (touching) {
				if (isTouchInside(event.getX(), event.getY())) {
					bubbleAlpha = ALPHA_DIM; // always show middle hint bubble
					int position = getSectionIndexAt(event.getY());
					selectedIndex = position;
					int i = this.indexer.getPositionForSection(position);
					this.listView.setSelection(i);
				}
				// While the finger stays down it keeps the last selection and takes the event even
				// outside the strip.
				invalidate();
				return true;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (touching) {
				this.bgAlpha = ALPHA_BASE; // deactive background alpha
				touching = false;
				scheduleHide();
				invalidate();
			}
			return true;
		}
		return false;
	}

	private void scheduleHide() {
		this.listView.postDelayed(hideTask, hideDelay);
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.viewWidth = w;
		this.viewHeight = h;
		if (this.listView != null)
			setAdapter(this.listView.getAdapter());
	}

	/**
	 * Setting the state does not itself redraw the view.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public void show() {
		setState(1);
	}

	public void hide() {
		setState(2);
	}

	public void setAdapter(Adapter adapter) {
		// Indexer, sections and bounds are set together only for a SectionIndexer adapter, so
		// isTouchInside stays false until one is attached.
		if ((adapter instanceof SectionIndexer)) {
			this.indexer = ((SectionIndexer)adapter);
			this.sections = ((String[])this.indexer.getSections());
			this.bounds = new RectF(this.viewWidth - this.rightMargin - this.letterWidth, this.topOffset, this.viewWidth - this.rightMargin, this.viewHeight - this.bottomMargin);
			// Dividing by n+1 leaves one spare slot, which puts the last baseline one section
			// height above the bottom edge.
			this.sectionHeight = (this.bounds.height() / (this.sections.length + 1));
		}
	}

	private boolean isTouchInside(float x, float y) {
		return this.bounds == null ? false : this.bounds.contains(x, y);
	}

	private int getSectionIndexAt(float y) {
		if ((this.sections == null) || (this.sections.length == 0)) return 0;
		// The top and bottom 1.5 section heights clamp to the first and last letter.
		if (y < this.bounds.top + this.sectionHeight * 1.5F)
			return 0;
		if (y >= this.bounds.top + this.bounds.height() - this.sectionHeight * 1.5F)
			return this.sections.length - 1;
		// Between the clamps the index is offset by half a section: with top 160 and sectionHeight
		// 10, y=185 gives (185-160-5)/10 = 2.
		return (int)((y - this.bounds.top - 0.5F * this.sectionHeight) / this.sectionHeight);
	}
}
