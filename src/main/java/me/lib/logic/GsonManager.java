/*
 * Shares one default Gson for fromJson and toJson. createExposeGson builds a separate instance on
 * each call that handles only @Expose fields.
 */
package me.lib.logic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson 单例
 */
public class GsonManager {
	private static final Gson gson = new Gson();

	public static <E> E fromJson(String json, Class<E> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * 只输出带 @Expose 注解的字段
	 */
	public static Gson createExposeGson() {
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	}
}
