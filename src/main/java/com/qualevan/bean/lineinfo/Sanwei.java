package com.qualevan.bean.lineinfo;

/**
 * These fields are package-private and never read here, so only code in com.qualevan.bean.lineinfo
 * can access them.
 */
public class Sanwei {

    String shihe;
    String baozhang;
    String chengnuo;

}
