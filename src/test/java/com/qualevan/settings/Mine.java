package com.qualevan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.maintab.MainTabActivity;

/** The mine tab as its user reaches it: the 我的 tab of the launcher screen, its entries by label. */
public final class Mine {
    private Mine() {
    }

    /** Starts the app, taps the 我的 tab's entry {@code label} and opens the screen it started. */
    public static <T extends Activity> T open(String label) throws Exception {
        MainTabActivity main = Screens.openMine();
        tap(tab(main), label);
        return Screens.next(main);
    }

    /** The 我的 tab's view. */
    public static View tab(MainTabActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /** Taps the entry of a pane (menu or order pane) whose label is shown as {@code label}. */
    public static void tap(View root, String label) {
        View entry = find(root, label);
        assertNotNull("no entry " + label, entry);
        entry.performClick();
    }

    /** The clickable view holding the text {@code label}, or null. */
    public static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v != null && !v.hasOnClickListeners()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment that FineFragmentActivity shows. */
    public static Fragment fragment(Activity host) {
        return ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag("frag");
    }

    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString();
    }

    /** Fails unless the screen's header shows {@code title}. */
    public static void assertTitle(String title, Activity activity) {
        assertEquals(title, title(activity));
    }
}
