/*
 * Holds one itinerary entry as a title plus two text fields.
 */
package com.qualevan.bean.lineinfo;

public class LineInfo {

    public String Title;
    public String Qualevan;
    public String Other;

}
