/*
 * Collects the browse records that fall inside a time window and marks the first one added with
 * the group's title.
 */
package com.qualevan.bean.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrowseRecordCollection {
	public Date startTime;
	public Date endTime;
	public String title;
	/**
	 * Counts matches across all inject calls and is never reset, so only the very first match is
	 * marked first.
	 */
	int count;
	public ArrayList<BrowseRecord> getCollection() {
		return collection;
	}
	public ArrayList<BrowseRecord> collection;
	
	public ArrayList<BrowseRecord> initAndGet(){
		if (collection == null) collection = new ArrayList<BrowseRecord>();
		return collection;
	}
	public int inject(List<BrowseRecord> list){
		for (BrowseRecord br : list) {
			// A null startTime means there is no lower bound, and endTime must then be non-null;
			// both bounds are exclusive, so a record exactly at startTime or endTime is skipped.
			if (startTime == null){
				if (br.time.before(endTime)){
					count++;
					if (count==1) br.setFirst(true, title);
					initAndGet().add(br);
				}
			} else if (endTime == null){
				if (br.time.after(startTime)){
					count++;
					if (count==1) br.setFirst(true, title);
					initAndGet().add(br);
				}
			} else if (startTime != null && endTime != null){
				if (br.time.after(startTime) && br.time.before(endTime)){
					count++;
					if (count==1) br.setFirst(true, title);
					initAndGet().add(br);
				}
			}
			
		}
		return count;
	}
}
