/*
 * Plays short touch-feedback animations on views and ignores new requests while one is running.
 * Each view's AnimatorSet is built once, cached in its tag and replayed on later calls.
 * AnimatorStateListener sets running on start, end and cancel, so one flag covers every view this
 * instance animates.
 */
package com.qualevan.ui.common;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ClickAnimator {

	boolean running = false;
	Animator.AnimatorListener listener = new AnimatorStateListener(this);
	AnimatorFactory factory = new AnimatorFactory();

	public void animatePress(View view) {
		if (running) {
			return;
		}
		Object tag = view.getTag();
		AnimatorSet set = null;
		if (tag == null) {
			set = factory.createPressAnimator(view);
			view.setTag(set);
		} else if (tag instanceof AnimatorSet) {
			set = (AnimatorSet) tag;
		}
		set.addListener(listener);
		set.start();
	}
	
	public void animateFade(View view) {
		if (running) {
			return;
		}
		// Any non-null tag is taken as the cached set, so a view already animated by animatePress
		// replays its press set here.
		Object tag = view.getTag();
		AnimatorSet set = null;
		if (tag == null) {
			set = factory.createFadeAnimator(view);
			view.setTag(set);
		} else {
			set = (AnimatorSet) tag;
		}
		set.addListener(listener);
		set.start();
	}

	public boolean isRunning() {
		return running;
	}

	class AnimatorFactory {

		public AnimatorSet createPressAnimator(View view) {
			// Pivot at the top-left corner, so the 0.9 to 1 vertical scale over 100 ms grows
			// downward from the top edge.
			ViewHelper.setPivotX(view, 0.0F);
			ViewHelper.setPivotY(view, 0.0F);
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f);
			set.playTogether(anim);
			set.setDuration(100);
			set.setInterpolator(new AccelerateDecelerateInterpolator());
			return set;
		}
		
		public AnimatorSet createFadeAnimator(View view) {
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.9f, 1f);
			set.playTogether(anim);
			set.setDuration(200);
			return set;
		}
	}
}
