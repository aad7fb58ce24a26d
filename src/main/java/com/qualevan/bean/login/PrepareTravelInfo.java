/*
 * Summarizes a trip order: IDs, title, total money, contact details and start time, with its order
 * lines in OrderInfo.
 */
package com.qualevan.bean.login;

import java.util.ArrayList;

public class PrepareTravelInfo {

    public String ID;
    public String OrderNo;
    public String PBASTitle;
    public String TotalMoney;
    public String FullName;
    public String UUSERName;
    public String UUSERMT;
    public String OfficeTel;
    public String productStarttime;
    public ArrayList<OrderInfo> OrderInfo;

}
