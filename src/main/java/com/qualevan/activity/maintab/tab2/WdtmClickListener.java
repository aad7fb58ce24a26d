/*
 * Opens the 优惠特卖 page: each click starts WdtmFragment in a screen of its own, from the owning tab
 * fragment's context.
 */
package com.qualevan.activity.maintab.tab2;

import android.view.View;

import com.qualevan.activity.maintab.tab2.wdtm.WdtmFragment;

import me.lib.fine.FineFragmentActivity;

/**
 * Opens the special-sale page (优惠特卖) from the 活动 tab.
 */
class WdtmClickListener implements View.OnClickListener {
    /**
     * Kept so that the fragment's context is read at click time, not when the listener is built.
     */
    final ActivityTabFragment owner;

    WdtmClickListener(ActivityTabFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        FineFragmentActivity.startWith(owner.context, WdtmFragment.class);
    }
}
