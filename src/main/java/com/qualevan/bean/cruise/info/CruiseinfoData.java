/*
 * Cruise product detail: pricing, voucher and rebate values, ship introduction, gallery pictures,
 * sailing dates with room types, packages and the day-by-day itinerary.
 */
package com.qualevan.bean.cruise.info;

import com.qualevan.bean.BigPic;

import java.util.ArrayList;

public class CruiseinfoData {
	public int PrivilegePrice;
	public String Depart;
	public String BasicNO;
	public int CommentCount;
	/**
	 * Gallery pictures; each BigPic supplies its PicPath as the image URL.
	 */
	public ArrayList<BigPic> BigPic;
	public String Via;
	public int IsDel;
	public int Score;
	public String ProductUrl;
	public int BrowseCount;
	public String WebTitle;
	public int Day;
	public String CruiseCompanyTitle;
	public int Night;
	public String Round_Traffic;
	public String Logo;
	public ArrayList<Introduce> Introduce;
	public int VouchersStatus;
	public int CruiseCompanyID;
	/**
	 * Named DateTime but typed DataTime; each entry gives a sailing StartTime together with its
	 * RoomType options.
	 */
	public ArrayList<DataTime> DateTime;
	public int Rebate;
	public int DefaultPrice;
	public int Vouchers;
	public int TotalCount;
	public String Title;
	public ArrayList<Package> Package;
	public String Pic;
	public String Go_Traffic;
	public int PBASID;
	public String Features;
	public String SubTitle;
	public String ID;
	public ArrayList<TripInfo> TripInfo;
	public int VouchersPrice;
}
