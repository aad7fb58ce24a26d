/*
 * Gives callers one method, refresh, to ask an object to update itself.
 */
package com.qualevan.ui.callback;

public interface Refreshable {
	void refresh();
}
