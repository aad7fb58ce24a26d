/*
 * A trip product card extending EmptyShareInfo that reports a fixed title, its own PBAS1ID and ID,
 * and no web URL. Daynum, Night and DefaultPrice are kept as strings.
 */
package com.qualevan.bean.main;

import com.qualevan.ui.callback.EmptyShareInfo;

public class TripData extends EmptyShareInfo {

    public String ID;
    public String DefaultPic;
    public String Depart;
    public String Title;
    public String SubTitle;
    public String Daynum;
    public String Night;
    public String DefaultPrice;
    public int TotalCount;
    public int Scores;
    public int LineType;
    public int PBAS1ID;
    public int typeVisible;
    public String typeID;
    public String typeTitle;
    public boolean isTypeHead;

    @Override
    public String getTitle() {
        return "产品详情";
    }

    @Override
    public int getPBAS1ID() {
        return PBAS1ID;
    }

    @Override
    public String getID() {
        return ID;
    }

    /**
     * Returns null, so callers get no web page URL for a trip item.
     */
    @Override
    public String getWebActivityUrl() {
        return null;
    }


}
