/*
 * Returns the screen to its history view whenever the search input becomes empty: the stored
 * history is reloaded and shown, the result area is set INVISIBLE, keeping its layout space, and
 * the type popup closes. Non-empty edits do nothing, so typing alone never starts a search.
 */
package com.qualevan.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchResultFragment.SearchBarPane pane;

    SearchTextWatcher(SearchResultFragment.SearchBarPane pane) {
        this.pane = pane;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            pane.fragment.historyPane.refresh();
            pane.fragment.historyPane.showList();
            pane.fragment.productListLayout.setVisibility(View.INVISIBLE);
            pane.fragment.searchTypePane.hide();
        }
    }
}
