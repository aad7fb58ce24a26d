package com.qualevan.activity.team.order;

/**
 * Attached only to the slide-out animator in setupInfoAnimator. It marks the popup as hiding and
 * hides its views.
 */
class PopupAnimatorListener implements com.b.a.a_2.a_3 {
    final DateSelectPopup.PopupViews popupViews;

    PopupAnimatorListener(DateSelectPopup.PopupViews popupViews) {
        this.popupViews = popupViews;
    }

    @Override
    public void b(com.b.a.a_2 animator) {
        this.popupViews.popup.state = DateSelectPopup.STATE_HIDING;
    }

    @Override
    public void c(com.b.a.a_2 animator) {
    }

    @Override
    public void a(com.b.a.a_2 animator) {
        this.popupViews.popup.hideViews();
    }

    @Override
    public void d(com.b.a.a_2 animator) {
    }
}
