/*
 * Posted after each hot-destination load, this runs the tile-toggle logic for tile 1. On a fresh
 * fragment the first pane has no selection, so it opens with destination 1's children and tile 1
 * selected.
 */
package com.qualevan.activity.search;

import android.view.View;

import com.qualevan.bean.search.HotDestinationList;

class FirstDestinationPostTask implements Runnable {
    final HotDestinationCallBack callBack;

    private final View view;

    private final HotDestinationList list;

    FirstDestinationPostTask(HotDestinationCallBack callBack, View view, HotDestinationList list) {
        this.callBack = callBack;
        this.view = view;
        this.list = list;
    }


    @Override
    public void run() {
        callBack.fragment.secondSubPane.hide();
        if (callBack.fragment.firstSubPane.getSelectedView() == view) {
            callBack.fragment.firstSubPane.hide();
        } else {
            callBack.fragment.firstSubPane.showChildren(list.data.DestinationList.get(1));
            callBack.fragment.firstSubPane.select(view, 1);
        }
    }
}
