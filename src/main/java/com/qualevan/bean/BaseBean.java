/*
 * Status fields shared by every result bean that extends this class.
 */
package com.qualevan.bean;

public class BaseBean {
	public String cause;
	public String errcode;
	public int result;
}
