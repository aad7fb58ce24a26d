// Stand-in for the SlidingMenu library's SlidingActivityBase under the obfuscated name
// com.jeremyfeinstein.slidingmenu.lib.a.b_2: what the sliding activities (a_2, e, f, g) offer.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public interface b_2 {

    /** setBehindContentView(int layoutRes) */
    void a(int id);

    void setBehindContentView(View v);

    /** setBehindContentView(View, LayoutParams) */
    void a(View v, ViewGroup.LayoutParams params);

    /** getSlidingMenu() */
    SlidingMenu a();

    /** toggle() */
    void b();

    /** showContent() */
    void c();

    /** showMenu() */
    void d();

    /** showSecondaryMenu() */
    void e();

    /** setSlidingActionBarEnabled(boolean) */
    void a(boolean b);
}
