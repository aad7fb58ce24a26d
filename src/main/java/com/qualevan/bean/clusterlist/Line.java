/*
 * One entry of ClusterListData.LineList, holding ids, duration, several prices, start time,
 * destination and picture fields.
 */
package com.qualevan.bean.clusterlist;

public class Line {
	public int ID;
	public int Gaddrid;
	public int Daynum;
	public int Night;
	public String StartTime;
	public String ConcTitle;
	public int CONCPrice;
	public String BasicNO;
	public String DefaultPic;
	public String Title;
	public int DepartID;
	public int Scores;
	public int PrivilegePrice;
	public String Destination;
	public int DefaultPrice;
	public int ConcID;
	public int rw;
	public int TotalCount;
}
