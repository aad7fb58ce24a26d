/*
 * Room category with a title and the rooms it offers; each room carries area, bed, window, deck,
 * picture and price fields for adults, children and single rooms.
 */
package com.qualevan.bean.cruise.info;

import java.util.ArrayList;

public class RoomType {
	public int ID;
	public String Title;
	public ArrayList<RoomList> RoomList;
	public class RoomList{
		public String Instructions;
		public int DefaultPrice;
		public String Area;
		public String Window;
		public int PBASID;
		public String BedType;
		public int ChildPrice;
		public int ID;
		public String PicPath;
		public int PPROD10ID;
		public int PPROD1ID;
		public String Title;
		public int SingleRoomPrice;
		public int SiteNums;
		/**
		 * Next-prefixed prices are a second pair beside DefaultPrice and ChildPrice.
		 */
		public int NextDefaultPrice;
		public int NextChildPrice;
		public int LiveNum;
		public String DeckLayer;
	}
}
