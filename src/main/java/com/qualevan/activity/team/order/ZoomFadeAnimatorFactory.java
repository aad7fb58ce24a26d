/*
 * Builds 350 ms animator sets that are returned unstarted. zoomIn shrinks a view toward its
 * top-right corner and lifts it, and zoomOut reverses that. fadeIn slides a view up from below
 * while raising its alpha, and fadeOut slides it back down while dimming it. Each method sets the
 * view's pivot as soon as it is called, not when the set starts.
 */
package com.qualevan.activity.team.order;

import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.qualevan.AppInfo;

public class ZoomFadeAnimatorFactory {
    private static final long ANIMATION_DURATION = 350;

    /**
     * With the pivot at the right edge and top, the 0.9 scale pulls the view toward its top-right
     * corner while it rises by a tenth of the screen height; for a height of 1920 that is -192
     * pixels.
     */
    public AnimatorSet zoomIn(View zoomView, Point screenSize) {
        ViewHelper.setPivotX(zoomView, screenSize.x);
        ViewHelper.setPivotY(zoomView, 0);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(zoomView, "translationY", 0, -0.1f * screenSize.y);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(zoomView, "scaleX", 1, 0.9f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(zoomView, "scaleY", 1, 0.9f);

        scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        animatorSet.playTogether(translateAnimator, scaleXAnimator,
                scaleYAnimator);
        animatorSet.setDuration(ANIMATION_DURATION);
        return animatorSet;
    }

    /**
     * Uses exactly the reverse of zoomIn's values, with a decelerating scale so the scaling slows
     * as it nears full size.
     */
    public Animator zoomOut(View zoomView, Point screenSize) {
        ViewHelper.setPivotX(zoomView, screenSize.x);
        ViewHelper.setPivotY(zoomView, 0);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(zoomView, "translationY", -0.1f * screenSize.y, 0);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(zoomView, "scaleX", .9f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(zoomView, "scaleY", .9f, 1.0f);

        scaleXAnimator.setInterpolator(new DecelerateInterpolator());
        scaleYAnimator.setInterpolator(new DecelerateInterpolator());

        animatorSet.playTogether(translateAnimator, scaleXAnimator,
                scaleYAnimator);
        animatorSet.setDuration(ANIMATION_DURATION);
        return animatorSet;
    }

    public AnimatorSet fadeIn(View fadeView) {
        float screenScale = AppInfo.screenScale;
        ViewHelper.setPivotX(fadeView, 0);
        ViewHelper.setPivotY(fadeView, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts 420 pixels times screenScale below its place; with screenScale 2 that is 840
        // pixels.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(fadeView, "translationY", screenScale * 420, 0);
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Given one value, the alpha animates from the view's current alpha to 1, which undoes
        // fadeOut's 0.6.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 1f);
        animatorSet.playTogether(translateAnimator, fadeAnimator);
        animatorSet.setDuration(ANIMATION_DURATION);
        return animatorSet;
    }

    public AnimatorSet fadeOut(View fadeView) {
        float screenScale = AppInfo.screenScale;
        ViewHelper.setPivotX(fadeView, 0);
        ViewHelper.setPivotY(fadeView, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(fadeView, "translationY", 0, screenScale * 420);
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Dims only to 0.6, so the view stays partly visible.
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(fadeView, "alpha", 1f, .6f);
        animatorSet.playTogether(translateAnimator, fadeAnimator);
        animatorSet.setDuration(ANIMATION_DURATION);
        return animatorSet;
    }
}
