package com.qualevan.activity.team.order;

/**
 * Registered on slideHolder. Only a() acts, setting STATE_AFTER_SHOWING so a later dismiss() is
 * accepted.
 */
class AfterShowingListener implements com.b.a.a_2.a_3 {
    final ShowBillPopup popup;

    AfterShowingListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void b(com.b.a.a_2 a) {
    }

    @Override
    public void c(com.b.a.a_2 a) {
    }

    @Override
    public void a(com.b.a.a_2 a) {
        popup.state = ShowBillPopup.STATE_AFTER_SHOWING;
    }

    @Override
    public void d(com.b.a.a_2 a) {
    }
}
