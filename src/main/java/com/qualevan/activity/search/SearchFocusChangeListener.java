/*
 * Shows the keyboard when the search input gains focus, except when the fragment opened with a
 * pending keyword, where applyPendingKeyword has already run a search.
 */
package com.qualevan.activity.search;

import android.view.View;

import me.lib.logic.LogUtil;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchResultFragment.SearchBarPane pane;

    SearchFocusChangeListener(SearchResultFragment.SearchBarPane pane) {
        this.pane = pane;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LogUtil.d("hasFocus", hasFocus);
        if (hasFocus && !pane.fragment.hasInitialKeyword) {
            pane.fragment.softInput.postShowSoftInput(pane.searchInput);
        }
    }
}
