/*
 * Follows the info panel's slide-out: it marks the popup as hiding when the slide begins and hides
 * the whole popup view when it ends.
 */
package com.qualevan.activity.team.order;

import com.nineoldandroids.animation.Animator;

class PopupAnimatorListener implements Animator.AnimatorListener {
    final DateSelectPopup.PopupViews popupViews;

    PopupAnimatorListener(DateSelectPopup.PopupViews popupViews) {
        this.popupViews = popupViews;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.popupViews.popup.state = DateSelectPopup.STATE_HIDING;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.popupViews.popup.hideViews();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }
}
