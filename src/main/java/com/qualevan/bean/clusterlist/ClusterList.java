/*
 * Result bean whose payload is a ClusterListData of destinations and lines.
 */
package com.qualevan.bean.clusterlist;

import com.qualevan.bean.BaseBean;

public class ClusterList extends BaseBean{
	public ClusterListData data;
}
