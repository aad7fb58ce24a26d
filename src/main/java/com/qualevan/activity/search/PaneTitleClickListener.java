/*
 * Shared click handler for sub-destination labels: the clicked label's text becomes the search
 * condition passed to the owning fragment's openResult.
 */
package com.qualevan.activity.search;

import android.view.View;
import android.widget.TextView;

class PaneTitleClickListener implements View.OnClickListener {
    final SearchHomeFragment.DestinationPane pane;

    PaneTitleClickListener(SearchHomeFragment.DestinationPane pane) {
        this.pane = pane;
    }

    @Override
    public void onClick(View v) {
        String condition = ((TextView) v).getText().toString();
        pane.outer.openResult(condition);
    }
}
