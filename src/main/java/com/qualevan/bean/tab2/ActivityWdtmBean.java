/*
 * Holds one page's data: destinations with an isActive flag each, a WdTitle block of label and
 * hint texts, a list of TitleContent rules, and an Attend block with an int IsAttend.
 */
package com.qualevan.bean.tab2;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.TitleContent;

import java.util.ArrayList;

public class ActivityWdtmBean extends BaseBean {

	public Data data;
	
	public class Data {
		public ArrayList<WdtmDestinations> Destinations;
		public WdTitle WdTitle;
		public ArrayList<TitleContent> Rule;
		public Attend Attend;
	}

	public class WdTitle {
		public String Title;
		public String Label1Text;
		public String AttentText;
		public String Label2Text;
		public String Label2Hint;
	}
	
	public class WdtmDestinations {
		public String Title;
		public String ID;
		public boolean isActive;
	}
	
	public class Attend {
		public String Demand;
		public String OrderNumber;
		public String MddStr;
		public int IsAttend;
	}
}
