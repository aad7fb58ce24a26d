package com.qualevan.account;

import static com.qualevan.Screens.comeBack;
import static com.qualevan.Screens.leave;

import android.app.Activity;

import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.InfoModifyActivity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.maintab.MainTabActivity;

/** Steps that the account tests share: the login and info screens from the profile, logging in, the code countdown. */
final class AccountScreens {
    private AccountScreens() {
    }

    /** From the guest profile: the avatar opens the login screen. */
    static UserLoginActivity openLogin(MainTabActivity main) throws Exception {
        main.findViewById(R.id.profile_image).performClick();
        leave(main);
        return Screens.next(main);
    }

    /** From the guest profile: the avatar opens the login screen, where the user logs in; back on the profile. */
    static void logIn(MainTabActivity main, String phone, String password) throws Exception {
        Screens.logIn(openLogin(main), phone, password);
        comeBack(main);
        Screens.waitUntil(() -> main.findViewById(R.id.login_pane).isShown());
    }

    /** From the logged-in profile: the user's pane opens the info screen. */
    static InfoModifyActivity openInfo(MainTabActivity main) throws Exception {
        main.findViewById(R.id.login_pane).performClick();
        leave(main);
        return Screens.next(main);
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
}
