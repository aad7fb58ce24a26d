/*
 * Lists a user's submitted ideas: data holds a total count, instructions and Idea entries with
 * audit and award details.
 */
package com.qualevan.bean.login;

import com.qualevan.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserIdeas extends BaseBean
{
    public Data data;

    public class Data
    {
        public int TotalCount;
        public String Instructions;
        public ArrayList<Idea> IdeasList;
    }

    /**
     * As a non-static inner class, Idea holds a reference to its enclosing UserIdeas, which Java
     * serialization also writes.
     */
    public class Idea implements Serializable
    {
        public String ID;
        public String IdeaTitle;
        public String IdeaText;
        public String CreateTime;
        public int IsAudit;
        public int IsAward;
        public String AwardPrize;
        public String AwardTime;
    }
}
