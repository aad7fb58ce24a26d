/*
 * Gson type token carrying the full generic type ArrayList<DataTime>, which erasure would
 * otherwise lose. This lets a JSON array be parsed into a typed list of DataTime items.
 */
package com.qualevan.activity.cruise;

import com.google.gson.reflect.TypeToken;
import com.qualevan.bean.cruise.info.DataTime;

import java.util.ArrayList;

class DataTimeListToken extends TypeToken<ArrayList<DataTime>> {
	final Cruise_RoomType_Activity activity;

	DataTimeListToken( Cruise_RoomType_Activity activity ) {
		super();
		this.activity = activity;
	}
}
