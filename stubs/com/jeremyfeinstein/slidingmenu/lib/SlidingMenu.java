// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: a plain
// view that holds a menu behind the content. showMenu/showContent/toggle open and close it at once
// (no sliding animation, shadow or fade): the content moves aside by the menu's width and the menu
// shows. A horizontal swipe over the content (unless the touch mode is NONE) opens or closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Modes: where the menu sits. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /** Touch modes of the content: swipe from its edge, anywhere, or not at all. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** attachToActivity styles: wrap the whole window, or only the content. */
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private View menu;
    private View content;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindWidth = -1;
    private int behindOffset;
    private int shadowWidth;
    private int shadowDrawableRes;
    private float fadeDegree;
    private boolean menuShowing;

    private final int touchSlop;
    private final int edgeWidth;
    private float downX;
    private float downY;
    private boolean tracking;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves what the activity shows (its content, or with SLIDING_WINDOW its whole window) into
     * this view as the content above the menu, and puts this view in its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        above.removeAllViews();
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            above.addView(child);
        }
        content = above.getChildCount() == 1 ? above.getChildAt(0) : above;
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
        content = view;
    }

    public View getContent() {
        return content;
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, behind, false));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu = view;
    }

    public View getMenu() {
        return menu;
    }

    public void setMode(int mode) {
        this.mode = mode;
        ((LayoutParams) behind.getLayoutParams()).gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        requestLayout();
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    /** The menu's width in pixels. */
    public void setBehindWidth(int width) {
        this.behindWidth = width;
        requestLayout();
    }

    /** How much of the content stays in sight when the menu is open (the menu takes the rest). */
    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        this.behindWidth = -1;
        requestLayout();
    }

    public void setBehindOffsetRes(int dimenRes) {
        setBehindOffset(getResources().getDimensionPixelSize(dimenRes));
    }

    /** Kept for the caller; this stand-in draws no shadow. */
    public void setShadowWidthRes(int dimenRes) {
        this.shadowWidth = getResources().getDimensionPixelSize(dimenRes);
    }

    /** Kept for the caller; this stand-in draws no shadow. */
    public void setShadowDrawable(int drawableRes) {
        this.shadowDrawableRes = drawableRes;
    }

    /** Kept for the caller; this stand-in does not fade the menu. */
    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(View.VISIBLE);
        placeContent();
    }

    public void showContent() {
        menuShowing = false;
        behind.setVisibility(View.INVISIBLE);
        placeContent();
    }

    /** This stand-in has one menu: the secondary menu is that menu. */
    public void showSecondaryMenu() {
        showMenu();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    private int menuWidth(int totalWidth) {
        return behindWidth > 0 ? behindWidth : Math.max(0, totalWidth - behindOffset);
    }

    private void placeContent() {
        int width = menuShowing ? menuWidth(getWidth()) : 0;
        above.setTranslationX(mode == RIGHT ? -width : width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        behind.getLayoutParams().width = menuWidth(MeasureSpec.getSize(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeContent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchModeAbove == TOUCHMODE_NONE && !menuShowing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN
                        || (mode == RIGHT ? downX > getWidth() - edgeWidth : downX < edgeWidth);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return tracking && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            tracking = false;
            float dx = ev.getX() - downX;
            boolean towardsMenu = mode == RIGHT ? dx < 0 : dx > 0;
            if (Math.abs(dx) > touchSlop) {
                if (towardsMenu) {
                    showMenu();
                } else {
                    showContent();
                }
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            tracking = false;
        }
        return true;
    }
}
