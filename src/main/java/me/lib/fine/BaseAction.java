/*
 * Wraps a Context and hands it back as an Activity when it is one, or null otherwise.
 */
package me.lib.fine;

import android.app.Activity;
import android.content.Context;

public class BaseAction {
	public Context context;

	public BaseAction(Context context) {
		this.context = context;
	}

	public Activity getActivity() {
		if (context instanceof Activity) {
			return (Activity) context;
		}
		return null;
	}

}
