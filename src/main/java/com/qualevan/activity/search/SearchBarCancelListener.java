/*
 * Bound as the header's collection button; a tap runs the same doSearch as the keyboard's search
 * action.
 */
package com.qualevan.activity.search;

import android.view.View;

class SearchBarCancelListener implements View.OnClickListener {
    final SearchResultFragment.SearchBarPane pane;

    SearchBarCancelListener(SearchResultFragment.SearchBarPane pane) {
        this.pane = pane;
    }

    @Override
    public void onClick(View v) {
        pane.fragment.doSearch();
    }
}
