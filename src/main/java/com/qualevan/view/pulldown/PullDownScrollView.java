/*
 * The header becomes child 0 in setPullDownElastic, and contentCanScrollUp reads the content as
 * child 1. onInterceptTouchEvent takes a gesture from the content only when it moves down while
 * the content sits at its top. onTouchEvent then turns finger travel into the header's top margin
 * and moves the state from normal to ready, and on release to refreshing. The state field gates
 * new pulls: while refreshing, canPull refuses until finishRefresh resets it.
 */
package com.qualevan.view.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout that puts a PullDownHeader above its content (e.g. a ScrollView), hidden by a
 * negative top margin. When the content is at its top, pulling down uncovers the header; letting
 * go past its height calls the RefreshListener, and finishRefresh slides the header back.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    /**
     * Finger travel is halved into header margin, so a 100 px drag moves the header 50 px.
     */
    private static final float PULL_RATIO = 2f;

    /**
     * Stays null until setPullDownElastic runs. Until then canPull refuses every pull, while
     * finishRefresh and setMargin would dereference it.
     */
    PullDownHeader header;
    /**
     * Top margin that hides the header: minus its height.
     */
    int hiddenMargin;
    /**
     * Holds one of the PullDownHeader states; only updateState and finishRefresh assign it.
     */
    int state = PullDownHeader.STATE_NORMAL;
    /**
     * Posted after a release short of ready and after finishRefresh. It receives this view, and
     * what it does to the margin is up to ScrollBackTask.
     */
    ScrollBackTask scrollBackTask = new ScrollBackTask(this);
    private RefreshListener refreshListener;
    private boolean pullRefreshEnable = true;
    /**
     * Raw screen Y of the press. Each move's pull distance is measured from it, not from the
     * previous move.
     */
    private float downY;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullDownElastic(PullDownHeader header) {
        this.header = header;
        // For a 60 px header this is -60, which places the whole header above the layout's top
        // edge.
        hiddenMargin = -header.getHeaderHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, header.getHeaderHeight());
        params.topMargin = hiddenMargin;
        // Index 0 makes the header the first child, so the content becomes child 1.
        addView(header.getHeaderView(), 0, params);
        // Sets the normal hint and arrow state without animation before any pull.
        updateState(PullDownHeader.STATE_NORMAL, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Ends a refresh: shows the text in the header's time line and slides the header away.
     */
    public void finishRefresh(String text) {
        header.setTimeText(text);
        // Leaving the refreshing state lets canPull accept the next pull.
        state = PullDownHeader.STATE_NORMAL;
        // Removing a pending run first means this call leaves at most one scrollBackTask queued.
        removeCallbacks(scrollBackTask);
        post(scrollBackTask);
    }

    void setMargin(int margin) {
        View headerView = header.getHeaderView();
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = margin;
        headerView.setLayoutParams(params);
    }

    void updateState(int state, boolean animate) {
        PullDownLog.logDebug("updateState " + state);
        this.state = state;
        // The header gets the state first. The switch then sets only the hint text and which of
        // arrow or spinner shows, and its default covers STATE_NORMAL and any other value.
        header.setStateAndAnimate(state, animate);
        switch (state) {
            case PullDownHeader.STATE_READY:
                header.setHintText("松开刷新");
                break;
            case PullDownHeader.STATE_REFRESHING:
                header.clearArrowAnimation();
                header.setArrowVisibility(View.GONE);
                header.setLoadingVisibility(View.VISIBLE);
                header.setHintText("正在刷新...");
                break;
            default:
                header.setLoadingVisibility(View.GONE);
                header.setHintText("下拉刷新");
                break;
        }
    }

    /**
     * True when the content below the header can still scroll up, so a pull belongs to it.
     */
    private boolean contentCanScrollUp() {
        // With only the header as a child this gives false, so the pull is not left to any
        // content.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        // canScrollVertically(-1) is true while the content has rows above its visible top.
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canPull() {
        // A refresh in progress blocks new pulls until finishRefresh runs.
        return pullRefreshEnable && header != null && state != PullDownHeader.STATE_REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well because the content usually consumes the press, so
                // onTouchEvent then never sees ACTION_DOWN.
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move with the content at its top is taken; upward moves and
                // scrolls inside the content stay with the child. Once this returns true, the rest
                // of the gesture arrives in onTouchEvent.
                if (canPull() && ev.getRawY() - downY > 0 && !contentCanScrollUp()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            // With pulling off, the layout handles touches as a plain LinearLayout.
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                // Returning true keeps the gesture coming here when no child took the press.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with a 60 px header: a 150 px drag gives -60 + 75 = 15, which is ready.
                // An 80 px drag gives -60 + 40 = -20, which is still normal.
                int margin = hiddenMargin + (int) ((ev.getRawY() - downY) / PULL_RATIO);
                // Dragging back above the press point would push the margin below minus the
                // height, so it is clamped to keep the header hidden.
                setMargin(Math.max(hiddenMargin, margin));
                int newState = margin >= 0 ? PullDownHeader.STATE_READY : PullDownHeader.STATE_NORMAL;
                // updateState runs only when the state changes, so the header's animation is not
                // restarted on every move.
                if (newState != state) {
                    updateState(newState, true);
                }
                return true;
            // Up, cancel and any other action end the pull.
            default:
                if (state == PullDownHeader.STATE_READY) {
                    updateState(PullDownHeader.STATE_REFRESHING, true);
                    // Margin 0 shows the header at exactly its height while refreshing, however
                    // far it was dragged.
                    setMargin(0);
                    if (refreshListener != null) {
                        // Called synchronously from the touch event. Until the listener's side
                        // calls finishRefresh, canPull refuses pulls.
                        refreshListener.onRefresh(this);
                    }
                } else {
                    // A release short of ready hands the header to scrollBackTask.
                    post(scrollBackTask);
                }
                return true;
        }
    }
}
