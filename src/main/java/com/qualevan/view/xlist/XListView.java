/*
 * The pull-down header and the load-more footer are both rows of the list. The header's visible
 * size is the layout height of its text: onTouchEvent grows it with downward drags while the list
 * sits at its top. On release the header either holds at headerHeight and calls onRefresh, or
 * collapses to 0. The pullRefreshing and pullLoading flags keep each callback from firing again
 * until stopRefresh or stopLoadMore clears them. Every touch event still goes on to ListView.
 */
package com.qualevan.view.xlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. The header is always the list's first row (so
 * item positions start at 1); pulling it down past its height and letting go calls onRefresh.
 * The footer, added with the adapter, calls onLoadMore when it is clicked or pulled up into view.
 */
public class XListView extends ListView {

    public interface OnXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by 1.8 into header height, so a 90 px drag grows it by 50 px.
     */
    private static final float PULL_RATIO = 1.8f;
    private static final String HEADER_NORMAL = "下拉刷新";
    private static final String HEADER_READY = "松开刷新数据";
    private static final String HEADER_LOADING = "正在加载...";
    private static final String FOOTER_NORMAL = "查看更多";
    private static final String FOOTER_LOADING = "正在加载...";

    private OnXListViewListener listener;
    private final TextView headerText;
    /**
     * Height past which a release refreshes, and the height the header holds while refreshing. It
     * is 60 dp, which is 120 px at density 2.
     */
    private final int headerHeight;
    private final LinearLayout footerView;
    private final TextView footerText;
    /**
     * Keeps the footer from being added again when setAdapter is called more than once.
     */
    private boolean footerAdded;
    private boolean enablePullRefresh = true;
    /**
     * Off by default, so the footer shows nothing until setPullLoadMoreAble(true).
     */
    private boolean enablePullLoad;
    private boolean pullRefreshing;
    private boolean pullLoading;
    /**
     * -1 means no press has been seen in the current gesture.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (60 * density);

        LinearLayout headerView = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.GRAY);
        headerText.setText(HEADER_NORMAL);
        // The text's height is the header's visible height: 0 until pulled.
        headerView.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added in the constructor, before any adapter, and not selectable. It is therefore row 0,
        // and getCount includes it.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(Color.GRAY);
        footerText.setText(FOOTER_NORMAL);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerView.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));
        // Only the text is hidden; the footer row itself stays in the list once setAdapter adds
        // it.
        footerText.setVisibility(GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added here, once, so that the footer comes after the adapter's rows.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            // Collapses an open header but leaves pullRefreshing as it is.
            setHeaderHeight(0);
        }
    }

    /**
     * Shows or hides the load-more footer.
     */
    public void setPullLoadMoreAble(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            // Clears a load in progress, so the next tap or pull can call onLoadMore again.
            pullLoading = false;
            footerText.setText(FOOTER_NORMAL);
            footerText.setVisibility(VISIBLE);
        } else {
            // Hiding the text does not clear pullLoading.
            footerText.setVisibility(GONE);
        }
    }

    public boolean isPullLoadMoreAble() {
        return enablePullLoad;
    }

    /**
     * Whether the list still offers more rows: the callers turn load-more off at the last page.
     */
    public boolean hasMoreData() {
        // Reads the same flag as isPullLoadMoreAble.
        return enablePullLoad;
    }

    public void setOverScrollNever(boolean never) {
        setOverScrollMode(never ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    public void stopRefresh() {
        // Does nothing unless a pull refresh started.
        if (pullRefreshing) {
            pullRefreshing = false;
            headerText.setText(HEADER_NORMAL);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        // The footer stays visible; only its text returns to normal, and new loads are allowed
        // again.
        if (pullLoading) {
            pullLoading = false;
            footerText.setText(FOOTER_NORMAL);
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Negative heights become 0. For example, a 10 px header dragged up by 30 px gives 10 +
        // (-16) = -6, which is stored as 0.
        params.height = Math.max(0, height);
        headerText.setLayoutParams(params);
    }

    private int getHeaderHeight() {
        // Reads the layout param, so it reflects the last setHeaderHeight even before the next
        // layout pass.
        return headerText.getLayoutParams().height;
    }

    private void startLoadMore() {
        // Returns at once when load-more is disabled or already loading, so onLoadMore fires once
        // per load until stopLoadMore or setPullLoadMoreAble(true).
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerText.setText(FOOTER_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded press uses itself as the reference, so its delta is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                // deltaY is the step since the previous event, so the header grows step by step.
                lastY = ev.getRawY();
                // Applies only with the header row at the top and either the header already open
                // or the finger moving down. During a refresh, pulls are ignored.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    // Shows the ready text only while the height exceeds headerHeight, matching
                    // the release test below.
                    headerText.setText(getHeaderHeight() > headerHeight ? HEADER_READY : HEADER_NORMAL);
                    // Keeps the list pinned at the header row while the header grows.
                    setSelection(0);
                } else if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                    // Pulled up with the footer in view.
                    startLoadMore();
                }
                break;
            default:
                // Resets the reference so the next gesture starts fresh.
                lastY = -1;
                // A release during a refresh, or with the header closed, leaves the header as it
                // is.
                if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0 && !pullRefreshing) {
                    if (enablePullRefresh && getHeaderHeight() > headerHeight) {
                        pullRefreshing = true;
                        headerText.setText(HEADER_LOADING);
                        // Snaps to exactly headerHeight, however far the header was pulled.
                        setHeaderHeight(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        // A short pull, or one with pull refresh disabled, collapses the header.
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Passing every event to ListView keeps its own scrolling and clicks working alongside the
        // pull.
        return super.onTouchEvent(ev);
    }
}
