/*
 * Swaps the header from the normal bar to the search bar; the search itself starts from
 * SearchEditorActionListener.
 */
package com.qualevan.activity.photo;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final PhotoListFragment outer;

    SearchButtonClickListener(PhotoListFragment photoListFragment) {
        outer = photoListFragment;
    }

    @Override
    public void onClick(View v) {
        outer.normalLayout.setVisibility(View.GONE);
        outer.searchLayout.setVisibility(View.VISIBLE);
    }
}
