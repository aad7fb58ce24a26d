/*
 * Back button in the search header: hides the keyboard for the search input first, then hands the
 * press to the activity's back handling.
 */
package com.qualevan.activity.search;

import android.view.View;

class SearchBarBackListener implements View.OnClickListener {
    final SearchResultFragment.SearchBarPane pane;

    SearchBarBackListener(SearchResultFragment.SearchBarPane pane) {
        this.pane = pane;
    }

    @Override
    public void onClick(View v) {
        pane.fragment.softInput.hideSoftInput(pane.searchInput);
        pane.fragment.context.onBackPressed();
    }

}
