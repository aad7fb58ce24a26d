// Stand-in for NineOldAndroids' com.nineoldandroids.view.ViewHelper under the obfuscated name
// com.b.c.a_2; hands on to the served ViewHelper.
package com.b.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {

    private a_2() {
    }

    /** setPivotX(View, float) */
    public static void b(View view, float pivotX) {
        ViewHelper.setPivotX(view, pivotX);
    }

    /** setPivotY(View, float) */
    public static void c(View view, float pivotY) {
        ViewHelper.setPivotY(view, pivotY);
    }
}
