package com.qualevan.activity.team.order;

import com.nineoldandroids.animation.Animator;

/**
 * Registered on fadeHolder. onAnimationStart marks closing; onAnimationEnd and onAnimationCancel
 * both hide the root. "end" is not a state dismiss() accepts.
 */
class PopupStateListener implements Animator.AnimatorListener {
    final ShowBillPopup popup;

    PopupStateListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onAnimationStart(Animator a) {
        popup.state = ShowBillPopup.STATE_START_CLOSE;
    }

    @Override
    public void onAnimationRepeat(Animator a) {
    }

    @Override
    public void onAnimationEnd(Animator a) {
        popup.state = ShowBillPopup.STATE_CLOSED;
        popup.views.hide();
    }

    @Override
    public void onAnimationCancel(Animator a) {
        popup.state = "end";
        popup.views.hide();
    }
}
