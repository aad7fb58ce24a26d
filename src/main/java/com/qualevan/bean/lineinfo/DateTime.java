/*
 * Describes one departure date of a product, with its prices, seat count, status and price
 * options.
 */
package com.qualevan.bean.lineinfo;

import java.util.ArrayList;

public class DateTime {

    public int PPRODID;
    public String StartTime;
    public int DefaultPrice;
    public int AgentDefaultPrice;
    public int AdultAirportPrice;
    public int ChildAirportPrice;
    public int VisaPrice;
    public int AgentChildPrice;
    public int ConcID;
    public int SiteNums;
    public int ConcStatus;

    /**
     * This field has the same name as its element type; Java keeps field names and type names
     * apart.
     */
    public ArrayList<PriceType> PriceType;

}
