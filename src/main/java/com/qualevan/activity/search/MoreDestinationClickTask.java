/*
 * Toggles the second sub-pane for a tile in positions 4–7, mirroring the first-pane task. The
 * first pane is hidden; then the second pane closes if this tile already owns it, or else shows
 * this destination's children and selects the tile.
 */
package com.qualevan.activity.search;

import android.view.View;

import com.qualevan.bean.search.HotDestinationList;

class MoreDestinationClickTask implements Runnable {
    final MoreDestinationClickListener listener;

    private final View view;

    private final HotDestinationList.HotDestination destination;

    MoreDestinationClickTask(MoreDestinationClickListener listener, View view, HotDestinationList.HotDestination destination) {
        this.listener = listener;
        this.view = view;
        this.destination = destination;
    }


    @Override
    public void run() {
        listener.callBack.fragment.firstSubPane.hide();
        if (listener.callBack.fragment.secondSubPane.getSelectedView() == view) {
            listener.callBack.fragment.secondSubPane.hide();
        } else {
            listener.callBack.fragment.secondSubPane.showChildren(destination);
            listener.callBack.fragment.secondSubPane.select(view, 1);
        }
    }
}
