/*
 * Mutable key/value string pair; both fields start as empty strings, not null.
 */
package com.brilavia;

public class NameValue {

	private String key = "";

	private String value = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
