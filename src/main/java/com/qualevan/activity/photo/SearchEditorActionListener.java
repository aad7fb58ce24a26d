/*
 * Runs a photo search when the keyboard's search action fires. It hides the keyboard, stores the
 * typed text as keyword, empties the list and reloads from page 1. Any other action returns false
 * and gets the default handling.
 */
package com.qualevan.activity.photo;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PhotoListFragment outer;

    SearchEditorActionListener(PhotoListFragment photoListFragment) {
        outer = photoListFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager inputMethodManager = (InputMethodManager) outer.searchEdit
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(outer.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // keyword is set before loadPhotos because the fetch task reads it. The list starts
            // again from the first page.
            outer.keyword = outer.searchEdit.getText()
                    .toString();
            // With photos emptied, the handler stores the search results as the new list. An empty
            // search text loads the list without SchollSearch.
            outer.photos.clear();
            outer.adapter.notifyDataSetChanged();
            outer.page = 1;
            outer.loadPhotos();
            return true;
        }
        return false;
    }
}
