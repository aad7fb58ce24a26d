/*
 * Holds a check-in status: data wraps a SignInfo with experience, streak days, server date, reward
 * and share texts, and a list of signed dates. All three nested classes are non-static inner
 * classes, so each instance needs an enclosing SignList.
 */
package com.qualevan.bean.login;

import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class SignList extends BaseBean
{
    public Data data;

    public class Data
    {
        public SignInfo SignInfo;
    }

    public class SignInfo
    {
        /**
         * Treats only SignState 1 as signed; 0, 2 or any other value returns false.
         */
        public boolean isSigned()
        {
            return SignState == 1;
        }

        public String Exp;
        public String ExpLv;
        public String Instructions;
        public String ServerDate;
        public int ServerWeek;
        public int SignState;
        public int ContinueDays;
        public String NextExp;
        public String TotalExp;
        /**
         * This resolves to SignList.DateTime, the inner class below, not
         * com.qualevan.bean.lineinfo.DateTime.
         */
        public ArrayList<DateTime> DateTime;
        public String SignReward;
        public String ShareUrl;
        public String ShareTitle;
        public String ShareContent;
        public String SignRewardInstructions;
    }

    /**
     * One day entry: the sign date, its weekday number and the experience for that day.
     */
    public class DateTime
    {
        public String SignDate;
        public int SignWeek;
        public String Exp;
    }
}
