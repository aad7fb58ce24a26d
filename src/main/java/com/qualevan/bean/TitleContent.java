/*
 * Plain pair of a title and its content text.
 */
package com.qualevan.bean;

public class TitleContent {
	public String Title;
	public String Content;
}
