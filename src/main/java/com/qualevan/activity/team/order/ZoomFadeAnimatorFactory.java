package com.qualevan.activity.team.order;

import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.qualevan.AppInfo;

public class ZoomFadeAnimatorFactory {
    private static final long ANIMATION_DURATION = 350;

    /**
     * Pushes the view back by raising it a tenth of the screen height and shrinking it to 90%.
     * Example: a screen 1920 px tall gives a translationY of -192.
     */
    public com.b.a.d zoomIn(View zoomView, Point screenSize) {
        com.b.c.a_2.b(zoomView, screenSize.x);
        com.b.c.a_2.c(zoomView, 0);
        com.b.a.d animatorSet = new com.b.a.d();

        com.b.a.m translateAnimator = com.b.a.m.a(zoomView, "translationY", 0, -0.1f * screenSize.y);
        com.b.a.m scaleXAnimator = com.b.a.m.a(zoomView, "scaleX", 1, 0.9f);
        com.b.a.m scaleYAnimator = com.b.a.m.a(zoomView, "scaleY", 1, 0.9f);

        scaleXAnimator.a(new AccelerateDecelerateInterpolator());
        scaleYAnimator.a(new AccelerateDecelerateInterpolator());

        animatorSet.a(translateAnimator, scaleXAnimator,
                scaleYAnimator);
        animatorSet.c(ANIMATION_DURATION);
        return animatorSet;
    }

    /**
     * The exact reverse of zoomIn, going from -0.1 of the height and 90% back to 0 and full size,
     * with decelerating scale.
     */
    public com.b.a.a_2 zoomOut(View zoomView, Point screenSize) {
        com.b.c.a_2.b(zoomView, screenSize.x);
        com.b.c.a_2.c(zoomView, 0);
        com.b.a.d animatorSet = new com.b.a.d();

        com.b.a.m translateAnimator = com.b.a.m.a(zoomView, "translationY", -0.1f * screenSize.y, 0);
        com.b.a.m scaleXAnimator = com.b.a.m.a(zoomView, "scaleX", .9f, 1.0f);
        com.b.a.m scaleYAnimator = com.b.a.m.a(zoomView, "scaleY", .9f, 1.0f);

        scaleXAnimator.a(new DecelerateInterpolator());
        scaleYAnimator.a(new DecelerateInterpolator());

        animatorSet.a(translateAnimator, scaleXAnimator,
                scaleYAnimator);
        animatorSet.c(ANIMATION_DURATION);
        return animatorSet;
    }

    public com.b.a.d fadeIn(View fadeView) {
        float screenScale = AppInfo.screenScale;
        com.b.c.a_2.b(fadeView, 0);
        com.b.c.a_2.c(fadeView, 0);
        com.b.a.d animatorSet = new com.b.a.d();
        // Starts 420 times screenScale below its place. Example: a screenScale of 2 gives 840.
        com.b.a.m translateAnimator = com.b.a.m.a(fadeView, "translationY", screenScale * 420, 0);
        translateAnimator.a(new AccelerateDecelerateInterpolator());
        com.b.a.m fadeAnimator = com.b.a.m.a(fadeView, "alpha", 1f);
        animatorSet.a(translateAnimator, fadeAnimator);
        animatorSet.c(ANIMATION_DURATION);
        return animatorSet;
    }

    public com.b.a.d fadeOut(View fadeView) {
        float screenScale = AppInfo.screenScale;
        com.b.c.a_2.b(fadeView, 0);
        com.b.c.a_2.c(fadeView, 0);
        com.b.a.d animatorSet = new com.b.a.d();
        com.b.a.m translateAnimator = com.b.a.m.a(fadeView, "translationY", 0, screenScale * 420);
        translateAnimator.a(new AccelerateDecelerateInterpolator());
        // Alpha ends at 0.6, so the view stays partly visible after fading out.
        com.b.a.m fadeAnimator = com.b.a.m.a(fadeView, "alpha", 1f, .6f);
        animatorSet.a(translateAnimator, fadeAnimator);
        animatorSet.c(ANIMATION_DURATION);
        return animatorSet;
    }
}
