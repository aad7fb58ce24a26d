package com.qualevan.mine;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;

import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;

/** Logs the seed user (张伟, 13800138000 / 123456) in as the user does: 我的 → avatar → login screen. */
public final class LogIn {
    private LogIn() {
    }

    public static void asSeedUser(MainTabActivity main) throws Exception {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Screens.settle();
        main.findViewById(R.id.profile_image).performClick();
        UserLoginActivity login = Screens.next(main);
        ((EditText) login.findViewById(R.id.editOld)).setText("13800138000");
        ((EditText) login.findViewById(R.id.editNew)).setText("123456");
        login.findViewById(R.id.rl_login_btn).performClick();
        Screens.waitUntil(login::isFinishing);
        Screens.settle();
        assertTrue(UserSession.isLoggedIn());
    }
}
