/*
 * A user's profile and account figures: identity, contact details, points, vouchers, last login,
 * head picture, streak days and experience level.
 */
package com.qualevan.bean.login;

public class UserInfo {

    public String UserID;
    public int Integral;
    public String UserName;
    public String MT;
    public String FullName;
    public String AddressStr;
    public int Sex;
    public String Email;
    public String CustomerType;
    public int Vouchers;
    public String LastLoginTime;
    public String HeadPic;
    public int ContinueDays;
    public String Exp;
    public String ExpLv;
}
