/*
 * Result bean for a ship profile: dimensions, capacity counts, description, video, gallery
 * pictures and facility categories.
 */
package com.qualevan.bean.cruise.profile;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.BigPic;

import java.util.ArrayList;

public class CruiseProfile extends BaseBean{
	
	public Data data;
	public class Data{
		public int RoomCount;
		public String MaidenVoyageTime;
		public int DeckCount;
		public int SeamanCount;
		public int ID;
		public String VideoUrl;
		public String Title;
		public int Long;
		public String Description;
		/**
		 * Each category holds its own list of facility items.
		 */
		public ArrayList<CruiseFacilitie> CruiseFacilities;
		public int Width;
		public ArrayList<BigPic> BigPic;
		public int Speed;
		public int Tonnage;
		public int PassengerCount;
	}
}
