// Stand-in for ViewFlow's dot indicator org.taptwo.android.widget.CircleFlowIndicator: draws one
// dot per view of its ViewFlow, filled in activeColor for the view shown and in inactiveColor for
// the others. Reads the activeColor, inactiveColor, radius and spacing attributes of the layout.
package org.taptwo.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.qualevan.R;

public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float spacing;
    private ViewFlow viewFlow;
    private int current;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        activePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
        inactivePaint.setColor(a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
        radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
        spacing = a.getDimension(R.styleable.CircleFlowIndicator_spacing, 2 * radius);
        a.recycle();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        this.viewFlow = view;
        requestLayout();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        this.current = position;
        // The flow may have a new adapter with another count of dots.
        requestLayout();
        invalidate();
    }

    /** The position of the view that is shown (the dot drawn in activeColor). */
    public int getCurrent() {
        return current;
    }

    private int count() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = count();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * spacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        float step = 2 * radius + spacing;
        float total = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + radius + i * step, cy, radius, i == current ? activePaint : inactivePaint);
        }
    }
}
