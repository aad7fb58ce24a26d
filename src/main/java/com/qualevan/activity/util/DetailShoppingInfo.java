/*
 * Plain record with public fields for one shopping stop: title, reference minutes and notes;
 * toString prints all three.
 */
package com.qualevan.activity.util;

public class DetailShoppingInfo {
    public String title;
    public String referMinute; // 参考分钟数
    public String notes; // 备注

    @Override
    public String toString() {
        return "DetailShoppingInfo [Title=" + this.title + ", ReferMinute="
                + this.referMinute + ", Notes=" + this.notes + "]";
    }
}
