/*
 * Holds promotions under data.List. Each Promotion keeps its prices, times and sizes as strings,
 * with activity type, activity status and wap status as ints.
 */
package com.qualevan.bean.tab2;

import com.qualevan.R;
import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class PromotionList extends BaseBean {
	
	public Data data;
	
	public class Data {
		public ArrayList<Promotion> List;
	}
	
	public class Promotion {
		public String Title;
		public String Price;
		public String PreferentialNum;
		public String PreferentialPrice;
		public String NewPrice;//现价
		public String Picture;//图片
		public String Preferential;//已优惠
		public String Deposit;//定金
		public String EndTime;//结束时间
		public String StartTime;//开始时间
		public String Width;
		public String ID;
		public int ActivityType;
		public int ActivityStatus;
		public String ShowStatus;
		
		public String ShareTitle;
		public String ShareContent;
		public String ShareUrl;
		
		public String Height;
		public int WapStatus;
		public String WapUrl;
		
		public String SubTitle;
		public String PreferentialType;
		// 预留字段1
		public String Expand01;
		// 预留字段2
		public String Expand02;
		
		// 预留字段1
		public String Expand1;
		// 预留字段2
		public String Expand2;
		
		/**
		 * Maps ActivityStatus to a flag image: 0 gives promotion_soon and 1 gives
		 * promotion_current. Any other value, including a negative one, gives promotion_past.
		 */
		public int getFlagImg () {
			return ActivityStatus == 0 ? R.drawable.promotion_soon : ActivityStatus == 1 ? R.drawable.promotion_current : R.drawable.promotion_past; 
		}
	}
}
