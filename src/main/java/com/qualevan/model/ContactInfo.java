/*
 * Holds four independent nullable strings, each read and written only through its own getter and
 * setter, with no checks or links between them; being Serializable, a whole instance can be
 * written to and read back from a stream.
 */
package com.qualevan.model;

import java.io.Serializable;

public class ContactInfo implements Serializable {

	/**
	 * Kept fixed so that instances serialized earlier still read back after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	private String value1 = null;

	private String value2 = null;

	private String value3 = null;

	private String value4 = null;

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

}
