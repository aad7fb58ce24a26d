/*
 * Applies a choice from the search type popup: the header label shows the category name, the popup
 * closes and the category code is stored. No search runs; the next doSearch picks the code up.
 */
package com.qualevan.activity.search;

import android.view.View;
import android.widget.AdapterView;

class SearchTypeItemListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment.SearchTypePane pane;

    SearchTypeItemListener(SearchResultFragment.SearchTypePane pane) {
        this.pane = pane;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        String title = SearchOptions.categoryNames[position];
        pane.fragment.searchBarPane.typeLabel.setText(title);
        pane.hide();
        pane.searchType = SearchOptions.getCategoryCode(position);
    }

}
