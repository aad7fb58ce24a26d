/*
 * Clears the search history when the history list's footer is tapped: every stored record is
 * deleted, the adapter is emptied and redrawn, and the footer text changes.
 */
package com.qualevan.activity.search;

import android.view.View;

import com.qualevan.net.db.SearchRecordDao;

class HistoryClearListener implements View.OnClickListener {
    final SearchResultFragment.HistoryPane pane;

    HistoryClearListener(SearchResultFragment.HistoryPane pane) {
        this.pane = pane;
    }

    @Override
    public void onClick(View arg0) {
        SearchRecordDao.deleteAll4();
        pane.historyAdapter.setData(null);
        pane.historyAdapter.notifyDataSetChanged();
        pane.footerView.setText("无搜索历史");
    }
}
