// Stand-in for the SlidingMenu library's SlidingActivityHelper under the obfuscated name
// com.jeremyfeinstein.slidingmenu.lib.a.c: keeps an activity's SlidingMenu, takes the content and
// menu views the activity registers, and wraps the activity with the menu in onPostCreate.
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class c {

    private static final String KEY_OPEN = "SlidingActivityHelper.open";

    private final Activity activity;
    private final SlidingMenu slidingMenu;
    private boolean slidingActionBarEnabled = true;

    public c(Activity activity) {
        this.activity = activity;
        this.slidingMenu = new SlidingMenu(activity);
    }

    /** onCreate(Bundle): nothing more to do, the menu is built with the helper. */
    public void a(Bundle savedInstanceState) {
    }

    /** onPostCreate(Bundle): puts the menu around the window (or only the content). */
    public void b(Bundle savedInstanceState) {
        slidingMenu.attachToActivity(activity,
                slidingActionBarEnabled ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
            slidingMenu.showMenu();
        }
    }

    /** findViewById(int): looks in the menu and content. */
    public View a(int id) {
        return slidingMenu.findViewById(id);
    }

    /** onSaveInstanceState(Bundle) */
    public void c(Bundle outState) {
        outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
    }

    /**
     * registerAboveContentView(View, LayoutParams): nothing to keep, as onPostCreate takes the
     * content the activity set from its window.
     */
    public void a(View v, ViewGroup.LayoutParams params) {
    }

    /** setBehindContentView(View, LayoutParams) */
    public void b(View v, ViewGroup.LayoutParams params) {
        slidingMenu.setMenu(v);
    }

    /** getSlidingMenu() */
    public SlidingMenu a() {
        return slidingMenu;
    }

    /** setSlidingActionBarEnabled(boolean): whether the action bar slides with the content. */
    public void a(boolean enabled) {
        slidingActionBarEnabled = enabled;
    }

    /** onKeyUp: Back closes an open menu. */
    public boolean a(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }

    /** toggle() */
    public void b() {
        slidingMenu.toggle();
    }

    /** showContent() */
    public void c() {
        slidingMenu.showContent();
    }

    /** showMenu() */
    public void d() {
        slidingMenu.showMenu();
    }

    /** showSecondaryMenu() */
    public void e() {
        slidingMenu.showSecondaryMenu();
    }
}
