/*
 * Row click listener for the push-message history list: it holds the row's data and, when tapped,
 * passes its product type, product ID, content and URL to the fragment's
 * emptyHelper.openLinkOrItem, reached through holder, adapter and fragment.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.bean.dao.JpushData;

class JpushItemClick implements android.view.View.OnClickListener {

    final JpushHistoryFragment.JpushAdapter.JpushViewHolder holder;
    private final JpushData data;

    JpushItemClick(JpushHistoryFragment.JpushAdapter.JpushViewHolder jpushViewHolder, JpushData data) {
        holder = jpushViewHolder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.fragment.emptyHelper.openLinkOrItem(
                data.productType, data.productID, data.content, data.url);
    }
}
