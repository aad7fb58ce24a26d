/*
 * Toggles the first sub-pane when a tile in positions 0–3 is clicked. The second pane is hidden
 * first; then the first pane either closes or switches to this destination's children and selects
 * the tile.
 */
package com.qualevan.activity.search;

import android.view.View;

import com.qualevan.bean.search.HotDestinationList;

class DestinationItemClickTask implements Runnable {
    final DestinationItemClickListener listener;

    private final View view;

    private final HotDestinationList.HotDestination destination;

    private final int index;

    DestinationItemClickTask(DestinationItemClickListener listener, View view, HotDestinationList.HotDestination destination, int index) {
        this.listener = listener;
        this.view = view;
        this.destination = destination;
        this.index = index;
    }

    @Override
    public void run() {
        listener.callBack.fragment.secondSubPane.hide();
        // This is a reference comparison: clicking the tile that already owns the open pane closes
        // that pane.
        if (listener.callBack.fragment.firstSubPane.getSelectedView() == view) {
            listener.callBack.fragment.firstSubPane.hide();
        } else {
            listener.callBack.fragment.firstSubPane.showChildren(destination);
            listener.callBack.fragment.firstSubPane.select(view, index);
        }

    }
}
