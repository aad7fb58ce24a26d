/*
 * Carries thirteen nullable string slots, value1 through value13, each with a plain getter and
 * setter and no validation, so every slot stays null until it is set. Being Serializable, the
 * whole object can be written to and read from a stream, and the static getSerialversionuid
 * exposes the fixed version constant that governs that.
 */
package com.qualevan.model;

import java.io.Serializable;

/**
 * 
 * ExtendedInfo类
 * 
 */
public class ExtendedInfo implements Serializable {

	/**
	 * Fixed at 1 so that data serialized earlier stays readable while the fields remain
	 * compatible; changing it makes every older serialized copy fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String value1 = null;

	private String value2 = null;

	private String value3 = null;

	private String value4 = null;

	private String value5 = null;

	private String value6 = null;

	private String value7 = null;

	private String value8 = null;

	private String value9 = null;

	private String value10 = null;

	private String value11 = null;

	private String value12 = null;

	private String value13 = null;

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	public String getValue3() {
		return value3;
	}

	public void setValue3(String value3) {
		this.value3 = value3;
	}

	public String getValue4() {
		return value4;
	}

	public void setValue4(String value4) {
		this.value4 = value4;
	}

	public String getValue5() {
		return value5;
	}

	public void setValue5(String value5) {
		this.value5 = value5;
	}

	public String getValue6() {
		return value6;
	}

	public void setValue6(String value6) {
		this.value6 = value6;
	}

	public String getValue7() {
		return value7;
	}

	public void setValue7(String value7) {
		this.value7 = value7;
	}

	public String getValue8() {
		return value8;
	}

	public void setValue8(String value8) {
		this.value8 = value8;
	}

	public String getValue9() {
		return value9;
	}

	public void setValue9(String value9) {
		this.value9 = value9;
	}

	public String getValue10() {
		return value10;
	}

	public void setValue10(String value10) {
		this.value10 = value10;
	}

	public String getValue11() {
		return value11;
	}

	public void setValue11(String value11) {
		this.value11 = value11;
	}

	public String getValue12() {
		return value12;
	}

	public void setValue12(String value12) {
		this.value12 = value12;
	}

	public String getValue13() {
		return value13;
	}

	public void setValue13(String value13) {
		this.value13 = value13;
	}

	/**
	 * Static, so it needs no instance; it returns the same 1L held in the private constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
