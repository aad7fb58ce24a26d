/*
 * Describes an attraction by ID, title and picture.
 */
package com.qualevan.bean.lineinfo;

import com.qualevan.ui.callback.ImageUrlProvider;

public class Attractions implements ImageUrlProvider {

    public int ID;
    public String Title;
    public String DefaultPic;

    /**
     * Returns DefaultPic unchanged, so a missing picture gives null.
     */
    @Override
    public String getImageUrlStr() {
        return DefaultPic;
    }

}
