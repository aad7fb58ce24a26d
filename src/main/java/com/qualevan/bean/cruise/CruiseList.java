/*
 * Result bean with cruise entries plus company, day and airline Info lists; each Cruise supplies
 * DefaultPic as its image URL.
 */
package com.qualevan.bean.cruise;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.Info;
import com.qualevan.ui.callback.ImageUrlProvider;

import java.util.ArrayList;
import java.util.List;

public class CruiseList extends BaseBean{
	
	public Data data;
	
	public class Data{
		/**
		 * Package-private, so code outside com.qualevan.bean.cruise cannot read it directly.
		 */
		int TotalCount;
		
		public ArrayList<Info> CompanyList;
		public ArrayList<Info> DayList;
		public List<Info> AirLineList;
		public ArrayList<Cruise> CruiseList;
		
		public class Cruise implements ImageUrlProvider{
			public int ID;
			public int Gaddrid;
			public String AirLine;
			public String Depart;
			public int Scores;
			public int DepartID;
			public int rw;
			public int TotalCount;
			public int BasicNO;
			public int Night;
			public String Title;
			public int DayNum;
			public String DefaultPic;
			public int DefaultPrice;
			public String LogoPic;
			public String StartTime;
			/**
			 * Returns DefaultPic, not LogoPic, as the image for ImageUrlProvider callers.
			 */
			@Override
			public String getImageUrlStr() {
				return DefaultPic;
			}
		}
	}
}
