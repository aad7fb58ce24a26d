/*
 * Runs a keyword search when the keyboard's search action fires in the search field.
 */
package com.qualevan.base;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ProductListActivity activity;

    SearchEditorActionListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // handled stays false for any other action, leaving it to default handling; an empty field
        // is still searched here.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.searchEditText.getText().toString();
            activity.loadFirstPage();
            handled = true;
        }
        return handled;
    }
}
