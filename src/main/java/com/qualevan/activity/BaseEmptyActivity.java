/*
 * Adds nothing to Activity, so subclasses get plain platform Activity behaviour.
 */
package com.qualevan.activity;

import android.app.Activity;

public class BaseEmptyActivity extends Activity {
	
}
