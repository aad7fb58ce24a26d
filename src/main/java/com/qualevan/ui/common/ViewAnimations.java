/*
 * Two one-shot entrance animations for a text view.
 */
package com.qualevan.ui.common;

import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.AppInfo;

public class ViewAnimations {

	public static void bounceView(TextView textView) {
		BounceInterpolator bounceInterpolator = new BounceInterpolator();
		// The view starts 10 density-scaled units above its place, truncated to a whole pixel, and
		// bounces down to rest over 1.5 s.
		ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "translationY", (int)(-10*AppInfo.density), 0f);
		animator.setInterpolator(bounceInterpolator);
		animator.setDuration(1500).start();
	}

	public static void slideInFromRight(TextView textView) {
        // This is a view animation, so it moves only the drawing and not the view's properties.
        // The text slides in from 20 scaled units to the right over one second.
        TranslateAnimation animation = new TranslateAnimation(20*AppInfo.density, 0, 0, 0);
        animation.setDuration(1000);
        textView.startAnimation(animation);
    }
}
