/*
 * Holds a list of TripList entries under data.List and has no other fields of its own.
 */
package com.qualevan.bean.team;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.main.TripList;

import java.util.ArrayList;

public class ExclusiveTrip extends BaseBean {
	
	public Data data;
	
	public class Data {
		public ArrayList<TripList> List;
	}
}
