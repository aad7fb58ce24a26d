/*
 * Copies the search field's text into the activity's query keyword after each edit. No request is
 * started here, so the keyword only takes effect when a search runs.
 */
package com.qualevan.activity.cruise;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final Cruise_InfoList_Activity activity;

	SearchTextWatcher(Cruise_InfoList_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.query.keyword = s.toString();
	}
}
