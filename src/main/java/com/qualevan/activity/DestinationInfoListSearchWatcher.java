/*
 * Text watcher on the destination search box that refilters the city list on every edit by passing
 * the whole current text to the owner's filterCities; the before and after callbacks do nothing.
 */
package com.qualevan.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DestinationInfoListSearchWatcher implements android.text.TextWatcher {

    final DestinationInfoList_Activity activity;

    DestinationInfoListSearchWatcher(DestinationInfoList_Activity owner) {
        activity = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        this.activity.filterCities(text.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


}
