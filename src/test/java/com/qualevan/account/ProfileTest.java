/*
 * Checks the profile dashboard that the saved login shows after a restart, and the guest state
 * after a logout. restart stands in for a new start by dropping the user store and contacts kept
 * in memory, while the saved login in SharedPreferences stays. order puts orders for a given user
 * into the stub server before login, so the badge counts can be checked. badge reads one status
 * badge from the main tabs.
 */
package com.qualevan.account;

import static com.qualevan.Screens.openMine;
import static com.qualevan.Screens.text;
import static com.qualevan.account.AccountScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.qualevan.APP;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.InfoModifyActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Orders;
import server.StubServer;

/** The profile dashboard, and the saved login that signs in again at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** A new start of the app: what the process kept in memory is gone, the saved login stays. */
    static MainTabActivity restart() throws Exception {
        // The cleared stores force the profile to load the user again from the saved login, not
        // from memory.
        APP.getInstance().getUserStore().clear();
        APP.getInstance().getContactManager().setContacts(new java.util.ArrayList<>());
        return openMine();
    }

    /**
     * Adds an order for user uid with the given status and amounts; title, product type and adults
     * are fixed.
     */
    static void order(String uid, int status, int total, int paid) {
        Orders.Order o = new Orders.Order();
        o.uid = uid;
        o.title = "杭州西湖乌镇3日游";
        o.productType = 1;
        o.adults = 2;
        o.total = total;
        o.paid = paid;
        o.status = status;
        Orders.store(StubServer.get(), o);
    }

    @Test
    public void afterARestartTheSavedLoginShowsTheDashboardFromTheServer() throws Exception {
        // User 1 gets two on-hold orders and two confirmed ones: one part-paid (500 of 2560) and
        // one fully paid. User 2's order must not count toward user 1's badges.
        order("1", Orders.ON_HOLD, 2560, 0);
        order("1", Orders.ON_HOLD, 1280, 0);
        order("1", Orders.CONFIRMED, 2560, 500);
        order("1", Orders.CONFIRMED, 1280, 1280);
        order("2", Orders.ON_HOLD, 1280, 0);
        logIn(openMine(), "13800138000", "123456");

        MainTabActivity main = restart();
        Screens.waitUntil(() -> main.findViewById(R.id.login_pane).getVisibility() == View.VISIBLE);
        assertEquals("张伟", text(main, R.id.profile_info1));
        assertEquals("抵扣券：￥50", text(main, R.id.profile_info2));
        assertEquals("已连续签到：3天", text(main, R.id.profile_info3));
        // The expected counts for user 1 are 2, 1 and 1 for the first three badges.
        assertEquals("2", badge(main, 0));
        assertEquals("1", badge(main, 1));
        assertEquals("1", badge(main, 2));
        // The session id after restart is the stub account of the saved phone.
        assertEquals("1", UserSession.userId);
    }

    @Test
    public void afterALogOutTheNextStartIsAGuestAndOnlyTheAccountNameIsKept() throws Exception {
        MainTabActivity main = openMine();
        logIn(main, "13800138000", "123456");
        main.findViewById(R.id.login_pane).performClick();
        InfoModifyActivity info = Screens.next(main);
        info.findViewById(R.id.exitBtn).performClick();

        MainTabActivity again = restart();
        // No login follows a logout, so there is nothing to wait for; settling the looper is
        // enough.
        Screens.settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.logout_pane).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.login_pane).getVisibility());
        assertFalse(UserSession.isLoggedIn());
        SharedPreferences saved = again.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
        // The account name stays saved for the login form, but the password is emptied.
        assertEquals("13800138000", saved.getString("name", ""));
        assertEquals("", saved.getString("password", ""));
    }

    static String badge(MainTabActivity main, int index) {
        // Badge hosts have the ids 100 + index, for example 100 for index 0. The flag view inside
        // one carries the count.
        View flag = main.findViewById(100 + index).findViewById(R.id.flag);
        // A hidden flag reads as an empty string, so a zero count is distinct from any shown
        // number.
        return flag.getVisibility() == View.VISIBLE ? ((android.widget.TextView) flag).getText().toString() : "";
    }
}
