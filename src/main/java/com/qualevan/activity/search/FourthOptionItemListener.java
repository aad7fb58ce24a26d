/*
 * Applies a choice from the filter pane's fourth option list: the tapped Info's StrPam becomes the
 * request's sort value, page one reloads with the current keyword and filters, the fourth label
 * shows the option's Title and the popup closes.
 */
package com.qualevan.activity.search;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.qualevan.bean.Info;

class FourthOptionItemListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment.FilterPane pane;

    FourthOptionItemListener(SearchResultFragment.FilterPane pane) {
        this.pane = pane;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Adapter adapter = parent.getAdapter();
        Info option = (Info) adapter.getItem(position);
        pane.fragment.searchRequest.sort = (option.StrPam);
        pane.fragment.pagingLoader.loadFirstPage();
        pane.fourthLabel.setText(option.Title);
        pane.popupView.setVisibility(View.GONE);
        // Reset to -1 so the next tap on any tab opens its list; left at 4, tapping the fourth tab
        // again would take onTabClick's close branch.
        pane.selectedIndex = -1;
        pane.fragment.softInput.hideSoftInput(pane.fragment.searchBarPane.searchInput);
    }
}
