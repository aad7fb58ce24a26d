/*
 * Serializable record of one transport leg in a day's plan, with every value held as text. It
 * stores the mode, flight number, duration, price, departure and arrival time and place, ticket
 * type, seat class and a remark. Besides plain accessors it offers describe, which formats the
 * departure and arrival pair as two display lines.
 */
package com.qualevan.activity.util;

import java.io.Serializable;

public class DetailTraffic implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts null. The getters pass that null along, and concatenation in describe
     * turns it into the text "null".
     */
    private String transport = null;
    private String flightNo = null;
    private String duration = null;
    private String price = null;

    private String departDate = null;
    private String departPlace = null;
    private String arriveDate = null;
    private String arrivePlace = null;

    private String ticketType = null;
    private String seat = null; // 座位等级

    private String remark = null;

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDepartPlace() {
        return departPlace;
    }

    public void setDepartPlace(String departPlace) {
        this.departPlace = departPlace;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getArrivePlace() {
        return arrivePlace;
    }

    public void setArrivePlace(String arrivePlace) {
        this.arrivePlace = arrivePlace;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String describe() {
        return "出发" + this.getDepartDate() + "　" + this.getDepartPlace() + "\n"
                + "到达" + this.getArriveDate() + "　" + this.getArrivePlace();
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
