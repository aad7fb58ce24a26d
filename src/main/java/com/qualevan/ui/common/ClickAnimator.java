package com.qualevan.ui.common;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * While running is true, new press or fade calls are ignored rather than queued.
 */
public class ClickAnimator {

	boolean running = false;
	com.b.a.a_2.a_3 listener = new AnimatorStateListener(this);
	AnimatorFactory factory = new AnimatorFactory();

	public void animatePress(View view) {
		if (running) {
			return;
		}
		Object tag = view.getTag();
		com.b.a.d set = null;
		if (tag == null) {
			// Built once per view and kept in the view's tag, so later calls reuse it. The view's
			// tag must be free or already hold this set.
			set = factory.createPressAnimator(view);
			view.setTag(set);
		} else if (tag instanceof com.b.a.d) {
			set = (com.b.a.d) tag;
		}
		set.a(listener);
		set.a();
	}
	
	public void animateFade(View view) {
		if (running) {
			return;
		}
		Object tag = view.getTag();
		com.b.a.d set = null;
		if (tag == null) {
			set = factory.createFadeAnimator(view);
			view.setTag(set);
		} else {
			// Any non-null tag is cast here, including one set by other code.
			set = (com.b.a.d) tag;
		}
		set.a(listener);
		set.a();
	}

	public boolean isRunning() {
		return running;
	}

	class AnimatorFactory {

		public com.b.a.d createPressAnimator(View view) {
			com.b.c.a_2.b(view, 0.0F);
			com.b.c.a_2.c(view, 0.0F);
			com.b.a.d set = new com.b.a.d();
			com.b.a.m anim = com.b.a.m.a(view, "scaleY", 0.9f, 1f);
			set.a(anim);
			set.c(100);
			set.a(new AccelerateDecelerateInterpolator());
			return set;
		}
		
		public com.b.a.d createFadeAnimator(View view) {
			com.b.a.d set = new com.b.a.d();
			com.b.a.m anim = com.b.a.m.a(view, "alpha", 0.9f, 1f);
			set.a(anim);
			set.c(200);
			return set;
		}
	}
}
