package com.qualevan.activity.maintab.mine;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final SignInFragment owner;
    ShareClickListener(SignInFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // shareUmen exists only after sign-in data has loaded; until then a click does nothing.
        if (owner.shareUmen != null) {
            owner.shareUmen.openShare();
        }
    }
}
