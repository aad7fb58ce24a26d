package com.qualevan.activity.team.order;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.qualevan.AppInfo;

public class SlideAnimatorFactory {
    private static final long ANIMATION_DURATION = 350;

    /**
     * Moves translationX from one full screen width to 0, and slideOut runs the reverse. Each call
     * builds a new animator for the given view.
     */
    public com.b.a.m slideIn(View slideView) {
        com.b.a.m animator = com.b.a.m.a(slideView, "translationX", AppInfo.screenWidth, 0);
        animator.a(new AccelerateDecelerateInterpolator());
        animator.a_(ANIMATION_DURATION);
        return animator;
    }

    public com.b.a.m slideOut(View slideView) {
        com.b.a.m animator = com.b.a.m.a(slideView, "translationX", 0, AppInfo.screenWidth);
        animator.a(new AccelerateDecelerateInterpolator());
        animator.a_(ANIMATION_DURATION);
        return animator;
    }
}
