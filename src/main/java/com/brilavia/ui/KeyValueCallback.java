/*
 * Receives a flow's results, either as two string arrays or as two string maps.
 */
package com.brilavia.ui;

import java.util.HashMap;

public interface KeyValueCallback {

	void onArraysReady(String[] sign, String[] encryptkey);

	void onMapsReady(HashMap<String, String> maps, HashMap<String, String> sign);

}
