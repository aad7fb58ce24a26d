/*
 * One sailing date with its price, site count and room types.
 */
package com.qualevan.bean.cruise.info;

import java.util.ArrayList;

public class DataTime {
	public int SiteNums;
	public int DefaultPrice;
	public String StartTime;
	public int PPRODID;
	public ArrayList<RoomType> RoomType;
}
