/*
 * Result bean whose payload is a single string.
 */
package com.qualevan.bean;

public class Result extends BaseBean{

	public String data;
}
