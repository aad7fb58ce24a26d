/*
 * Drives the main screen's second tab under Robolectric against the stub server. It checks three
 * things: the promotion list, what a tap on each row does depending on its state, and the
 * special-sale destination form. Most tests start with activityTab or activityTabLoggedIn and then
 * wait on the list or grid, because both fill only after the server answers. The row helper builds
 * each adapter row on its own and matches it by the exact text of one TextView. setUp clears the
 * static share record so that the share check sees only the current test's share.
 */
package com.qualevan.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.FeiyangGPSActivity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.activity.maintab.tab2.WebActivity;
import com.umeng.socialize.controller.UMSocialService;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

import me.lib.fine.FineFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activity tab's promotions and the special sale (优惠特卖). */
@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // The field is static, so it is reset before every test; otherwise a share left over from
        // an earlier test could satisfy the title check in the promotion test.
        UMSocialService.lastShared = null;
    }

    /**
     * Index 1 is the 活动 tab; the main activity is returned because every later view lookup goes
     * through it.
     */
    private static MainTabActivity activityTab() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.start();
        Screens.showTab(main, 1);
        return main;
    }

    /** The 活动 tab again after the seed user logged in on 我的. */
    private static MainTabActivity activityTabLoggedIn() throws Exception {
        MainTabActivity main = activityTab();
        Screens.logInFromMine(main);
        // The login runs on the 我的 tab, so the 活动 tab has to be shown again before the form is
        // opened.
        Screens.showTab(main, 1);
        return main;
    }

    /** The bound row (of the list's own adapter) whose text view {@code id} shows {@code text}, or null. */
    static View row(ListView list, int id, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // ListView's header/footer wrapper reports a negative view type for those rows, and
            // they are not built from the item layout.
            if (adapter.getItemViewType(i) < 0) {
                continue; // header or footer
            }
            // Passing null as convertView makes the adapter inflate and bind a fresh row each
            // time; the row is not attached to the list, so the returned view is a copy that only
            // its own listeners act on.
            View row = adapter.getView(i, null, list);
            TextView view = row.findViewById(id);
            // Rows of another layout may lack the id, hence the null check; the match is exact, so
            // a longer title that merely contains the text is not returned.
            if (view != null && text.equals(view.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static ListView promotions(Activity main) throws Exception {
        ListView list = main.findViewById(R.id.lv_product_list);
        // The list is filled some time after the tab is shown, so this polls until the known seed
        // promotion appears.
        Screens.waitUntil(() -> row(list, R.id.info1, "冬季海岛特惠") != null);
        return list;
    }

    @Test
    public void aLivePromotionOpensItsCampaignPageWithShare() throws Exception {
        MainTabActivity main = activityTab();
        ListView list = promotions(main);
        assertEquals("我的活动", ((TextView) main.findViewById(R.id.tv_header_title)).getText().toString());
        View row = row(list, R.id.info1, "冬季海岛特惠");
        assertEquals("三亚五天四晚 立减800", ((TextView) row.findViewById(R.id.info2)).getText().toString());
        // The stub data holds a hidden promotion; it must be filtered out before the rows are
        // bound.
        assertNull("a hidden promotion is not listed", row(list, R.id.info1, "内部测试活动"));

        // The tap goes to the row's clickPane child, because the row is unattached and only its
        // own listeners react.
        row.findViewById(R.id.clickPane).performClick();
        WebActivity web = Screens.next(main);
        assertEquals("活动详情", ((TextView) web.findViewById(R.id.tv_header_title)).getText().toString());
        String url = shadowOf(web.webView).getLastLoadedUrl();
        // startsWith leaves room for any further query parameters the page URL carries after the
        // ID.
        assertTrue(url, url.startsWith(server.StubServer.get().baseUrl() + "Web/Activity.aspx?ID=1"));
        // The page is fetched over real HTTP from the stub server, so this checks the rendered
        // campaign content and not just the URL.
        String page = fetch(url);
        assertTrue(page, page.contains("冬季海岛特惠") && page.contains("活动价 4180 元"));

        // On this page the iv_collection view serves as the share button.
        View share = web.findViewById(R.id.iv_collection);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals("冬季海岛特惠", UMSocialService.lastShared.title);
    }

    @Test
    public void otherRowsFollowTheirStatusAndType() throws Exception {
        MainTabActivity main = activityTab();
        ListView list = promotions(main);
        row(list, R.id.info1, "春节出境游早鸟价").findViewById(R.id.clickPane).performClick();
        assertEquals("亲，此活动即将上线，敬请期待！", ShadowToast.getTextOfLatestToast());
        row(list, R.id.info1, "国庆自驾活动").findViewById(R.id.clickPane).performClick();
        assertEquals("亲，此活动已结束，谢谢关注！", ShadowToast.getTextOfLatestToast());
        // Neither the upcoming nor the ended promotion may start a screen; each only shows a
        // toast.
        assertNull(shadowOf(main).getNextStartedActivity());

        // WapStatus 0, ActivityType 20: the router opens the GPS picks.
        row(list, R.id.info1, "飞扬GPS精选").findViewById(R.id.clickPane).performClick();
        // The queue was empty at the check above, so this intent is the one the GPS row started.
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(FeiyangGPSActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static FineFragmentActivity openWdtm(MainTabActivity main) throws Exception {
        TextView button = main.findViewById(R.id.bt_submit);
        assertEquals("优惠特卖", button.getText().toString());
        button.performClick();
        FineFragmentActivity wdtm = Screens.next(main);
        // The form counts as ready only once the grid has all four destination cells as children.
        Screens.waitUntil(() -> cells(wdtm).getChildCount() == 4);
        return wdtm;
    }

    private static GridView cells(Activity wdtm) {
        return wdtm.findViewById(R.id.gridview);
    }

    @Test
    public void aSignedInUsersEntryIsStoredWithAnOrderNumberAndShownAgain() throws Exception {
        MainTabActivity main = activityTabLoggedIn();
        FineFragmentActivity wdtm = openWdtm(main);
        assertEquals("选择想去的目的地", ((TextView) wdtm.findViewById(R.id.wdtm_title1)).getText().toString());
        assertEquals("我要参加", ((TextView) wdtm.findViewById(R.id.attendButton)).getText().toString());

        // Selecting all and then toggling cell 2 leaves cells 0, 1 and 3 chosen, which is the
        // pattern checked after the reopen.
        wdtm.findViewById(R.id.cb_wdtm_text).performClick(); // select all
        GridView grid = cells(wdtm);
        grid.performItemClick(grid.getChildAt(2), 2, 0); // …but 东京
        ((EditText) wdtm.findViewById(R.id.et_Demand)).setText("两大一小，春节出发");
        wdtm.findViewById(R.id.attendButton).performClick();
        // Requiring the OrderNumber view makes the wait hold out for the result dialog rather than
        // any dialog that happens to be showing.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.OrderNumber) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String number = ((TextView) dialog.findViewById(R.id.OrderNumber)).getText().toString().trim();
        // The expected pattern is TM, eight digits, then 0001.
        assertTrue(number, number.matches("TM\\d{8}0001"));
        assertEquals("报名成功，您的订单号为：", ((TextView) dialog.findViewById(R.id.label1)).getText().toString());

        // Opening the form a second time must restore the stored demand text and the chosen cells
        // from the server.
        FineFragmentActivity again = openWdtm(main);
        assertEquals("两大一小，春节出发", ((EditText) again.findViewById(R.id.et_Demand)).getText().toString());
        GridView shown = cells(again);
        boolean[] chosen = new boolean[4];
        for (int i = 0; i < 4; i++) {
            chosen[i] = shown.getChildAt(i).isActivated();
        }
        // A cell's activated state marks it as chosen; only the cell deselected above should be
        // off.
        assertEquals("[true, true, false, true]", java.util.Arrays.toString(chosen));
    }

    @Test
    public void aGuestIsAskedToLogInAndNothingIsStored() throws Exception {
        MainTabActivity main = activityTab();
        FineFragmentActivity wdtm = openWdtm(main);
        GridView grid = cells(wdtm);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        wdtm.findViewById(R.id.attendButton).performClick();
        // A guest's tap on 我要参加 must open the login screen instead of sending anything.
        Intent login = shadowOf(wdtm).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The entries list in the stub server's data confirms that nothing reached the server.
        assertEquals(0, server.StubServer.get().data().getAsJsonObject("wdtm").getAsJsonArray("entries").size());
    }

    @Test
    public void attendingWithoutADestinationIsRefused() throws Exception {
        MainTabActivity main = activityTabLoggedIn();
        FineFragmentActivity wdtm = openWdtm(main);
        wdtm.findViewById(R.id.attendButton).performClick();
        // With no cell chosen, the form refuses to submit and shows only this toast.
        assertEquals("至少选一个目的地", ShadowToast.getTextOfLatestToast());
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is decoded as GB2312; any other charset would garble the Chinese text
            // and break the contains check on the page.
            return new String(in.readAllBytes(), Charset.forName("GB2312"));
        }
    }
}
