/*
 * A serializable news summary: ID, title, author, creation time, browse count and server type.
 */
package com.qualevan.bean.news;

import java.io.Serializable;

public class DetailNew implements Serializable
{
    public String ID;
    public String Title;
    public String Author;
    public String CreateTime;
    public String BrowseCount;
    public String ServerType;
}
