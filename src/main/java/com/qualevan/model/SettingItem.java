/*
 * Describes one settings row by its name, a selection flag and a free-text note.
 */
package com.qualevan.model;

/**
 * 设置项目数据
 * 
 */
public class SettingItem {

	// 设置项目的名称
	private String name;
	// 选中项目
	private boolean selected;
	
	private String note;

	/**
	 * Starts unselected with an empty note, so getNote returns "" rather than null until setNote
	 * changes it.
	 */
	public SettingItem(String name) {
		this.name = name;
		this.selected = false;
		note="";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
