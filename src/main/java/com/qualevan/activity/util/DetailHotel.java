/*
 * Serializable record of one hotel in a day's plan. It has text fields for name, address, phone,
 * star, check-in, check-out, price, notes and two URLs, plus a list of room types, each held as a
 * DetailItem title and content pair. Every accessor is a plain get or set with no checks.
 */
package com.qualevan.activity.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailHotel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The text fields start null, so each getter returns null until its setter has run, and code
     * that displays them must handle that.
     */
    private String name = null;
    private String address = null;
    private String phone = null;
    private String star = null;
    /**
     * Starts as an empty list rather than null.
     */
    private List<DetailItem> roomTypes = new ArrayList<DetailItem>();
    private String checkIn = null;
    private String checkOut = null;
    private String price = null;
    private String notes = null;
    private String imageUrl = null;
    private String ruleUrl = null;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.imageUrl = mImageUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String mRuleUrl) {
        this.ruleUrl = mRuleUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<DetailItem> getRoomTypes() {
        return roomTypes;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this hotel;
     * passing null makes getRoomTypes return null.
     */
    public void setRoomTypes(List<DetailItem> roomTypes) {
        this.roomTypes = roomTypes;
    }
}
