/*
 * Search icon handler: hides the normal header and shows the search layout, the reverse of
 * HideSearchListener.
 */
package com.qualevan.base;

import android.view.View;

class ShowSearchListener implements View.OnClickListener {
    final ProductListActivity activity;

    ShowSearchListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.normalLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.VISIBLE);
    }
}
