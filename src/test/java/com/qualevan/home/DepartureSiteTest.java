/*
 * Checks the departure-site menu on the home screen. It covers choosing a site, which replaces the
 * home trips and stores the choice in the "site" preferences under "position". It also covers the
 * app's bundled site list staying in place when the server sends none, and a stored position being
 * used on the next start. Each test seeds the stub server or the preferences before Screens.start
 * and then waits on view counts, because the content arrives asynchronously.
 */
package com.qualevan.home;

import static com.qualevan.Screens.text;
import static com.qualevan.home.HomePageTest.trips;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The left menu lists the sites; choosing one keeps it and shows its home page. */
@RunWith(RobolectricTestRunner.class)
public class DepartureSiteTest extends AppTest {

    @Before
    public void reset() throws Exception {
        // An app version of 1.0 in the stub data keeps the upgrade prompt from covering the home
        // screen in every test.
        StubServer.get().data().getAsJsonObject("version").addProperty("App_Version", "1.0");
    }

    private static ViewGroup sites(Activity main) {
        return (ViewGroup) main.findViewById(R.id.lv_site);
    }

    private static int savedPosition() {
        // -1 means no site has been stored yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences("site", Context.MODE_PRIVATE)
                .getInt("position", -1);
    }

    @Test
    public void choosingASiteInTheMenuKeepsItAndShowsItsTrips() throws Exception {
        Activity main = Screens.start();
        // Three sites and four trip rows mean both the site list and the home page for 上海 have
        // arrived.
        Screens.waitUntil(() -> sites(main).getChildCount() == 3 && trips(main).getChildCount() == 4);
        assertEquals("上海", text(main, R.id.sites_title));
        // The menu starts hidden until sites_btn is pressed.
        assertFalse(sites(main).isShown());

        main.findViewById(R.id.sites_btn).performClick();
        Screens.settle();
        assertTrue(sites(main).isShown());
        String[] names = {"上海", "北京", "杭州"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(sites(main).getChildAt(i), R.id.siteTextView));
        }

        sites(main).getChildAt(1).performClick();
        // 北京 has two trip rows, so the count drop shows that its home page replaced 上海's.
        Screens.waitUntil(() -> trips(main).getChildCount() == 2);
        assertFalse(sites(main).isShown());
        assertEquals("北京", text(main, R.id.sites_title));
        // The choice is stored as the list position 1, not as the site name.
        assertEquals(1, savedPosition());
        assertEquals("北京出发 热门：故宫 长城", text(main, R.id.search_info2));
        View first = trips(main).getChildAt(0);
        assertEquals("北京出发 经典线路", text(first, R.id.h_text1));
        assertEquals("北京故宫长城5日游", text(first, R.id.info2));
        assertEquals("云南昆明大理丽江6日游", text(trips(main).getChildAt(1), R.id.info2));
    }

    @Test
    public void theMenuShowsTheBundledSitesUntilTheServerAnswersWithItsOwn() throws Exception {
        // A server with no sites: the app's own SiteList.json stays in the menu.
        StubServer.get().data().add("sites", new com.google.gson.JsonArray());
        Activity main = Screens.start();
        Screens.settle();
        // The empty server list leaves the two bundled sites rather than clearing the menu.
        assertEquals(2, sites(main).getChildCount());
        assertEquals("上海", text(sites(main).getChildAt(0), R.id.siteTextView));
        assertEquals("北京", text(sites(main).getChildAt(1), R.id.siteTextView));
        assertEquals("上海", text(main, R.id.sites_title));
    }

    @Test
    public void theChosenSiteIsKeptAfterARestart() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("site", Context.MODE_PRIVATE).edit()
                .putInt("position", 1).commit();
        Activity main = Screens.start();
        // Two rows is 北京's home page, proving the stored position was applied without opening the
        // menu.
        Screens.waitUntil(() -> trips(main).getChildCount() == 2);
        assertEquals("北京", text(main, R.id.sites_title));
        assertEquals("北京故宫长城5日游", text(trips(main).getChildAt(0), R.id.info2));
    }
}
