/*
 * Starts guide screens directly with Robolectric, passing the extras they read, mostly a GaddrID
 * of 201 for 杭州, and checks what they load from the stub server. launch() names the activity on
 * the given Intent and runs it through setup; list() and text() wait for list rows and read them.
 * The hotel test also fetches the page its web view points at over HTTP, and the note test reads
 * back the stub's stored browse count.
 */
package com.qualevan.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.DestinationDetail_Delicacy_Activity;
import com.qualevan.activity.DestinationDetail_Hotel_Activity;
import com.qualevan.activity.DestinationDetail_Notes_Activity;
import com.qualevan.activity.DestinationDetail_Shopping_Activity;
import com.qualevan.activity.DestinationDetail_Summary_Activity;
import com.qualevan.activity.DestinationDetail_Traffic_Activity;
import com.qualevan.activity.TravelNotesDetail_Activity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The destination guide's screens started by Android with their extras: the guide pages that DestinationDetail_MainActivity
 * embeds (its LocalActivityManager cannot run under Robolectric), the hotel page and the text travel
 * note, which nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest extends AppTest {

    private static <T extends Activity> T launch(Class<T> screen, Intent extras) {
        // The class name is set on the caller's Intent, so one Intent such as hangzhou can launch
        // several pages in turn, each call overwriting the previous name.
        extras.setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        // setup() runs the activity up to resumed and visible, so its views exist and its first
        // requests have begun when it returns.
        return Robolectric.buildActivity(screen, extras).setup().get();
    }

    private static ListView list(Activity page, int id, int rows) throws Exception {
        ListView list = page.findViewById(id);
        // Waiting for the exact row count, not just a non-null adapter, means rows are read only
        // once the list is fully filled.
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        // The row is built afresh with a null convertView, so any row can be read whether or not
        // it is on screen.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theGuidePagesShowTheSummaryFoodTrafficShoppingAndNotices() throws Exception {
        Intent hangzhou = new Intent().putExtra("GaddrID", "201");
        DestinationDetail_Summary_Activity summary = launch(DestinationDetail_Summary_Activity.class, hangzhou);
        TextView intro = summary.findViewById(R.id.tv_summary);
        // The summary text is set after loading, so the wait is on its length before comparing.
        Screens.waitUntil(() -> intro.getText().length() > 0);
        assertEquals("杭州是浙江省省会，以西湖闻名，是中国七大古都之一。", intro.getText().toString());

        ListView foods = list(launch(DestinationDetail_Delicacy_Activity.class, hangzhou), R.id.lv_delicacy, 2);
        // In the food list, row 0 is the cuisine heading and row 1 a dish with its address.
        assertEquals("杭帮菜", text(foods, 0, R.id.tv_delicacy_title));
        assertEquals("西湖醋鱼", text(foods, 1, R.id.tv_delicacy_name));
        assertEquals("地址：孤山路30号", text(foods, 1, R.id.tv_delicacy_address));

        ListView traffic = list(launch(DestinationDetail_Traffic_Activity.class, hangzhou), R.id.lv_traffic, 2);
        assertEquals("飞机", text(traffic, 0, R.id.tv_traffic_name));
        assertEquals("地铁1号线可到西湖湖滨。", text(traffic, 1, R.id.tv_traffic_intro));

        // The notices page reuses the traffic list and row ids, here with a single row.
        ListView notices = list(launch(DestinationDetail_Notes_Activity.class, hangzhou), R.id.lv_traffic, 1);
        assertEquals("出行季节", text(notices, 0, R.id.tv_traffic_name));

        DestinationDetail_Shopping_Activity shopping = launch(DestinationDetail_Shopping_Activity.class, hangzhou);
        ListView shops = shopping.findViewById(R.id.lv_shopping);
        Screens.waitUntil(() -> shops.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < shops.getAdapter().getCount(); i++) {
            View row = shops.getAdapter().getView(i, null, shops);
            TextView group = row.findViewById(R.id.tv_shopping_title_name);
            // Group rows show their title view and become "[name]"; other rows contribute the
            // item's name, so both kinds appear in one list.
            rows.add(group.getVisibility() == View.VISIBLE ? "[" + group.getText() + "]"
                    : ((TextView) row.findViewById(R.id.tv_shopping_name)).getText().toString());
        }
        // Only the presence of two items is checked, not their order or groups; the rows are
        // printed on failure.
        assertTrue(rows.toString(), rows.contains("河坊街") && rows.contains("西湖龙井"));
    }

    @Test
    public void theHotelPageOfADestinationOpens() throws Exception {
        DestinationDetail_Hotel_Activity hotel = launch(DestinationDetail_Hotel_Activity.class, new Intent().putExtra("GaddrID", "201"));
        WebView web = hotel.findViewById(R.id.pic_webview);
        // The web view is polled until it has loaded some URL.
        Screens.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("酒店", ((TextView) hotel.findViewById(R.id.tv_header_title)).getText().toString());
        String url = shadowOf(web).getLastLoadedUrl();
        // The expected address is built from the stub server's base URL, so the check holds on
        // whatever port the stub uses.
        assertEquals(server.StubServer.get().baseUrl() + "Web/Hotel.aspx?GaddrID=201", url);
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read and decoded as GB2312, the charset the page is checked in;
            // another charset would garble the Chinese the next line looks for.
            String page = new String(in.readAllBytes(), Charset.forName("GB2312"));
            assertTrue(page, page.contains("杭州酒店") && page.contains("西湖国宾馆"));
        }
    }

    @Test
    public void aTravelNoteShowsItsTextAndCountsTheView() throws Exception {
        // The note's title, author, time and browse count all arrive as string extras, BrowseCount
        // being "12".
        Intent extras = new Intent().putExtra("ID", "601").putExtra("Title", "西湖边的三天两夜").putExtra("Author", "小鹿")
                .putExtra("CreateTime", "2026-10-03 18:20").putExtra("BrowseCount", "12");
        TravelNotesDetail_Activity note = launch(TravelNotesDetail_Activity.class, extras);
        TextView content = note.findViewById(R.id.tv_notes_content);
        Screens.waitUntil(() -> content.getText().length() > 0);
        assertEquals("西湖边的三天两夜", ((TextView) note.findViewById(R.id.tv_notes_title)).getText().toString());
        assertEquals("作者：小鹿", ((TextView) note.findViewById(R.id.tv_notes_author)).getText().toString());
        // The content is trimmed, so whitespace around the text does not affect the comparison.
        assertEquals("第一天骑行环湖，第二天登宝石山看日出。", content.getText().toString().trim());
        // The stored BrowseCount of the first note is 13, one more than the 12 passed in the
        // extras.
        assertEquals(13, server.StubServer.get().data().getAsJsonArray("notes").get(0).getAsJsonObject().get("BrowseCount").getAsInt());
    }
}
