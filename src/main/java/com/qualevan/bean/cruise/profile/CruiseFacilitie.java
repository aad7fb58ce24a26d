/*
 * Facility category of a ship: an id, a title and items carrying area, picture, deck and
 * instructions.
 */
package com.qualevan.bean.cruise.profile;

import java.util.ArrayList;

public class CruiseFacilitie {
	public ArrayList<Data> Data;
	public int ID;
	public String Title;
	public class Data{
		public String Area;
		public String PicPath;
		public String Decklayer;
		public String Instructions;
		public int ID;
		public String Title;
	}
}
