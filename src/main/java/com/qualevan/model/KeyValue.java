/*
 * Pairs one key string with one value string; both start null and accept any value.
 */
package com.qualevan.model;

/**
 * 键值对
 * 
 */
public class KeyValue {
	private String key;
	private String value;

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
