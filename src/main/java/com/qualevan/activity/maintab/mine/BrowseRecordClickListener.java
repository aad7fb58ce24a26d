/*
 * Opens the product detail screen for one browse-history row when it is tapped. It reaches the
 * fragment's ActionRouter through the row holder, its adapter and the list builder.
 */
package com.qualevan.activity.maintab.mine;

import android.view.View;

import com.qualevan.bean.dao.BrowseRecord;

class BrowseRecordClickListener implements View.OnClickListener {
	private final BrowseRecord record;
	final BrowseHistoryFragment.BrowseListBuilder.BrowseRecordAdapter.BrowseRecordHolder holder;
	BrowseRecordClickListener(BrowseHistoryFragment.BrowseListBuilder.BrowseRecordAdapter.BrowseRecordHolder browseRecordHolder, BrowseRecord record2) {
		holder = browseRecordHolder;
		record = record2;
	}
	@Override
	public void onClick(View view) {
		// The two ids come from the record captured when this listener was made for the row, so
		// each row opens its own product.
		holder.adapter.listBuilder.actionRouter.openDetail(record.PBAS1ID, record.productID);
	}
	
}
