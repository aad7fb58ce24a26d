// Stand-in for the SlidingMenu library's SlidingActivityHelper: keeps an activity's SlidingMenu,
// takes the content and menu views the activity registers, and wraps the activity with the menu in
// onPostCreate.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    private static final String KEY_OPEN = "SlidingActivityHelper.open";

    private final Activity activity;
    private final SlidingMenu slidingMenu;
    private boolean slidingActionBarEnabled = true;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
        this.slidingMenu = new SlidingMenu(activity);
    }

    /** Nothing more to do, the menu is built with the helper. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Puts the menu around the window (or only the content). */
    public void onPostCreate(Bundle savedInstanceState) {
        slidingMenu.attachToActivity(activity,
                slidingActionBarEnabled ? SlidingMenu.SLIDING_WINDOW : SlidingMenu.SLIDING_CONTENT);
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) {
            slidingMenu.showMenu();
        }
    }

    /** Looks in the menu and content. */
    public View findViewById(int id) {
        return slidingMenu.findViewById(id);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
    }

    /**
     * Nothing to keep, as onPostCreate takes the content the activity set from its window.
     */
    public void registerAboveContentView(View v, ViewGroup.LayoutParams params) {
    }

    public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
        slidingMenu.setMenu(v);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** Whether the action bar slides with the content. */
    public void setSlidingActionBarEnabled(boolean enabled) {
        slidingActionBarEnabled = enabled;
    }

    /** Back closes an open menu. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }
}
