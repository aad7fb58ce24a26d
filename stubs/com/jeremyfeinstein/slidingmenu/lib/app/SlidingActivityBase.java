// Stand-in for the SlidingMenu library's SlidingActivityBase: what the sliding activities
// (SlidingActivity, SlidingFragmentActivity, SlidingListActivity, SlidingPreferenceActivity) offer.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {

    void setBehindContentView(int id);

    void setBehindContentView(View v);

    void setBehindContentView(View v, ViewGroup.LayoutParams params);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean b);
}
