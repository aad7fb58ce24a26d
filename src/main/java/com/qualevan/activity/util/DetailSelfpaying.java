/*
 * Plain record with public fields for one self-paid item: title, reference price and notes;
 * toString prints all three.
 */
package com.qualevan.activity.util;

public class DetailSelfpaying {
    public String title;
    public String referPrice; // 参考价格
    public String notes; // 备注

    @Override
    public String toString() {
        return "DetailSelfpaying [Title=" + this.title + ", ReferPrice="
                + this.referPrice + ", Notes=" + this.notes + "]";
    }
}
