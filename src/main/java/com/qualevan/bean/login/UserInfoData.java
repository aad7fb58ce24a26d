/*
 * Wraps a user summary: data holds three counts, a UserInfo profile and a list of
 * PrepareTravelInfo orders.
 */
package com.qualevan.bean.login;

import com.qualevan.bean.BaseBean;

import java.util.ArrayList;

public class UserInfoData extends BaseBean {

  public Data data;

  public class Data {

    public int TravelCount;
    public int DealCount;
    public int DzhifuCount;
    public UserInfo UserInfo;
    public ArrayList<PrepareTravelInfo> PrepareTravelInfo;
  }

}
