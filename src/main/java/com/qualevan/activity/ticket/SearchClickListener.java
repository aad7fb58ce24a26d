/*
 * Starts a keyword search from the list screen. An empty field only shows a toast. Otherwise the
 * text becomes keyword and the first page reloads. A field holding only spaces still passes the
 * check.
 */
package com.qualevan.activity.ticket;

import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {
    final TicketsInfoListActivity activity;

    SearchClickListener(TicketsInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.searchEditText.getText().toString().equals("")) {
            Toast.makeText(this.activity.context, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_LONG).show();
            return;
        }
        this.activity.keyword = this.activity.searchEditText.getText().toString();
        this.activity.loadFirstPage();
    }
}
