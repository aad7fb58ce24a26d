/*
 * Browsing-history row stored in table BrowseDB through xUtils DbUtils annotations, keyed by
 * productID. Besides the product's price, state, title, picture, destination, duration and people
 * count, it carries isFirst and collectionTitle. BrowseRecordCollection.inject sets these two on
 * the first record it groups, so a list can show a heading there. Two helpers turn the duration
 * and the people count into display text.
 */
package com.qualevan.bean.dao;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Date;

@Table(name = "BrowseDB")
public class BrowseRecord {
	@Id
	@Column(column = "productID")
	public String productID;
	@Column(column = "time")
	public Date time;
	@Column(column = "price")
	public String price;
	@Column(column = "state")
	public int state;
	@Column(column = "title")
	public String title;
	@Column(column = "defaultPic")
	public String defaultPic;
	@Column(column = "destination")
	public String destination;//目的地
	@Column(column = "day")
	public int day;
	@Column(column = "night")
	public int night;
	@Column(column = "people_num")
	public int peopleNum;
	@Column(column = "PBAS1ID")
	public int PBAS1ID;
	
	@Column(column = "head_title")
	public String head_title;
	
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public boolean isFirst() {
		return isFirst;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	/**
	 * True only for the first record of a group, with collectionTitle as that group's heading;
	 * both are set by setFirst(boolean, String).
	 */
	public boolean isFirst;
	private String collectionTitle;
	
	public void setCollectionTitle(String collectionTitle) {
		this.collectionTitle = collectionTitle;
	}
	public int getPBAS1ID() {
		return PBAS1ID;
	}
	public void setPBAS1ID(int pBAS1ID) {
		PBAS1ID = pBAS1ID;
	}
	public Date getTime() {
		return time;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	
	
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getDefaultPic() {
		return defaultPic;
	}
	public void setDefaultPic(String defaultPic) {
		this.defaultPic = defaultPic;
	}
	/**
	 * Sets the flag and the heading together, as inject does for the first record it matches.
	 */
	public void setFirst(boolean isFirst, String title) {
		this.isFirst = isFirst;
		this.collectionTitle = title;
	}
	public String getCollectionTitle() {
		return collectionTitle;
	}
	public CharSequence getAttendTimeFormat(){
		// day 3 and night 2 give "3天2晚".
		return new StringBuilder(day+"").append("天").append(night+"").append("晚").toString();
	}
	public CharSequence getAttendPeopleFormat(){
		// peopleNum 4 gives "4人".
		return new StringBuilder(peopleNum+"").append("人").toString();
	}
}
