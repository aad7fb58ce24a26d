/*
 * Static tables for the search screens: drawable arrays for the eight destination tiles, and
 * filter lists for category, price, day count and sort order. Each list is built fresh on every
 * call, as Info items with a display Title and a request value in StrPam. Category codes live in
 * three places that must agree: the StrPam values in getCategories, getCategoryName (code to name)
 * and getCategoryCode (list position to code).
 */
package com.qualevan.activity.search;

import com.qualevan.R;
import com.qualevan.bean.Info;

import java.util.ArrayList;

public class SearchOptions {
    /**
     * HotDestinationCallBack indexes both arrays by tile position 0–7, so each needs at least one
     * entry per tile.
     */
    static final int[] categoryIcons = new int[]{R.drawable.item_near, R.drawable.item_guonei, R.drawable.item_dongnanya, R.drawable.item_gangaotai,
            R.drawable.item_rihan, R.drawable.item_haidao, R.drawable.item_oumai, R.drawable.item_aozhongfei};

    static final int[] destinationIcons = new int[]{R.drawable.shape_search_destination_item1, R.drawable.shape_search_destination_item2, R.drawable.shape_search_destination_item3, R.drawable.shape_search_destination_item4,
            R.drawable.shape_search_destination_item5, R.drawable.shape_search_destination_item6, R.drawable.shape_search_destination_item7, R.drawable.shape_search_destination_item8};

    /**
     * Position-aligned with getCategories and getCategoryCode: entries 1–5 pair with codes 1, 12,
     * 13, 18 and 3, and entry 0 with -1 and any unknown code.
     */
    public static String[] categoryNames = new String[]{"全部类型", "跟团游", "自助游", "自驾游", "邮轮", "景点门票"};

    /**
     * For i from 1 to 5, entry i matches getCategoryCode(i); for example, entry 2 has StrPam "12"
     * and code 12.
     */
    public static ArrayList<Info> getCategories() {
        ArrayList<Info> items = new ArrayList<Info>();
        Info selected = new Info();
        Info all = new Info();
        all.Title = "全部类型";
        all.StrPam = "";
        items.add(all);
        Info category1 = new Info();
        category1.Title = "跟团游";
        category1.StrPam = "1";
        items.add(category1);
        Info category2 = new Info();
        category2.Title = "自助游";
        category2.StrPam = "12";
        items.add(category2);
        Info category3 = new Info();
        category3.Title = "自驾游";
        category3.StrPam = "13";
        items.add(category3);
        Info category4 = new Info();
        category4.Title = "邮轮";
        category4.StrPam = "18";
        items.add(category4);
        Info category5 = new Info();
        category5.Title = "景点门票";
        category5.StrPam = "3";
        items.add(category5);
        return items;
    }

    /**
     * Each StrPam is a low-high pair matching its title; for example, 2000-5000元 sends
     * "2000-5000". Neighbouring ranges share a boundary value, and the top range stops at 500000.
     */
    public static ArrayList<Info> getPriceRanges() {
        ArrayList<Info> items = new ArrayList<Info>();
        Info selected = new Info();
        Info all = new Info();
        all.Title = "不限价格";
        all.StrPam = "";
        items.add(all);
        Info range1 = new Info();
        range1.Title = "2000元以下";
        range1.StrPam = "1-2000";
        items.add(range1);
        Info range2 = new Info();
        range2.Title = "2000-5000元";
        range2.StrPam = "2000-5000";
        items.add(range2);
        Info range3 = new Info();
        range3.Title = "5000-8000元";
        range3.StrPam = "5000-8000";
        items.add(range3);
        Info range4 = new Info();
        range4.Title = "8000元以上";
        range4.StrPam = "8000-500000";
        items.add(range4);
        return items;
    }

    /**
     * Day filters use the same low-high form. Single-day choices repeat the value, as in "4-4",
     * and the last range runs to 100.
     */
    public static ArrayList<Info> getDayRanges() {
        ArrayList<Info> items = new ArrayList<Info>();
        Info selected = new Info();
        Info all = new Info();
        all.Title = "不限天数";
        all.StrPam = "";
        items.add(all);
        Info range1 = new Info();
        range1.Title = "3日游以下";
        range1.StrPam = "1-3";
        items.add(range1);
        Info range2 = new Info();
        range2.Title = "4日游";
        range2.StrPam = "4-4";
        items.add(range2);
        Info range3 = new Info();
        range3.Title = "5日游";
        range3.StrPam = "5-5";
        items.add(range3);
        Info range4 = new Info();
        range4.Title = "6日游";
        range4.StrPam = "6-6";
        items.add(range4);
        Info range5 = new Info();
        range5.Title = "7日以上";
        range5.StrPam = "7-100";
        items.add(range5);
        return items;
    }

    /**
     * Sort choices have no catch-all entry, so position 0 is the sales sort with StrPam "7".
     */
    public static ArrayList<Info> getSortOptions() {
        ArrayList<Info> items = new ArrayList<Info>();
        Info selected = new Info();
        Info sortBySaleTimes = new Info();
        sortBySaleTimes.Title = "销量";
        sortBySaleTimes.StrPam = "7";
        items.add(sortBySaleTimes);
        Info sortByScore = new Info();
        sortByScore.Title = "满意度";
        sortByScore.StrPam = "5";
        items.add(sortByScore);
        Info sortByPriceDesc = new Info();
        sortByPriceDesc.Title = "价格从高到低";
        sortByPriceDesc.StrPam = "2";
        items.add(sortByPriceDesc);
        Info sortByPriceAsc = new Info();
        sortByPriceAsc.Title = "价格从低到高";
        sortByPriceAsc.StrPam = "1";
        items.add(sortByPriceAsc);
        return items;
    }

    /**
     * Unlisted codes, including -1, fall back to categoryNames[0], so
     * getCategoryName(getCategoryCode(i)) equals categoryNames[i] for i from 0 to 5. For example,
     * 18 gives 邮轮 and 7 gives 全部类型.
     */
    public static String getCategoryName(int id) {
        if (id == -1) {
            return categoryNames[0];
        }
        if (id == 1) {
            return "跟团游";
        }
        if (id == 12) {
            return "自助游";
        }
        if (id == 13) {
            return "自驾游";
        }
        if (id == 18) {
            return "邮轮";
        }
        if (id == 3) {
            return "景点门票";
        }
        return categoryNames[0];
    }

    /**
     * Position 0, and any position outside 0–5, gives -1; for example, 4 gives 18, matching entry
     * 4 of getCategories.
     */
    public static int getCategoryCode(int index) {
        if (index == 0) {
            return -1;
        }
        if (index == 1) {
            return 1;
        }
        if (index == 2) {
            return 12;
        }
        if (index == 3) {
            return 13;
        }
        if (index == 4) {
            return 18;
        }
        if (index == 5) {
            return 3;
        }
        return -1;
    }

}
