/*
 * Drives the destination guide end to end under Robolectric: each test opens the guide from the
 * home menu, waits until its first domestic slot reads 杭州, then clicks through to the A-Z city
 * list, a destination's index, its sights and travel notes, or its favourite star. Screens moves
 * from each activity to the one it started. The stub server's stored data is read back to check
 * what the screens sent, such as a note's browse count or a new favourite. rows() turns the A-Z
 * list into plain strings so a whole list can be compared in one assertion.
 */
package com.qualevan.destination;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.DestinationDetail_Index_Activity;
import com.qualevan.activity.DestinationInfoList_Activity;
import com.qualevan.activity.TravelNotesDetail_zsh_Activity;
import com.qualevan.activity.TravelNotesList_Activity;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.activity.strategy.DestinationDetail_Scenery_Activity;
import com.qualevan.activity.strategy.Strategy_Destination_Activity;
import com.qualevan.activity.util.zsh_Dest_Scenic_DetailActivity_for_zsh;
import com.qualevan.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home menu 攻略 → the destination guide; sights and travel notes of a destination. */
@RunWith(RobolectricTestRunner.class)
public class DestinationGuideTest extends AppTest {

    /**
     * Home menu entry 7 opens the guide, which is returned only once its first domestic slot shows
     * 杭州; every test in this class starts from that loaded state.
     */
    private static Strategy_Destination_Activity openGuide() throws Exception {
        Strategy_Destination_Activity guide = Screens.fromHomeMenu(7);
        Screens.waitUntil(() -> "杭州".equals(text(guide, R.id.tv_domestic0)));
        return guide;
    }

    /** The texts the A-Z list shows, row by row: "[letter] title" for the first of a letter. */
    private static List<String> rows(DestinationInfoList_Activity list) {
        ListView view = list.findViewById(R.id.country_lvcountry);
        ListAdapter adapter = view.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row is built afresh by the adapter with a null convertView, so the texts come from
        // the adapter's data even for rows that are off screen.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            TextView catalog = row.findViewById(R.id.catalog);
            String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
            // The catalog letter is visible only on the first place of its letter, so 杭州 followed
            // by 黄山 yields "[H] 杭州" and then plain "黄山".
            rows.add(catalog.getVisibility() == View.VISIBLE ? "[" + catalog.getText() + "] " + title : title);
        }
        return rows;
    }

    @Test
    public void aDestinationsGuideLeadsToItsSightsAndTravelNotes() throws Exception {
        Strategy_Destination_Activity guide = openGuide();
        assertEquals("目的地攻略", text(guide, R.id.tv_header_title));
        assertEquals("东京", text(guide, R.id.tv_foreign0));

        guide.findViewById(R.id.rl_more_domestic).performClick();
        DestinationInfoList_Activity list = Screens.next(guide);
        // The city list gets its adapter after the screen starts, so rows() is called only once
        // the adapter is set.
        Screens.waitUntil(() -> ((ListView) list.findViewById(R.id.country_lvcountry)).getAdapter() != null);
        ListView cities = list.findViewById(R.id.country_lvcountry);
        // The row is found by its text rather than a fixed position, so the click still lands on
        // 杭州 if places before it change.
        int hangzhou = rows(list).indexOf("[H] 杭州");
        cities.performItemClick(null, hangzhou, hangzhou);
        DestinationDetail_Index_Activity index = Screens.next(list);
        assertEquals("杭州", text(index, R.id.tv_header_title));
        Screens.waitUntil(() -> ((org.taptwo.android.widget.ViewFlow) index.findViewById(R.id.viewflow)).getAdapter() != null);
        // The index's ViewFlow pager holds two pages for 杭州.
        assertEquals(2, ((org.taptwo.android.widget.ViewFlow) index.findViewById(R.id.viewflow)).getAdapter().getCount());

        index.findViewById(R.id.bt_scenery).performClick();
        DestinationDetail_Scenery_Activity sights = Screens.next(index);
        ListView sightList = sights.findViewById(R.id.lv_product_list);
        // Row 1 is read below, so the wait needs the list visible with more than two rows, not
        // just a non-null adapter.
        Screens.waitUntil(() -> sights.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE
                && sightList.getAdapter() != null && sightList.getAdapter().getCount() > 2);
        View firstRow = sightList.getAdapter().getView(1, null, sightList); // row 0 is the pull header
        // Each sight row pairs two sights, left and right; the click below uses the right image,
        // so the detail opened is 灵隐寺, not 西湖.
        assertEquals("西湖", ((TextView) firstRow.findViewById(R.id.tv_left)).getText().toString());
        assertEquals("灵隐寺", ((TextView) firstRow.findViewById(R.id.tv_right)).getText().toString());
        firstRow.findViewById(R.id.img_right).performClick();
        zsh_Dest_Scenic_DetailActivity_for_zsh sight = Screens.next(sights);
        // The open time fills in after the sight has loaded, so the wait is on it before any field
        // of the detail is compared.
        Screens.waitUntil(() -> !text(sight, R.id.text_open_time).isEmpty());
        assertEquals("灵隐寺", text(sight, R.id.tv_header_title));
        assertEquals("杭州", text(sight, R.id.text_info));
        assertEquals("07:00-18:00", text(sight, R.id.text_open_time));
        assertEquals("公交7路灵隐站", text(sight, R.id.text_traffice));

        // The travels button is clicked on the same index screen as before; the sights screen
        // started earlier plays no part here.
        index.findViewById(R.id.bt_travels).performClick();
        TravelNotesList_Activity notes = Screens.next(index);
        ListView noteList = notes.findViewById(R.id.lv_product_list);
        Screens.waitUntil(() -> noteList.getVisibility() == View.VISIBLE && noteList.getAdapter() != null
                && noteList.getAdapter().getCount() > 2);
        // Index 1 again skips the leading row, so this is the first note listed, the one the test
        // calls newest.
        View newest = noteList.getAdapter().getView(1, null, noteList);
        assertEquals("龙井问茶", ((TextView) newest.findViewById(R.id.titleTextView)).getText().toString());
        noteList.performItemClick(newest, 1, 1);
        TravelNotesDetail_zsh_Activity note = Screens.next(notes);
        // Settling lets the note's page load before the header and the web view are read.
        Screens.settle();
        assertEquals("游记", text(note, R.id.tv_header_title));
        // The note is shown as HTML passed to loadDataWithBaseURL, so the shadow's last loaded
        // data is the page text to search.
        String page = shadowOf((android.webkit.WebView) note.findViewById(R.id.pic_webview)).getLastLoadDataWithBaseURL().data;
        // The whole page is the failure message, so a missing phrase prints the HTML that was
        // shown.
        assertTrue(page, page.contains("龙井问茶") && page.contains("梅家坞的茶农带我们采茶、炒茶。"));
        // In the stub server's stored notes, the second note's BrowseCount must be 4 once its
        // detail has been opened.
        assertEquals(4, server.StubServer.get().data().getAsJsonArray("notes").get(1).getAsJsonObject().get("BrowseCount").getAsInt());
    }

    /**
     * Opens 杭州 from the guide's first domestic image and waits for the pager adapter; each call
     * starts a new index screen, so the star reflects the login state at that moment.
     */
    private static DestinationDetail_Index_Activity openHangzhou(Strategy_Destination_Activity guide) throws Exception {
        guide.findViewById(R.id.iv_domestic0).performClick();
        DestinationDetail_Index_Activity index = Screens.next(guide);
        Screens.waitUntil(() -> ((org.taptwo.android.widget.ViewFlow) index.findViewById(R.id.viewflow)).getAdapter() != null);
        return index;
    }

    @Test
    public void theStarKeepsADestinationAmongTheFavouritesOfASignedInUser() throws Exception {
        Strategy_Destination_Activity guide = openGuide();
        DestinationDetail_Index_Activity asGuest = openHangzhou(guide);
        // As a guest the star does not toggle; it starts the login screen, which is taken from the
        // started-activity queue without being opened.
        asGuest.findViewById(R.id.iv_collection).performClick();
        assertEquals(com.qualevan.activity.login.UserLoginActivity.class.getName(),
                shadowOf(asGuest).getNextStartedActivity().getComponent().getClassName());

        // Logs in through the main tab's Mine page, then reuses the guide opened as a guest; only
        // the new index screen opened after the login has to see it.
        MainTabActivity main = (MainTabActivity) Screens.start();
        Screens.logInFromMine(main);
        DestinationDetail_Index_Activity index = openHangzhou(guide);
        android.widget.ImageView star = index.findViewById(R.id.iv_collection);
        assertEquals(false, star.isSelected());
        star.performClick();
        // The star is polled until it turns selected rather than checked right after the click.
        Screens.waitUntil(star::isSelected);
        assertEquals("收藏成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonObject favorite = server.StubServer.get().data().getAsJsonArray("favorites").get(0).getAsJsonObject();
        // Joining the three stored fields with slashes lets one assertion check the user, the
        // place 201 and the type together.
        assertEquals("1/201/2", favorite.get("UID").getAsString() + "/" + favorite.get("PBASID").getAsString() + "/" + favorite.get("TypeID").getAsString());
        // A third index screen, opened afresh, must show the star selected from the start.
        assertTrue("shown as starred when opened again", openHangzhou(guide).findViewById(R.id.iv_collection).isSelected());
    }

    @Test
    public void theListGroupsPlacesByTheFirstLetterOfTheirPinyinAndFinds() throws Exception {
        Strategy_Destination_Activity guide = openGuide();
        guide.findViewById(R.id.rl_more_domestic).performClick();
        DestinationInfoList_Activity list = Screens.next(guide);
        Screens.waitUntil(() -> ((ListView) list.findViewById(R.id.country_lvcountry)).getAdapter() != null);
        // Letters follow each place's pinyin, so 黄山 joins 杭州 under H and carries no header of its
        // own.
        assertEquals("[[B] 北京, [C] 成都, [H] 杭州, 黄山, [L] 丽江, [N] 宁波, [S] 三亚]", rows(list).toString());

        // the side bar jumps to a letter's first place and shows the letter
        com.qualevan.view.SideBar bar = list.findViewById(R.id.sidebar);
        // The bar is split into 27 equal slots with A as slot 0, and adding 0.5 aims at the middle
        // of slot 11; with a height of 540 that is y = 11.5 × 20 = 230.
        float y = (11 + 0.5f) * bar.getHeight() / 27f; // "L" of A-Z and #
        // A bare ACTION_DOWN at x 5 selects the letter; no move or up event is sent.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, y, 0));
        // The letter dialog shows at once; the list's scroll is checked only after settling.
        assertEquals("L", text(list, R.id.dialog));
        Screens.settle();
        // After the jump the first visible row is the first place under L.
        assertEquals(rows(list).indexOf("[L] 丽江"), ((ListView) list.findViewById(R.id.country_lvcountry)).getFirstVisiblePosition());

        ((ClearEditText) list.findViewById(R.id.et_product_search)).setText("h");
        assertEquals("[[H] 杭州, 黄山]", rows(list).toString());
        ((ClearEditText) list.findViewById(R.id.et_product_search)).setText("宁");
        assertEquals("[[N] 宁波]", rows(list).toString());
    }

    @Test
    public void theForeignListGroupsCountriesCities() throws Exception {
        Strategy_Destination_Activity guide = openGuide();
        guide.findViewById(R.id.rl_more_foreign).performClick();
        DestinationInfoList_Activity list = Screens.next(guide);
        Screens.waitUntil(() -> ((ListView) list.findViewById(R.id.country_lvcountry)).getAdapter() != null);
        // The foreign list groups the same way: 东京 and 大阪 share D, and only the first shows the
        // letter.
        assertEquals("[[B] 巴黎, [D] 东京, 大阪, [M] 曼谷, [X] 新加坡]", rows(list).toString());
    }
}
