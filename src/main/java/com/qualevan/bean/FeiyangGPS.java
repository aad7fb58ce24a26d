/*
 * Result bean whose data holds titled groups of list items plus share title and share text;
 * getSections turns the groups into section labels.
 */
package com.qualevan.bean;

import java.util.ArrayList;

public class FeiyangGPS extends BaseBean{

	public Data data;
	public class MyList {
		public String LocTitle;
		public ArrayList<ListData> Data;
		public String Title;
	}
	public class ListData{
		public int ImageType;
		public int OperType;
		public String DefaultPic;
		public String SubTitle;
		public String Title;
		public String ID;
		public String Note;
		public int DefaultPrice;
		public int PBAS1ID;
	}
	public class Data{
		public ArrayList<MyList> List;
		public String ShareContent;
		public String ShareTitle;
	}
	/**
	 * Returns each group's LocTitle in list order, so index i matches data.List.get(i); data and
	 * data.List must be non-null.
	 */
	public String[] getSections(){
		String[] sections = new String[data.List.size()];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = data.List.get(i).LocTitle;
		}
		return sections;
	}
}
