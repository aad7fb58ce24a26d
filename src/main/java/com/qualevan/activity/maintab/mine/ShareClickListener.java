package com.qualevan.activity.maintab.mine;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final SignFragment owner;
    ShareClickListener(SignFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // share exists only after sign-in data has loaded; until then a click does nothing.
        if (owner.share != null) {
            owner.share.openShare();
        }
    }
}
