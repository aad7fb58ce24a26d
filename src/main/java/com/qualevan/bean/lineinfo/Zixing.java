package com.qualevan.bean.lineinfo;

/**
 * These fields are package-private and never read here, so only code in com.qualevan.bean.lineinfo
 * can access them.
 */
public class Zixing {

    String zxjiaotong;
    String zxyongcan;
    String zxzongjia;
    String qunaer;
    String xiecheng;
    String daoyou;
    String wangji;
}
