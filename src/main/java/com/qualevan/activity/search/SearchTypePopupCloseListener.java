/*
 * Closes the search type popup when its backdrop view is tapped; taps on list rows go to
 * SearchTypeItemListener instead.
 */
package com.qualevan.activity.search;

import android.view.View;

class SearchTypePopupCloseListener implements View.OnClickListener {
    final SearchResultFragment.SearchTypePane pane;

    SearchTypePopupCloseListener(SearchResultFragment.SearchTypePane pane) {
        this.pane = pane;
    }

    @Override
    public void onClick(View v) {
        pane.hide();
    }

}
