// Stand-in for the (modified) ViewFlow widget org.taptwo.android.widget.ViewFlow: shows one view of
// an Adapter at a time; a horizontal swipe flips to the next or previous one (wrapping round), and
// the auto-flow timer flips to the next one every few seconds. A FlowIndicator is told each switch.
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

    /** Time between two flips of the auto-flow timer. */
    private static final long AUTO_FLOW_INTERVAL = 3000;

    private Adapter adapter;
    private int current;
    private View currentView;
    private FlowIndicator indicator;
    private ViewGroup parentScroll;
    private boolean autoFlow;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            show(current);
        }

        @Override
        public void onInvalidated() {
            show(current);
        }
    };

    private final Runnable autoFlowStep = new Runnable() {
        @Override
        public void run() {
            if (getViewsCount() > 1) {
                show(current + 1);
            }
            postDelayed(this, AUTO_FLOW_INTERVAL);
        }
    };

    public ViewFlow(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    /** Shows the adapter's views, starting with the one at initialPosition. */
    public void setAdapter(Adapter adapter, int initialPosition) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.currentView = null;
        removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        show(initialPosition);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getSelectedItemPosition() {
        return current;
    }

    public View getSelectedView() {
        return currentView;
    }

    public void setSelection(int position) {
        show(position);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        this.indicator = flowIndicator;
        flowIndicator.setViewFlow(this);
        flowIndicator.onSwitched(currentView, current);
    }

    /**
     * The scroll view that holds this flow (the modified ViewFlow's hook): it is kept from taking
     * the touch while the flow is swiped sideways.
     */
    public void a(ViewGroup parentScroll) {
        this.parentScroll = parentScroll;
    }

    /** Starts the auto-flow timer. */
    public void startAutoFlowTimer() {
        autoFlow = true;
        removeCallbacks(autoFlowStep);
        postDelayed(autoFlowStep, AUTO_FLOW_INTERVAL);
    }

    public void stopAutoFlowTimer() {
        autoFlow = false;
        removeCallbacks(autoFlowStep);
    }

    /** startAutoFlowTimer() under the name the home screen calls. */
    public void startAutoFlow() {
        startAutoFlowTimer();
    }

    private void show(int position) {
        int count = getViewsCount();
        if (count == 0) {
            removeAllViews();
            currentView = null;
            current = 0;
        } else {
            current = ((position % count) + count) % count;
            View view = adapter.getView(current, currentView, this);
            if (view != currentView || view.getParent() != this) {
                removeAllViews();
                addView(view);
            }
            currentView = view;
        }
        if (indicator != null) {
            indicator.onSwitched(currentView, current);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            startAutoFlowTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoFlowStep);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    ViewGroup parent = parentScroll != null ? parentScroll : (ViewGroup) getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    // The flip here swaps in the new view at once when the finger lifts, and the
                    // view does not follow the finger during the swipe; ViewFlow's own widget
                    // drags its views along with the finger and scrolls to the next one with an
                    // animation.
                    show(dx < 0 ? current + 1 : current - 1);
                    if (autoFlow) {
                        startAutoFlowTimer();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
