/*
 * Runs a search when the keyboard's search action fires on the search input. Returning true
 * consumes that action; any other action returns false so the default editor handling still
 * applies.
 */
package com.qualevan.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchResultFragment.SearchBarPane pane;

    SearchEditorActionListener(SearchResultFragment.SearchBarPane pane) {
        this.pane = pane;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean done = true;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pane.fragment.doSearch();
        } else {
            done = false;
        }
        return done;
    }
}
