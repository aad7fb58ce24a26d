package com.qualevan.account;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.maintab.MainTabActivity;

import org.robolectric.RuntimeEnvironment;

/** Steps that the account and contact jobs share: the profile tab, logging in, fields. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** Starts the app and opens the 我的 tab. */
    static MainTabActivity openProfile() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.start();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Screens.settle();
        return main;
    }

    /** From the guest profile: the avatar opens the login screen, where the user logs in; back on the profile. */
    static void logIn(MainTabActivity main, String phone, String password) throws Exception {
        main.findViewById(R.id.profile_image).performClick();
        leave(main);
        UserLoginActivity login = Screens.next(main);
        type(login, R.id.editOld, phone);
        type(login, R.id.editNew, password);
        login.findViewById(R.id.rl_login_btn).performClick();
        Screens.waitUntil(login::isFinishing);
        comeBack(main);
        Screens.waitUntil(() -> main.findViewById(R.id.login_pane).isShown());
    }

    private static Instrumentation instrumentation() {
        return ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    /** What Android does to a screen that another one covers. */
    static void leave(Activity activity) {
        instrumentation().callActivityOnPause(activity);
        instrumentation().callActivityOnStop(activity);
    }

    /** What Android does to a screen that the user comes back to. */
    static void comeBack(Activity activity) {
        instrumentation().callActivityOnRestart(activity);
        instrumentation().callActivityOnStart(activity);
        instrumentation().callActivityOnResume(activity);
    }

    /**
     * Fast-forwards a running 30-second code countdown (a Timer thread of the screen) to its last
     * second and lets it end, so that its ticks do not reach the next test's main looper.
     */
    static void endCountdown(Activity activity, String secondsField, java.util.function.BooleanSupplier counting)
            throws Exception {
        java.lang.reflect.Field seconds = activity.getClass().getDeclaredField(secondsField);
        seconds.setAccessible(true);
        seconds.setInt(activity, 1);
        Screens.waitUntil(() -> !counting.getAsBoolean());
        Screens.settle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
