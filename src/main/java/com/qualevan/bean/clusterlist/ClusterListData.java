/*
 * Payload holding a total count, a destination tree and a line list.
 */
package com.qualevan.bean.clusterlist;

import java.util.ArrayList;

public class  ClusterListData {
	public int TotalCount;
	public ArrayList<Destination> DestinationList;
	public ArrayList<Line> LineList;
}
