/*
 * Tests the news tab against the stub server's news list: categories, row contents, opening and
 * sharing an article, paging, and pull-to-refresh. reset sets the server version to the app's own
 * and clears the static share record before each test. newsTab shows the third tab, waits for the
 * pager's first page fragment and returns its list. rows unwraps the header adapter, so positions
 * count only articles. addNews appends articles to the server data for later requests to return.
 */
package com.qualevan.news;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.news.NewsDetailActivity;
import com.qualevan.ui.common.ThemeColors;
import com.qualevan.view.xlist.XListView;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The news tab lists the server's news by category; a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTest {

    @Before
    public void reset() throws Exception {
        // Version 1.0 matches the app, so start-up raises no update dialog over the tabs.
        StubServer.get().data().getAsJsonObject("version").addProperty("App_Version", "1.0");
        // lastShared is static and outlives a test; clearing it means the share assertion sees
        // only this test's share.
        UMSocialService.lastShared = null;
    }

    /** Opens tab 资讯 and waits for its categories; answers the news list of the first page. */
    private static XListView newsTab(Activity main) throws Exception {
        Screens.showTab(main, 2);
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("资讯");
        // The tag follows the pager's switcher naming, with the pager id and position 0.
        Screens.waitUntil(() -> tab.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":0") != null);
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        Screens.settle();
        return (XListView) page.getView().findViewById(R.id.lv_product_list);
    }

    private static ListAdapter rows(XListView list) {
        // The list wraps its adapter with header and footer views; the wrapped adapter's position
        // 0 is the first article.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Each added article falls under server type 1 and news type 1, the category on the first
     * page, with no views and its title as content.
     */
    private static void addNews(String id, String title, String time) {
        JsonObject news = new JsonObject();
        news.addProperty("ID", id);
        news.addProperty("ServerType", "1");
        news.addProperty("NewsType", "1");
        news.addProperty("Title", title);
        news.addProperty("Author", "编辑部");
        news.addProperty("CreateTime", time);
        news.addProperty("BrowseCount", 0);
        news.addProperty("Content", "<p>" + title + "</p>");
        StubServer.get().list("news").add(news);
    }

    @Test
    public void theNewsTabListsEachCategoryAndARowOpensTheArticleToShare() throws Exception {
        Activity main = Screens.start();
        XListView list = newsTab(main);
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.radioGroup);
        assertEquals(3, tabs.getChildCount());
        String[] types = {"旅游资讯", "目的地攻略", "公司动态"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The first category holds two seeded articles, newest first.
        assertEquals(2, rows(list).getCount());
        View newest = rows(list).getView(0, null, list);
        assertEquals("冬季赏雪好去处", text(newest, R.id.tv_title));
        assertEquals("2026-12-12", text(newest, R.id.info1));
        assertEquals("86次浏览", text(newest, R.id.info2));
        assertEquals("春节出境游预订开启", text(rows(list).getView(1, null, list), R.id.tv_title));

        // The click position is offset by the header count, since the list's own positions include
        // its headers.
        list.performItemClick(newest, list.getHeaderViewsCount(), 0);
        // peek leaves the intent queued for the detail screen opened next.
        Intent open = shadowOf(main).peekNextStartedActivity();
        assertEquals("502", open.getStringExtra("NewsID"));
        assertEquals("1", open.getStringExtra("ServerType"));
        // Marked as read.
        assertEquals(ThemeColors.getInstance().fontColorSecondary,
                ((TextView) rows(list).getView(0, null, list).findViewById(R.id.tv_title)).getCurrentTextColor());

        NewsDetailActivity detail = Screens.next(main);
        Screens.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.new_title).length() > 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("冬季赏雪好去处", text(screen, R.id.new_title));
        assertEquals("小飞", text(screen, R.id.info1));
        assertEquals("2026-12-12", text(screen, R.id.info2));
        // The article body goes to the WebView as data; the check looks for the content just
        // before the closing tags.
        String page = shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadData().data;
        assertTrue(page, page.contains("<p>哈尔滨、长白山、雪乡，冬季赏雪推荐。</p></body></html>"));
        View share = screen.findViewById(R.id.iv_collection);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The share is recorded on the static lastShared, whose target URL carries the article id
        // and server type.
        share.performClick();
        assertEquals("冬季赏雪好去处", UMSocialService.lastShared.title);
        assertEquals("http://m.travel.example/NewsShow.aspx?NewsID=502&ServerType=1",
                UMSocialService.lastShared.targetUrl);
    }

    @Test
    public void aCategoryPagesByThirtyTwoAndTheFooterLoadsTheNextPage() throws Exception {
        // Forty extra articles, dates cycled over days 1 to 28, make 42 in the category: a first
        // page of 32, then 10 more.
        for (int i = 1; i <= 40; i++) {
            addNews(String.valueOf(900 + i), "旧闻" + i, String.format("2026-10-%02d", i % 28 + 1));
        }
        XListView list = newsTab(Screens.start());
        assertEquals(32, rows(list).getCount());
        ListAdapter all = list.getAdapter();
        // The footer is the full adapter's last position; its first child is the load-more text.
        TextView footer = (TextView) ((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        Screens.waitUntil(() -> rows(list).getCount() == 42);
        // The footer hides once all 42 articles are loaded.
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void pullingDownReloadsTheCategoryWithTheServersNewArticlesAndCounts() throws Exception {
        Activity main = Screens.start();
        XListView list = newsTab(main);
        // Opening the first article raises its view count from 86 to 87, which the refreshed list
        // shows later.
        list.performItemClick(rows(list).getView(0, null, list), list.getHeaderViewsCount(), 0);
        NewsDetailActivity detail = Screens.next(main);
        Screens.waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.new_title).length() > 0);
        // An article added after the list loaded appears only after a refresh.
        addNews("503", "元旦特惠线路上线", "2026-12-15");

        // A down, a 390-pixel drag downward and an up at the list's top form the pull gesture that
        // starts the refresh.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // Three rows after refresh: the new article first, then the two seeded ones.
        Screens.waitUntil(() -> rows(list).getCount() == 3);
        assertEquals("元旦特惠线路上线", text(rows(list).getView(0, null, list), R.id.tv_title));
        // The article read above was counted.
        assertEquals("87次浏览", text(rows(list).getView(1, null, list), R.id.info2));
    }
}
