/*
 * Back button of the search bar: shows the normal header again and hides the search layout,
 * undoing ShowSearchListener.
 */
package com.qualevan.base;

import android.view.View;

class HideSearchListener implements View.OnClickListener {
    final ProductListActivity activity;

    HideSearchListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.normalLayout.setVisibility(View.VISIBLE);
        activity.searchLayout.setVisibility(View.GONE);
    }
}
