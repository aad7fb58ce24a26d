/*
 * Serializable data holder for one photo row: an int id and rw plus text fields for unit, user
 * name, picture URL, type id, description and creation time, each with a plain getter and setter.
 * toString lists all eight fields under the names in the trailing comments.
 */
package com.qualevan.activity.photo;

import java.io.Serializable;

public class PhotoListInfo implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized copies readable across builds only while the field
	 * set stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Ints default to 0 and strings to null until a setter runs.
	 */
	private int rw = 0;//rw 
	private int id = 0; //ID
	private String unit = null;//Unit 
	private String username = null;//username 
	private String photoUrl = null;//PhotoUrl 
	private String photoTypeId = null;//PhotoTypeID 
	private String describe = null;//Describe 
	private String createTime = null;//CreateTime
	
	
	
	@Override
	public String toString() {
		return "PhotoList_Info [rw=" + rw + ", ID=" + id + ", Unit=" + unit
				+ ", username=" + username + ", PhotoUrl=" + photoUrl
				+ ", PhotoTypeID=" + photoTypeId + ", Describe=" + describe
				+ ", CreateTime=" + createTime + "]";
	}
	
	public int getRw() {
		return rw;
	}
	public void setRw(int rw) {
		this.rw = rw;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getPhotoTypeId() {
		return photoTypeId;
	}
	public void setPhotoTypeId(String photoTypeId) {
		this.photoTypeId = photoTypeId;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
