/*
 * Serializable holder for one day of a trip plan. It has text fields for the day's heading, date,
 * city, hotel and transport, a meals line composed by buildMeals, and five lists of detail objects
 * for traffic legs, hotels, scenic spots, shopping stops and self-paid items. Text fields start
 * null and the lists start empty. Every setter stores the reference it is given, so a caller that
 * keeps a list and changes it later also changes this day.
 */
package com.qualevan.activity.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DayItinerary implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title = null; // 行程标题
    private String date = null; // 日期
    private String city = null; // 城市
    private String hotel = null; // 酒店
    private String transport = null; // 当日交通工具
    private String meals = null; // 当日早中晚餐
    /**
     * The lists start as empty ArrayLists rather than null, so a getter's result can be iterated
     * at once; passing null to a setter makes that getter return null.
     */
    private List<DetailTraffic> traffics = new ArrayList<DetailTraffic>(); // 当日交通
    private List<DetailHotel> hotels = new ArrayList<DetailHotel>(); // 当日酒店
    private List<DetailScenic> scenics = new ArrayList<DetailScenic>(); // 当日景点
    private List<DetailShoppingInfo> shoppings = new ArrayList<DetailShoppingInfo>(); // 当日购物
    private List<DetailSelfpaying> selfPayings = new ArrayList<DetailSelfpaying>(); // 当日自费项目

    public List<DetailSelfpaying> getSelfPayings() {
        return selfPayings;
    }

    public void setSelfPayings(List<DetailSelfpaying> selfPayings) {
        this.selfPayings = selfPayings;
    }

    public List<DetailShoppingInfo> getShoppings() {
        return shoppings;
    }

    public void setShoppings(List<DetailShoppingInfo> shoppings) {
        this.shoppings = shoppings;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    /**
     * Only buildMeals assigns this field, so it stays null until buildMeals has been called.
     */
    public String getMeals() {
        return meals;
    }

    public void buildMeals(String b, String bv, String l, String lv, String d,
            String dv) {
        if (b.equals("包含"))
            meals = "早餐: " + bv;
        else
            meals = "早餐: " + b;
        if (l.equals("包含"))
            meals += "　中餐: " + lv;
        else
            meals += "　中餐: " + l;
        if (d.equals("包含"))
            meals += "　晚餐: " + dv;
        else
            meals += "　晚餐: " + d;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public List<DetailTraffic> getTraffics() {
        return traffics;
    }

    public void setTraffics(List<DetailTraffic> traffics) {
        this.traffics = traffics;
    }

    public List<DetailHotel> getHotels() {
        return hotels;
    }

    public void setHotels(List<DetailHotel> hotels) {
        this.hotels = hotels;
    }

    public List<DetailScenic> getScenics() {
        return scenics;
    }

    public void setScenics(List<DetailScenic> scenics) {
        this.scenics = scenics;
    }
}
