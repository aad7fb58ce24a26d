/*
 * One order line; its counts and money are held as strings, not numbers.
 */
package com.qualevan.bean.login;

public class OrderInfo {

    public String Title;
    public String AdultCount;
    public String ChildCount;
    public String StartTime;
    public String OrderCount;
    public String OrderMoney;
    public String Include;

}
