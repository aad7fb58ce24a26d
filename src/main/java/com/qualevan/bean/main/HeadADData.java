/*
 * A banner entry that acts both as an image source and as share and detail info. It overrides the
 * EmptyShareInfo getters to return its own share fields, Pic and Url, and reports a fixed title.
 */
package com.qualevan.bean.main;

import com.qualevan.ui.callback.EmptyShareInfo;
import com.qualevan.ui.callback.ImageUrlProvider;

public class HeadADData extends EmptyShareInfo implements ImageUrlProvider{

    public String ID;
    public String Title;
    public String Pic;
    public String Url;
    public int Conc;
    public int PBAS1ID;
    public String Expand1;
    public String Expand2;
    public String ShareTitle;
    public String ShareContent;
    public String ShareUrl;
    public int NewType;

    /**
     * Returns a fixed label for every entry, whatever Title holds.
     */
    @Override
    public String getTitle() {
        return "产品详情";
    }

    @Override
    public String getShareTitle() {
        return ShareTitle;
    }

    @Override
    public String getShareContent() {
        return ShareContent;
    }

    @Override
    public String getShareUrl() {
        return ShareUrl;
    }

    @Override
    public String getShareImg() {
        return Pic;
    }

    @Override
    public String getWebActivityUrl() {
        return Url;
    }

    /**
     * Replaces literal backslash-r-backslash-n text in Title with newlines; a null Title throws
     * NullPointerException.
     */
    public String getFormatedTitle(){
        return Title.replace("\\r\\n","\n");
    }

    @Override
    public String getImageUrlStr() {
        return Pic;
    }

    @Override
    public int getPBAS1ID() {
        return PBAS1ID;
    }

    /**
     * For PBAS1ID 1002 the result appends Expand1: ID 12 with Expand1 3 gives 12_3. Any other
     * PBAS1ID returns ID alone.
     */
    @Override
    public String getID() {
        return (PBAS1ID == 1002)?ID+"_"+Expand1:ID;
    }

}
