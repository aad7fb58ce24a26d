/*
 * Tests of the favourite star on group-tour details and of the favourites lists reached from the
 * profile. The favorites helper reads the stub server's stored favourites for one user, so each
 * assertion checks what the server holds as well as what the star shows. A guest's tap first goes
 * to login, and the add only happens on return with the login's answer. The last test seeds
 * favourites straight into the server list, then opens the line, ticket and free-travel lists from
 * the all-favourites screen and reopens a listed tour.
 */
package com.qualevan.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.CollectionListActivity;
import com.qualevan.activity.TotallyCollectionActivity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The favourite star of a group tour; my favourites from the profile. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends AppTest {

    /** The tour ids that the server keeps among this user's favourites. */
    private static List<String> favorites(String uid) {
        // Keeps server order, and drops entries whose UID differs, so other users' favourites
        // never count.
        List<String> ids = new ArrayList<>();
        for (JsonElement e : StubServer.get().list("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("UID").getAsString().equals(uid)) {
                ids.add(f.get("PBASID").getAsString());
            }
        }
        return ids;
    }

    private static void tapStar(TeamTrip_Detail_Activity detail, String toast) throws Exception {
        // Resetting first means the wait can only succeed on a toast produced by this tap, not on
        // an earlier toast with the same text.
        ShadowToast.reset();
        detail.findViewById(R.id.iv_collection).performClick();
        Screens.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestLogsInFirstThenTheStarAddsAndRemovesTheFavourite() throws Exception {
        TeamTrip_Detail_Activity detail = TeamDetailTest.openDetail("杭州西湖乌镇3日游");
        View star = detail.findViewById(R.id.iv_collection);
        assertFalse(star.isSelected());

        // A guest's tap starts the login screen for a result instead of adding anything.
        star.performClick();
        Intent toLogin = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals(UserLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // Back on the detail with the login's answer: the favourite is added.
        Screens.logInFrom(detail);
        Screens.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(star.isSelected());
        // After login the user id is 1, and tour 101 is that user's only favourite.
        assertEquals(Arrays.asList("101"), favorites("1"));

        tapStar(detail, "取消收藏成功");
        assertFalse(star.isSelected());
        assertTrue(favorites("1").isEmpty());
    }

    @Test
    public void theStarStaysOnWhenTheDetailIsOpenedAgainAndASecondAddIsRefused() throws Exception {
        TeamTrip_Detail_Activity detail = TeamDetailTest.openDetail("苏州园林1日游");
        detail.findViewById(R.id.iv_collection).performClick();
        Screens.logInFrom(detail);
        Screens.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        TeamTrip_Detail_Activity again = TeamDetailTest.openDetail("苏州园林1日游");
        // A fresh detail screen reads the favourite state from the server, so the star shows as
        // selected.
        assertTrue(again.findViewById(R.id.iv_collection).isSelected());

        // Two screens of one tour, both opened before its star: the second add is refused.
        TeamTrip_Detail_Activity first = TeamDetailTest.openDetail("杭州西湖乌镇3日游");
        TeamTrip_Detail_Activity second = TeamDetailTest.openDetail("杭州西湖乌镇3日游");
        // Both screens were opened before the star was set, so the second screen still shows it
        // unselected. Its add reaches the server, which refuses the duplicate.
        tapStar(first, "收藏成功");
        tapStar(second, "您已经收藏过了");
        assertFalse(second.findViewById(R.id.iv_collection).isSelected());
        // Tour 102 was starred earlier in this test and 101 just now, and the server keeps them in
        // that order.
        assertEquals(Arrays.asList("102", "101"), favorites("1"));
    }

    @Test
    public void myFavouritesListTheStarredToursNewestFirstAndReopenThem() throws Exception {
        Activity main = Screens.start();
        Screens.logInFromMine(main);
        // Stored stars of this user (tours 103, then 105, then a ticket) and one of another user.
        for (String[] f : new String[][]{{"1", "103", "1"}, {"1", "105", "1"}, {"1", "301", "3"}, {"2", "104", "1"}}) {
            JsonObject star = new JsonObject();
            star.addProperty("UID", f[0]);
            star.addProperty("PBASID", f[1]);
            star.addProperty("TypeID", f[2]);
            // The day digit is the list's current size, so each star added in this loop gets a
            // later AddTime than the one before.
            star.addProperty("AddTime", "2026-12-0" + StubServer.get().list("favorites").size() + " 10:00:00");
            StubServer.get().list("favorites").add(star);
        }

        main.findViewById(4).performClick(); // 我的收藏
        TotallyCollectionActivity kinds = Screens.next(main);
        assertEquals("全部收藏", ((TextView) kinds.findViewById(R.id.tv_header_title)).getText().toString());
        kinds.findViewById(R.id.line_order_rl).performClick();
        CollectionListActivity lines = Screens.next(kinds);
        Screens.waitUntil(() -> lines.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
        assertEquals("线路收藏", ((TextView) lines.findViewById(R.id.tv_header_title)).getText().toString());
        // Newest first, tour 105 comes before 103. The ticket and the other user's tour 104 are
        // not listed.
        assertEquals(Arrays.asList("泰国曼谷芭提雅6日游", "云南昆明大理丽江6日游"), GroupTourListTest.titles(lines));

        ListView rows = (ListView) lines.findViewById(R.id.lv_product_list);
        // Adapter positions here run one ahead of the titles. Position 2 is the second tour,
        // 云南昆明大理丽江6日游, and in the ticket list position 1 is its only ticket.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        TeamTrip_Detail_Activity detail = Screens.next(lines);
        Screens.waitUntil(() -> "云南昆明大理丽江6日游".equals(((TextView) detail.findViewById(R.id.text_title)).getText().toString()));
        // The reopened tour is a stored favourite, so its star starts selected.
        assertTrue(detail.findViewById(R.id.iv_collection).isSelected());

        // The other categories list their own: the ticket under 门票, the tours nowhere else.
        kinds.findViewById(R.id.free_drive_order_rl).performClick();
        CollectionListActivity tickets = Screens.next(kinds);
        ListView ticketRows = (ListView) tickets.findViewById(R.id.lv_product_list);
        Screens.waitUntil(() -> ticketRows.getVisibility() == View.VISIBLE);
        assertEquals("门票收藏", ((TextView) tickets.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("杭州西湖游船门票", ((TextView) ticketRows.getAdapter().getView(1, null, ticketRows)
                .findViewById(R.id.titleTextView)).getText().toString());
        kinds.findViewById(R.id.ticket_order_rl).performClick();
        CollectionListActivity free = Screens.next(kinds);
        // This category holds none of the seeded stars, so its list is empty and only the
        // load-complete toast appears.
        Screens.waitUntil(() -> free.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
        assertTrue(GroupTourListTest.titles(free).isEmpty());
        assertEquals("全部自由行收藏加载完成", ShadowToast.getTextOfLatestToast());
    }
}
