/*
 * Holds a name, a title and an enabled flag, reachable both as public fields and through getters
 * and setters, so either path sees the same values.
 */
package com.qualevan.model;

import java.io.Serializable;

/**
 * 简单对象
 * 
 */
public class SimpleItem implements Serializable{

	public String name;
	public String title;
	/**
	 * A boxed Boolean that starts null; unboxing it into a boolean while null throws
	 * NullPointerException.
	 */
	public Boolean enabled;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public Boolean getEnabled() {
		return enabled;
	}
	
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

}
