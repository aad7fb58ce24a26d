/*
 * Serializable description of one scenic spot in a day's plan: a title, free-text notes and a list
 * of DetailItem title and content entries.
 */
package com.qualevan.activity.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailScenic implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title = null;
    private String notes = null;
    /**
     * Starts empty rather than null; setItems stores the caller's list reference directly.
     */
    private List<DetailItem> items = new ArrayList<DetailItem>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<DetailItem> getItems() {
        return items;
    }

    public void setItems(List<DetailItem> items) {
        this.items = items;
    }
}
