package com.qualevan.activity.team.order;

/**
 * Registered on fadeHolder. b() marks closing; a() and d() both hide the root. "end" is not a
 * state dismiss() accepts.
 */
class PopupStateListener implements com.b.a.a_2.a_3 {
    final ShowBillPopup popup;

    PopupStateListener(ShowBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void b(com.b.a.a_2 a) {
        popup.state = ShowBillPopup.STATE_START_CLOSE;
    }

    @Override
    public void c(com.b.a.a_2 a) {
    }

    @Override
    public void a(com.b.a.a_2 a) {
        popup.state = ShowBillPopup.STATE_CLOSED;
        popup.views.hide();
    }

    @Override
    public void d(com.b.a.a_2 a) {
        popup.state = "end";
        popup.views.hide();
    }
}
