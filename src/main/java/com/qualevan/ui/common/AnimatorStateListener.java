package com.qualevan.ui.common;

/**
 * Drives ClickAnimator.running: b sets it true, a and d set it false, and c leaves it unchanged.
 */
class AnimatorStateListener implements com.b.a.a_2.a_3 {

	final ClickAnimator owner;

	AnimatorStateListener(ClickAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void b(com.b.a.a_2 animator) {
		owner.running = true;
	}

	@Override
	public void c(com.b.a.a_2 animator) {
		
	}

	@Override
	public void a(com.b.a.a_2 animator) {
		owner.running = false;
	}

	@Override
	public void d(com.b.a.a_2 animator) {
		owner.running = false;
	}

}
