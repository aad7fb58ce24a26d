/*
 * Tests daily sign-in: the page's user, experience and streak, refusals of a second sign on the
 * same day, and how the streak resets. setUp starts the app and logs in. openSignIn finds the menu
 * row by its label, opens the sign page and waits for the experience line. Tests change the stub
 * server's signs object between openings, moving its Today value or adding a record, and the page
 * shows what the server reports. The numbers trace a reward of 5 times the day's place in the
 * streak: 5, 10, 15, then 20, 25, and back to 5 after a gap.
 */
package com.qualevan.mine;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.maintab.MainTabActivity;

import java.time.LocalDate;

import me.lib.fine.FineFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 每日签到. The seed user signed the three days before today (5, 10, 15 experience). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    /**
     * The logged-in launcher, reused by every openSignIn call in a test.
     */
    private MainTabActivity main;

    @Before
    public void setUp() throws Exception {
        main = (MainTabActivity) Screens.start();
        Screens.logInFromMine(main);
    }

    /**
     * Opens a new sign page on each call; the wait ends once the profile's experience line has
     * been filled in.
     */
    private FineFragmentActivity openSignIn() throws Exception {
        Screens.showMine(main);
        menuItem(main.findViewById(R.id.info_pane1), "每日签到").performClick();
        FineFragmentActivity sign = Screens.next(main);
        Screens.waitUntil(() -> text(sign, R.id.profile_info2).startsWith("经验值"));
        return sign;
    }

    /** The profile menu's row (a child of an InfoPaneLinearlayout) that shows this label. */
    private static View menuItem(View pane, String label) {
        // Assumes the pane is a ViewGroup whose children each hold an R.id.text view; a child
        // without one throws a NullPointerException.
        android.view.ViewGroup items = (android.view.ViewGroup) pane;
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.text);
            if (label.equals(text.getText().toString())) {
                return items.getChildAt(i);
            }
        }
        // Failing with the label makes a renamed menu entry easy to spot.
        throw new AssertionError("no menu item " + label);
    }

    private static JsonObject signs() {
        return server.StubServer.get().data().getAsJsonObject("signs");
    }

    /**
     * The streak text becomes visible only after the sign is accepted, so its visibility marks
     * completion.
     */
    private static void signOn(FineFragmentActivity sign) throws Exception {
        sign.findViewById(R.id.sign_btn_container).performClick();
        Screens.waitUntil(() -> sign.findViewById(R.id.sign_btn_info1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void checkingInAddsTodayToTheStreakAndASecondTapIsRefused() throws Exception {
        FineFragmentActivity sign = openSignIn();
        assertEquals("每日签到", text(sign, R.id.tv_header_title));
        assertEquals("用户名：张伟", text(sign, R.id.profile_info1));
        // The seeded experience is 5 + 10 + 15 = 30; today's sign of 20 brings it to 50.
        assertEquals("经验值：30", text(sign, R.id.profile_info2));
        assertEquals("+20", text(sign, R.id.sign_flag));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sign_btn_main).getVisibility());

        signOn(sign);
        assertEquals("今日已签到，加20经验", ShadowToast.getTextOfLatestToast());
        // Three seeded days plus today make a streak of 4, so tomorrow's reward is 5 × 5 = 25.
        assertEquals("您连续签到4天", text(sign, R.id.sign_btn_info1));
        assertEquals("明天签到送25经验", text(sign, R.id.sign_btn_info2));
        assertEquals("经验值：50", text(sign, R.id.profile_info2));

        // The second tap is refused at once, before any settle; a records count of 4 (three seeded
        // plus today) shows nothing new was stored.
        sign.findViewById(R.id.sign_btn_container).performClick();
        assertEquals("今日已签到过了亲", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        assertEquals(4, signs().getAsJsonArray("records").size());

        // Opened again, the page shows today as signed, from the server.
        FineFragmentActivity again = openSignIn();
        assertEquals("您连续签到4天", text(again, R.id.sign_btn_info1));
        // The sign button is hidden because the server now reports today as signed.
        assertEquals(View.GONE, again.findViewById(R.id.sign_btn_main).getVisibility());
    }

    @Test
    public void theStreakGoesOnTheNextDayAndStartsAgainAfterAGap() throws Exception {
        FineFragmentActivity sign = openSignIn();
        signOn(sign);
        // Moving the server's Today one day ahead lets the same user sign again on the next day of
        // the streak.
        signs().addProperty("Today", LocalDate.now().plusDays(1).toString());
        FineFragmentActivity tomorrow = openSignIn();
        assertEquals(View.VISIBLE, tomorrow.findViewById(R.id.sign_btn_main).getVisibility());
        assertEquals("+25", text(tomorrow, R.id.sign_flag));
        signOn(tomorrow);
        assertEquals("您连续签到5天", text(tomorrow, R.id.sign_btn_info1));

        signs().addProperty("Today", LocalDate.now().plusDays(3).toString()); // a day missed
        FineFragmentActivity later = openSignIn();
        // After the gap the streak restarts, so the reward drops to 5 and the next day's to 10.
        assertEquals("+5", text(later, R.id.sign_flag));
        signOn(later);
        assertEquals("您连续签到1天", text(later, R.id.sign_btn_info1));
        assertEquals("明天签到送10经验", text(later, R.id.sign_btn_info2));
    }

    @Test
    public void aSignFromAnotherDeviceTheSameDayMakesTheServerRefuse() throws Exception {
        FineFragmentActivity sign = openSignIn();
        // A record for the same UID and today's date, added straight into the server's data, acts
        // as a sign made elsewhere.
        JsonObject today = new JsonObject();
        today.addProperty("UID", "1");
        today.addProperty("SignDate", LocalDate.now().toString());
        today.addProperty("Exp", 20);
        JsonArray records = signs().getAsJsonArray("records");
        records.add(today);
        sign.findViewById(R.id.sign_btn_container).performClick();
        // The page still shows today unsigned, so it sends the request; the server's refusal lacks
        // the final 亲 of the page's own refusal toast.
        Screens.waitUntil(() -> "今日已签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // Four records: the three seeded plus the one added here, and none from the refused
        // request.
        assertEquals(4, records.size());
    }
}
