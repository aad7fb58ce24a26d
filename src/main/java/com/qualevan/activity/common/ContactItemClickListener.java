/*
 * Returns the tapped contact to the caller through the launching intent and closes the picker.
 */
package com.qualevan.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactActivity activity;

	ContactItemClickListener(ContactActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes the sorted contacts list the adapter shows, and the result
		// replaces any earlier selection with "name,number".
		activity.selectedNumbers = activity.contacts.get(position).getName() + "," + activity.contacts.get(position).getTitle();
		Log.i("eoe", activity.selectedNumbers);
		Intent intent = activity.getIntent();
		Bundle bundle = new Bundle();
		// Spaces and dashes are stripped from the whole string, name included: "a b,138-0000-0000"
		// becomes "ab,13800000000".
		bundle.putString("numberStr", activity.selectedNumbers.replace(" ", "").replace("-", ""));
		intent.putExtras(bundle);

		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
