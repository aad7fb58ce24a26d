package com.qualevan.ui.common;

import com.nineoldandroids.animation.Animator;

/**
 * Drives ClickAnimator.running: onAnimationStart sets it true, onAnimationEnd and onAnimationCancel
 * set it false, and onAnimationRepeat leaves it unchanged.
 */
class AnimatorStateListener implements Animator.AnimatorListener {

	final ClickAnimator owner;

	AnimatorStateListener(ClickAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		owner.running = true;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		owner.running = false;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		owner.running = false;
	}

}
