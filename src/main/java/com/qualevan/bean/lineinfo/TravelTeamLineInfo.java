/*
 * Wraps a tour product's details in its data field, which holds descriptive text, prices,
 * duration, scores and lists of departure dates, comments, attractions, itinerary entries and big
 * pictures. Data is a non-static inner class, so each instance is tied to an enclosing
 * TravelTeamLineInfo.
 */
package com.qualevan.bean.lineinfo;

import com.qualevan.bean.BaseBean;
import com.qualevan.bean.BigPic;

import java.util.ArrayList;

public class TravelTeamLineInfo extends BaseBean {

  public Data data;

  public class Data {
    public String AboutDragoman;
    public String AboutQuarter;
    public String AboutEatery;
    public String AboutTraffic;
    public String AboutVisit;
    public String AboutBuy;
    public String WarmPrompt;
    public int BrowseCount;
    public int CommentCount;
    public String BasicNO;
    public int DefaultPrice;
    public int PrivilegePrice;
    public int Scores;
    public String Go_Traffic;
    public String Round_Traffic;
    public int Night;
    public int Day;
    public String Destination;
    public int Vouchers;
    public int VouchersPrice;
    public int Rebate;
    public String Features;
    public String ID;
    public String Depart;

    /**
     * Each DateTime entry carries its own PriceType list, so price options sit two levels below
     * Data.
     */
    public ArrayList<DateTime> DateTime;
    public ArrayList<Sanwei> sanwei;
    public ArrayList<Comment> CommentsList;
    public ArrayList<Attractions> Attractions;
    public ArrayList<LineInfo> LineInfo;
    public ArrayList<Zixing> zixing;
    public String FeeService;

    public int TotalCount;
    public int PBAS1ID;
    public String ProductUrl;
    public int GADDRID;
    public String SubTitle;
    public String WebTitle;
    public String PlayUrl;
    public int VouchersStatus;

    /**
     * BigPic here is the imported com.qualevan.bean.BigPic class.
     */
    public ArrayList<BigPic> BigPic;
  }
}
