/*
 * A site with its ID, title and GaddrID.
 */
package com.qualevan.bean.main;

public class Site {

    public int ID;
    public String Title;
    public int GaddrID;

}
