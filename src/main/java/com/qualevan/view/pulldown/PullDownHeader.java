/*
 * Defines what a pull-to-refresh header must offer: its view and pixel height, visibility switches
 * for its arrow, loading image and time label, and setters for its hint and time texts. It also
 * has hooks to clear or play animations and to switch the header to one of four numbered states.
 */
package com.qualevan.view.pulldown;

import android.view.View;
import android.view.animation.Animation;

public abstract interface PullDownHeader {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    public abstract View getHeaderView();

    public abstract int getHeaderHeight();

    public abstract void setArrowVisibility(int visibility);

    public abstract void setLoadingVisibility(int visibility);

    public abstract void setTimeVisibility(int visibility);

    public abstract void setHintText(String text);

    public abstract void setTimeText(String text);

    public abstract void clearArrowAnimation();

    public abstract void playAnimation(Animation animation);

    public abstract void setStateAndAnimate(int i, boolean animate);

}
