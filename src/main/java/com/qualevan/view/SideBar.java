/*
 * Splits the view's height into 27 equal bands, one per label, and maps each touch's Y position to
 * a band. The touched index drives the red highlight in onDraw, while onTouchEvent notifies the
 * listener and updates the popup text only when the band changes.
 */
package com.qualevan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar (and "#" for the rest). Touching or sliding over a letter tells the listener and
 * shows the letter in the given TextView until the finger is lifted.
 */
public class SideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while no finger is down; otherwise the index into LETTERS of the band under the finger.
     */
    private int touchedIndex = -1;
    private TextView textView;
    private OnLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float letterHeight = getHeight() / (float) LETTERS.length;
        // Text is 80% of the band height or of the width, whichever is smaller, so labels also fit
        // a narrow bar.
        paint.setTextSize(Math.min(letterHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.RED : Color.DKGRAY);
            // Centres the text in band i: a height of 540 gives 20 px bands, so band 2 centres at
            // 50 before the ascent/descent offset.
            float baseline = letterHeight * i + letterHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A y of 105 in a 540 px bar gives 105 / 540 * 27 = 5.25, so index 5 and "F"; a finger
        // dragged well outside the bar gives an out-of-range index, which is ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Only a new band notifies, so sliding within one letter fires the listener once.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returns true for every event so that the view keeps receiving the move and up events of
        // the gesture.
        return true;
    }
}
