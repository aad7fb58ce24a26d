/*
 * Runtime-retained annotation whose value is the layout resource id that the base classes inflate.
 */
package me.lib.fine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标明资源id
 * RetentionPolicy.RUNTIME前台可见，运行时有效
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {
	int value();
}
