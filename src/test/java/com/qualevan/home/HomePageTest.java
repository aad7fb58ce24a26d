/*
 * Checks the home screen for the default site: its search texts, eight-item menu, banner carousel
 * and trip sections, and the screens these open. trips gives the trip-row container, which
 * DepartureSiteTest also uses. homeWithTrips starts the app and waits for a given number of rows.
 * opened reads the next started intent as "ClassName extra" so a single assertEquals checks both
 * target and argument. Banner and section data come from the stub server, and one test adds a
 * banner of a type the app does not handle, to reach the upgrade prompt.
 */
package com.qualevan.home;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.team.TeamTrip_list_Activity;
import com.qualevan.activity.util.AdvertiseMentActivity;
import com.qualevan.view.xlist.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.taptwo.android.widget.ViewFlow;

import java.util.stream.IntStream;

import server.StubServer;

/** The home page shows the site's banners, menu, search bar and trip sections, and opens them. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTest {

    @Before
    public void reset() throws Exception {
        // No version prompt over the home page.
        StubServer.get().data().getAsJsonObject("version").addProperty("App_Version", "1.0");
    }

    static ViewGroup trips(Activity main) {
        // Each child of item_container is one trip row; rows of one section share a heading shown
        // only on the first.
        return (ViewGroup) main.findViewById(R.id.item_container);
    }

    private static Activity homeWithTrips(int rows) throws Exception {
        Activity main = Screens.start();
        // The rows arrive after the server answers, so the count is the readiness signal.
        Screens.waitUntil(() -> trips(main).getChildCount() == rows);
        return main;
    }

    private static String opened(Activity from, String extra) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The greedy regex strips everything up to the last dot, e.g.
        // ".activity.team.TeamTrip_Detail_Activity" with ID 102 gives "TeamTrip_Detail_Activity
        // 102".
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "") + " " + intent.getStringExtra(extra);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomePageShowsTheSitesTripsAndOpensATripAndASectionsList() throws Exception {
        Activity main = homeWithTrips(4);
        assertEquals("搜索目的地、线路", text(main, R.id.search_info1));
        assertEquals("上海出发 热门：杭州 三亚", text(main, R.id.search_info2));
        GridView menu = (GridView) main.findViewById(R.id.gridview_menu);
        assertEquals(8, menu.getAdapter().getCount());
        // The eight menu icons decode (native graphics), each in its own colour.
        assertEquals(8, IntStream.range(0, 8).map(i -> ((BitmapDrawable) ((ImageView) menu.getChildAt(i)
                .findViewById(R.id.img)).getDrawable()).getBitmap().getPixel(24, 24)).distinct().count());
        assertEquals(2, ((ViewFlow) main.findViewById(R.id.viewflow)).getViewsCount());

        ViewGroup rows = trips(main);
        String[] titles = {"杭州西湖乌镇3日游", "苏州园林1日游", "泰国曼谷芭提雅6日游", "日本东京大阪8日游"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(rows.getChildAt(i), R.id.info2));
        }
        View first = rows.getChildAt(0);
        assertEquals("上海出发 | 3天2晚", text(first, R.id.info1));
        assertEquals("1280", text(first, R.id.info4));
        assertEquals("周边精选", text(first, R.id.h_text1));
        // The second row belongs to the same section as the first, so its heading is hidden.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.head).getVisibility());

        rows.getChildAt(1).findViewById(R.id.main_item).performClick();
        assertEquals(TeamTrip_Detail_Activity.class.getSimpleName() + " 102", opened(main, "ID"));

        first.findViewById(R.id.h_more).performClick();
        // peek leaves the intent queued, so Screens.next can still start the list from it.
        Intent listIntent = shadowOf(main).peekNextStartedActivity();
        assertEquals("11", listIntent.getStringExtra("TypeID"));
        TeamTrip_list_Activity list = Screens.next(main);
        XListView listView = (XListView) list.findViewById(R.id.lv_product_list);
        // The XListView wraps its adapter with header and footer rows, and unwrapping gives a
        // count of trips only.
        ListAdapter trips = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
        Screens.waitUntil(() -> trips.getCount() == 3);
        assertEquals("周边精选", text(list, R.id.tv_header_title));
        View third = trips.getView(2, null, listView);
        assertEquals("千岛湖自驾2日游", text(third, R.id.titleTextView));
        assertEquals("2天1晚", text(third, R.id.travelDayTextView));
        // The expected count is read from the stub product 1301, so the test follows the seeded
        // figure.
        assertEquals(server.Products.find("1301").get("TotalCount").getAsInt() + "人出游",
                text(third, R.id.travelPeopleCountTextView));
        third.performClick();
        assertEquals(TravelDetail_SelfDActivity_zsh.class.getSimpleName() + " 1301", opened(list, "ID"));
    }

    @Test
    public void aSectionOffersItsListOnlyWhenItHasMoreTripsThanTheHomePageShows() throws Exception {
        ViewGroup rows = trips(homeWithTrips(4));
        // 周边精选 has 3 trips (2 shown), 出境热卖 has 2.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.h_more).getVisibility());
        assertEquals("出境热卖", text(rows.getChildAt(2), R.id.h_text1));
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.h_more).getVisibility());
    }

    @Test
    public void eachBannerOpensTheScreenItsTypePicks() throws Exception {
        // PBAS1ID 77 is a banner type none of the other banners use.
        JsonObject unknown = JsonParser.parseString("{\"ID\":\"9\",\"PBAS1ID\":77,\"Title\":\"新玩法\","
                + "\"Pic\":\"{base}images/green.png\"}").getAsJsonObject();
        // Added to site 1's Head array before start, it becomes the third banner.
        StubServer.get().data().getAsJsonObject("home").getAsJsonObject("1").getAsJsonArray("Head").add(unknown);
        Activity main = homeWithTrips(4);
        ViewFlow banners = (ViewFlow) main.findViewById(R.id.viewflow);
        assertEquals(3, banners.getViewsCount());

        banners.setSelection(0);
        banners.getSelectedView().performClick();
        assertEquals(TeamTrip_Detail_Activity.class.getSimpleName() + " 101", opened(main, "ID"));

        banners.setSelection(1);
        banners.getSelectedView().performClick();
        AdvertiseMentActivity ad = Screens.next(main);
        // The advert screen receives the banner's ID as a string extra.
        assertEquals("1", ad.getIntent().getStringExtra("ID"));
        // The title is filled after the advert's details load, so the test waits for it to be
        // non-empty.
        Screens.waitUntil(() -> text(ad, R.id.tv_header_title).length() > 0);
        assertEquals("冬季特惠 满2000减200", text(ad, R.id.tv_header_title));
        // Its picture, from the server's address.
        Screens.waitUntil(() -> ((ImageView) ad.findViewById(R.id.image_cover)).getDrawable() != null);

        // A type this build does not know asks for the upgrade.
        banners.setSelection(2);
        banners.getSelectedView().performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // text takes a root and an id, so the dialog's content is reached through the root view of
        // its own text_info view.
        assertEquals("当前不是最新版本，会影响某些功能的使用，请升级到最新版本以便访问更多活动讯息!",
                text(prompt.findViewById(R.id.text_info).getRootView(), R.id.text_info));
    }
}
