/*
 * One price option: title, ID, seats, and default, single-room, child and baby prices.
 */
package com.qualevan.bean.lineinfo;

public class PriceType {

    public String Title;
    public int PPROD10ID;
    public int DefaultPrice;
    public int SiteNums;
    public int SingleRoomPrice;
    public int ChildPrice;
    public int BabyPrice;

}
