/*
 * Marks a class with a page name that is kept at run time, so reflection can read it.
 */
package me.lib.statanilysis;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面统计名称, FineActivity/FineFragment 读取后按页面名统计
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Analysis {
	String value();
}
