/*
 * Groups news by type: data holds NewsType entries, each with an ID, a title and a DetailNew list.
 */
package com.qualevan.bean.news;

import com.qualevan.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsListBean extends BaseBean
{
    /**
     * NewsType declares a fixed serialVersionUID, so Java does not compute one from the class
     * shape.
     */
    public class NewsType implements Serializable
    {
        private static final long serialVersionUID = 24610090795219704L;
        public String ID;
        public String Title;
        public ArrayList<DetailNew> NewsList;
    }

    public Data data;

    public class Data
    {
        public ArrayList<NewsType> NewsType;
    }
}
