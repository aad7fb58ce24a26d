/*
 * Holds the returned data: an order number and two label strings.
 */
package com.qualevan.bean.tab2;

import com.qualevan.bean.BaseBean;

public class ActivityWdtmReturnBean extends BaseBean{

	public Data data;
	
	public class Data {
		public String OrderNumber;
		public String label1;
		public String label2;
	}
}
