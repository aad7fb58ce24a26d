/*
 * Package option with an id, a type label and a default price.
 */
package com.qualevan.bean.cruise.info;

public class Package {
	public int DefaultPrice;
	public String DType;
	public int ID;
}
