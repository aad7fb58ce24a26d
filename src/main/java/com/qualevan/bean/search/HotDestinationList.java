/*
 * Holds hot destinations under data.DestinationList plus a MddTitle block of three title strings;
 * each destination has a title and Info children.
 */
package com.qualevan.bean.search;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.Info;

import java.util.ArrayList;

public class HotDestinationList extends BaseBean {

	public Data data;
	
	public class Data {
		public ArrayList<HotDestination> DestinationList;
		public MddTitle MddTitle;
	}
	
	public class MddTitle {
		public String Title;
		public String HeadTitle;
		public String SubTitle;
	}
	
	public class HotDestination {
		public String Title;
		public ArrayList<Info> Children;
	}
}
