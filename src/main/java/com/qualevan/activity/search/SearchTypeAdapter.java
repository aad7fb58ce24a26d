/*
 * Renders the search type popup's rows, one per entry in SearchOptions.categoryNames, each in the
 * travel_selector_list_item layout.
 */
package com.qualevan.activity.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualevan.R;

class SearchTypeAdapter extends ArrayAdapter<String> {
    final SearchResultFragment.SearchTypePane pane;

    SearchTypeAdapter(SearchResultFragment.SearchTypePane pane, Context context,
                      int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.pane = pane;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The resource id passed to the constructor is 0; rows never come from it, because this
        // method inflates its own layout and reuses convertView whenever one is given.
        if (convertView == null) {
            convertView = pane.fragment.getActivity().getLayoutInflater().inflate(R.layout.travel_selector_list_item,
                    null);
        }
        TextView view = (TextView) convertView
                .findViewById(R.id.tv_travel_selector_title);
        // Reads the title from the same categoryNames array the adapter was built with, so a
        // position maps straight to its entry.
        String title = SearchOptions.categoryNames[position];
        view.setText(title);
        return convertView;
    }

}
