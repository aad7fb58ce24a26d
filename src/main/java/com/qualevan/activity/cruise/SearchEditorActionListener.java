/*
 * Makes the keyboard's search action behave like tapping the search button. It returns true so the
 * editor treats the action as consumed, while any other action id returns false and keeps the
 * default handling.
 */
package com.qualevan.activity.cruise;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final Cruise_InfoList_Activity activity;

	SearchEditorActionListener(Cruise_InfoList_Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.bt_search(activity.searchButton);
			handled = true;
		}
		return handled;
	}

}
