package com.qualevan.view;

import com.nineoldandroids.animation.Animator;

/**
 * Release animation of a Scaledlayout: marks Scaledlayout.animating while it runs, and at its end
 * hands the tap to the layout's click listener.
 */
class ReleaseAnimatorListener implements Animator.AnimatorListener {

	final Scaledlayout layout;

	ReleaseAnimatorListener(Scaledlayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		Scaledlayout.animating = true;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		Scaledlayout.animating = false;
		if (layout.clickListener != null) {
			layout.clickListener.onClick(layout);
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		Scaledlayout.animating = false;
	}
}
