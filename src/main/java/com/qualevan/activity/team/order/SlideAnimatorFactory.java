/*
 * Builds unstarted horizontal slide animators: slideIn moves a view from one screen width to the
 * right back to its place, and slideOut moves it from its place off to the right.
 */
package com.qualevan.activity.team.order;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.AppInfo;

public class SlideAnimatorFactory {
    /**
     * Shared by both directions, so the in and out slides take the same time.
     */
    private static final long ANIMATION_DURATION = 350;

    public ObjectAnimator slideIn(View slideView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(slideView, "translationX", AppInfo.screenWidth, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }

    public ObjectAnimator slideOut(View slideView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(slideView, "translationX", 0, AppInfo.screenWidth);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        return animator;
    }
}
