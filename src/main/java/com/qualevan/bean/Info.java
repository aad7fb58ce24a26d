/*
 * Id, title and string parameter triple, used by CruiseList for its company, day and airline
 * lists.
 */
package com.qualevan.bean;

public class Info {
	public String ID;
	public String Title;
	public String StrPam;
}
