/*
 * Search button handler: an empty field shows a long toast and loads nothing; otherwise its text
 * becomes the keyword and the first page loads.
 */
package com.qualevan.base;

import android.view.View;
import android.widget.Toast;

class SearchSubmitListener implements View.OnClickListener {
    final ProductListActivity activity;

    SearchSubmitListener(ProductListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Only exact emptiness is rejected; text of spaces passes.
        if (activity.searchEditText.getText().toString().equals("")) {
            Toast.makeText(activity.context, "\u8BF7\u8F93\u5165\u641C\u7D22\u5185\u5BB9", Toast.LENGTH_LONG).show();
        } else {
            activity.keyword = activity.searchEditText.getText().toString();
            activity.loadFirstPage();
        }
    }
}
