/*
 * Holds push payload fields; the capitalized and lowercase product fields are separate fields.
 */
package com.qualevan.bean.jpush;

public class JPushReceiveData {
    public String ProductID;
    public int ProductType;
    public String productID;
    public int productType;
    public String url;
    public String s;
}
