/*
 * Holds one news article in data: ID, author, time, browse count, content, title and type title.
 */
package com.qualevan.bean.news;

import com.qualevan.bean.BaseBean;

public class NewDetail extends BaseBean
{
    public Data data;

    public class Data
    {
        public String ID;
        public String Author;
        public String CreateTime;
        public String BrowseCount;
        public String Content;
        public String Title;
        public String TypeTitle;
    }
}
