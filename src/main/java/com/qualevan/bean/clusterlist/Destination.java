/*
 * Destination with an id, a title and one level of child destinations.
 */
package com.qualevan.bean.clusterlist;

import java.util.ArrayList;

public class Destination {
	public int ID;
	public String Title;
	public ArrayList<Children> Children;

	public class Children {
		public int ID;
		public String Title;
	}
}
