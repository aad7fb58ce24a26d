/*
 * Serializable title and content pair, used as the element type of the hotel room-type and scenic
 * item lists; both fields start null.
 */
package com.qualevan.activity.util;

import java.io.Serializable;

public class DetailItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title = null;
    private String content = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
