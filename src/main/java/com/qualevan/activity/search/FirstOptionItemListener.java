/*
 * Applies a choice from the filter pane's first option list: the tapped Info's StrPam becomes the
 * request's product type, page one reloads, the first label shows the option's Title and the popup
 * closes.
 */
package com.qualevan.activity.search;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.qualevan.bean.Info;

class FirstOptionItemListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment.FilterPane pane;

    FirstOptionItemListener(SearchResultFragment.FilterPane pane) {
        this.pane = pane;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Adapter adapter = parent.getAdapter();
        Info option = (Info) adapter.getItem(position);
        // Written before loadFirstPage so the reload uses it; the keyword and other filters on the
        // shared request are kept as they are.
        pane.fragment.searchRequest.productType = option.StrPam;
        pane.fragment.pagingLoader.loadFirstPage();
        pane.firstLabel.setText(option.Title);
        pane.popupView.setVisibility(View.GONE);
        pane.selectedIndex = -1;
        pane.fragment.softInput.hideSoftInput(pane.fragment.searchBarPane.searchInput);
    }
}
