/*
 * Holds search results under data.List. Each SearchData keeps its text fields as strings and its
 * day, night and count values as ints, and carries a View click listener field.
 */
package com.qualevan.bean.search;

import android.view.View;

import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class NewHeadSearch extends BaseBean {
	
	public Data data;
	
	public class Data {
		public ArrayList<SearchData> List;
	}

	public class SearchData {
		public String ID;
		public String Title;
		public String SubTitle;
		public String Address;
		public String LineType;
		public String Scores;
		public String DefaultPic;
		public String Depart;
		
		public int PBAS1ID;
		public int Daynum;
		public int Night;
		public int TotalCount;
		
		public String DefaultPrice;
		public String Preferential;
		public String GaddrID;
		public View.OnClickListener onClickListener;
		
		/**
		 * Builds the trip length from the two ints; for example, Daynum 5 and Night 4 give "5天4晚".
		 */
		public String getTimeFormat () {
			return String.valueOf(Daynum) + "天" + String.valueOf(Night) + "晚";
		}
	}
}
