package com.qualevan.activity.team.order;

import com.nineoldandroids.animation.Animator;

/**
 * Registered on slideHolder. Only onAnimationEnd acts, setting STATE_AFTER_SHOWING so a later
 * dismiss() is accepted.
 */
class AfterShowingListener implements Animator.AnimatorListener {
    final ShowBillPopup popup;

    AfterShowingListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator a) {
    }

    @Override
    public void onAnimationRepeat(Animator a) {
    }

    @Override
    public void onAnimationEnd(Animator a) {
        popup.state = ShowBillPopup.STATE_AFTER_SHOWING;
    }

    @Override
    public void onAnimationCancel(Animator a) {
    }
}
