/*
 * Result bean for recommended items grouped under titles, with helpers that format an item's
 * duration and departure text.
 */
package com.qualevan.bean;

import java.util.ArrayList;

public class Recommend extends BaseBean {

	public Data data;

	public class Data {
		public ArrayList<DataList> List;
	}

	public class DataList {
		public String Title;
		public ArrayList<AtomData> Data;
	}

	public class AtomData {
		public String DefaultPic;
		public String Title;
		public String SubImage;
		public String SubTitle;
		public String Daynum;
		public String Night;
		public String OrderCount;
		public String ID;
		public String DefaultPrice;
		public String BrowseCount;
		public int PBAS1ID;
		public String StartTime;
		
		/**
		 * @return 天晚
		 */
		public CharSequence getTime(){
			// Daynum "5" and Night "4" give "5天4晚"; a null field shows up as "null".
			return new StringBuilder(Daynum+"").append("天").append(Night+"").append("晚").toString();
		}
		public String getStartTime(){
			// StartTime must have at least five characters after trimming; those first five are
			// dropped and 出发 (depart) is appended.
			String sTime = StartTime.trim();
			return sTime.substring(5, sTime.length())+"出发";
		}
	}
}
