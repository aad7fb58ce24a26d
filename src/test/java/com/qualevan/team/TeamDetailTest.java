/*
 * Robolectric tests that open a 周边 group tour's detail and check its fields, its browse record,
 * and the itinerary, cost, prompt and route pages it opens. They also page through reviews of the
 * tour and of a free-travel package, check the toast when the server no longer has a package, and
 * step through the route screen's chain of info dialogs. openDetail reuses GroupTourListTest's
 * list helpers and waits for the detail's title. The reset before each test empties the browse
 * history, so the records read afterwards come from this test alone. A test that needs a different
 * server reply edits the stub server's data in place.
 */
package com.qualevan.team;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.TravelDetail_Customer_Activity;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.activity.free.TravelInfoList_FreeTravel_Activity;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.team.TravelInfoList_Cluster_Activity;
import com.qualevan.activity.util.zsh_CostActivity;
import com.qualevan.activity.util.zsh_PromptActivity;
import com.qualevan.activity.util.zsh_StrokeActivity;
import com.qualevan.activity.util.zsh_lineActivity;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.free.FreeTravelTest;
import com.qualevan.net.db.BrowseRecordDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** A group tour's details and its pages; its reviews and a free-travel package's; a detail the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailTest extends AppTest {

    @Before
    public void reset() throws Exception {
        // Clearing the records first means history.get(0) below can only be the detail this test
        // opened.
        BrowseRecordDao.deleteAll2();
    }

    /** 首页 → 跟团游 → 周边游 → the row of this tour → its detail, loaded. */
    static TeamTrip_Detail_Activity openDetail(String title) throws Exception {
        TravelInfoList_Cluster_Activity list = GroupTourListTest.openList(2);
        // titles skips the list's leading non-Map row, so 1 is added to get the adapter position.
        int at = GroupTourListTest.titles(list).indexOf(title) + 1;
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        TeamTrip_Detail_Activity detail = Screens.next(list);
        // The wait ends when the detail shows the requested title, i.e. once its data has loaded.
        Screens.waitUntil(() -> title.equals(text(detail, R.id.text_title)));
        return detail;
    }

    @Test
    public void theDetailShowsTheTourAndOpensItsPages() throws Exception {
        TeamTrip_Detail_Activity detail = openDetail("杭州西湖乌镇3日游");
        assertEquals("1280", text(detail, R.id.text_price));
        assertEquals("50", text(detail, R.id.text_privilegeprice));
        assertEquals("3天2晚", text(detail, R.id.text_night_and_day));
        assertEquals("上海", text(detail, R.id.text_depart_content));
        assertEquals("汽车往/汽车返", text(detail, R.id.text_traffic));
        assertEquals("01-10,01-17,01-24", text(detail, R.id.text_go_date_content));
        assertEquals("12", text(detail, R.id.text_count));
        assertEquals("96%", text(detail, R.id.text_scores));
        assertEquals("已有401人浏览", text(detail, R.id.text_already_browse));
        assertEquals("已有120人出游", text(detail, R.id.text_already_visit));
        ViewGroup days = (ViewGroup) detail.findViewById(R.id.rl_simple_stroke_content);
        // There is one child per day of the three-day tour; each reads 第n天 followed by two spaces
        // and that day's text.
        assertEquals(3, days.getChildCount());
        assertTrue(((TextView) days.getChildAt(1)).getText().toString().startsWith("第2天  "));

        // Opening the detail recorded it in the browse history.
        List<BrowseRecord> history = BrowseRecordDao.findAll2();
        // productID is stored as the string 101, the ID of 杭州西湖乌镇3日游.
        assertEquals("101", history.get(0).productID);
        assertEquals("杭州西湖乌镇3日游", history.get(0).title);

        // Clicking the day summary opens the itinerary screen, hence the wait until its adapter
        // holds three rows.
        days.performClick();
        zsh_StrokeActivity stroke = Screens.next(detail);
        ListView dayList = (ListView) stroke.findViewById(R.id.list_stroke);
        Screens.waitUntil(() -> dayList.getAdapter() != null && dayList.getAdapter().getCount() == 3);
        View first = dayList.getAdapter().getView(0, null, dayList);
        assertEquals("第1天", ((TextView) first.findViewById(R.id.text_day)).getText().toString());
        assertEquals("集合地:　上海人民广场", ((TextView) first.findViewById(R.id.text_meet_address)).getText().toString());
        assertEquals("杭州西湖大酒店", ((TextView) first.findViewById(R.id.text_title_hotel)).getText().toString());
        assertEquals("上海―杭州", ((TextView) first.findViewById(R.id.text_companyandnumber)).getText().toString());
        assertEquals("西湖", ((TextView) first.findViewById(R.id.text_title_scenic)).getText().toString());
        assertEquals("早餐: 自理　中餐: 团队午餐　晚餐: 特色晚餐",
                ((TextView) first.findViewById(R.id.text_dining)).getText().toString());

        detail.findViewById(R.id.rl_cost_explanation).performClick();
        zsh_CostActivity cost = Screens.next(detail);
        Screens.waitUntil(() -> text(cost, R.id.text_content).startsWith("费用包含"));

        detail.findViewById(R.id.rl_prompt).performClick();
        zsh_PromptActivity prompt = Screens.next(detail);
        Screens.waitUntil(() -> "全程空调旅游巴士，一人一座。".equals(text(prompt, R.id.text_content)));
        prompt.findViewById(R.id.rl_about_stay).performClick();
        // The stay tab changes the same text_content view on the prompt screen, so it is read at
        // once without a wait.
        assertEquals("入住当地四星标准酒店双人间。", text(prompt, R.id.text_content));

        detail.findViewById(R.id.rl_line).performClick();
        zsh_lineActivity line = Screens.next(detail);
        Screens.waitUntil(() -> text(line, R.id.text_content).startsWith("线路特色"));

        // 电话预订 asks first, then dials the hotline.
        detail.findViewById(R.id.bt_book_tel).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // button2 goes on to the call. Either a direct call or a dialer intent is accepted, as
        // long as it carries the hotline number.
        ask.findViewById(R.id.button2).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertTrue(Intent.ACTION_CALL.equals(call.getAction()) || Intent.ACTION_DIAL.equals(call.getAction()));
        assertEquals("tel:4000-000-000", call.getDataString());
    }

    @Test
    public void theReviewsPageThroughWithTheirAverageScores() throws Exception {
        TeamTrip_Detail_Activity detail = openDetail("杭州西湖乌镇3日游");
        detail.findViewById(R.id.rl_comments).performClick();
        TravelDetail_Customer_Activity reviews = Screens.next(detail);
        ListView list = (ListView) reviews.findViewById(R.id.lv_product_list);
        Screens.waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("用户点评", text(reviews, R.id.tv_header_title));
        // The header counts all twelve reviews while the first page lists ten; the footer's first
        // child below loads the other two.
        assertEquals("共（12）条点评", text(reviews, R.id.tv_totul_customer));
        // The averages of the twelve reviews: total 87 → 4.35 of 5.
        assertEquals("4.35分", text(reviews, R.id.tv_total_num));
        // An average of 4.35 is shown as four full stars.
        assertEquals("★★★★", text(reviews, R.id.tv_total_star));
        assertEquals(10, rows(list));
        // The review at adapter position 2 is checked field by field, including that its rebate
        // label stays hidden.
        View newest = list.getAdapter().getView(2, null, list);
        assertEquals("朱琳", ((TextView) newest.findViewById(R.id.userTextView)).getText().toString());
        assertEquals("2026-12-12", ((TextView) newest.findViewById(R.id.dateTextView)).getText().toString());
        assertEquals("★★★☆", ((TextView) newest.findViewById(R.id.staisfaction_num)).getText().toString());
        assertEquals(View.GONE, newest.findViewById(R.id.tv_rebate).getVisibility());

        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        Screens.waitUntil(() -> rows(list) == 12);

        // A free-travel detail shows its reviews in its fourth tab.
        TravelInfoList_FreeTravel_Activity free = FreeTravelTest.openList();
        // The item at position 2 opens a free-travel detail; typeListView appearing marks that
        // detail as loaded.
        free.listView.performItemClick(null, 2, 2);
        TravelDetail_Free_zsh_Activity xiamen = Screens.next(free);
        Screens.waitUntil(() -> xiamen.findViewById(R.id.typeListView) != null);
        xiamen.findViewById(R.id.header_notice).performClick();
        // Screens.texts collects the strings shown in the tab area. These must include two
        // reviewers' names, a date, a score and a review text.
        Screens.waitUntil(() -> Screens.texts(xiamen.findViewById(R.id.framelayout_viewpage_tab))
                .containsAll(List.of("孙磊", "2026-11-20", "85%", "酒店离轮渡码头近，行程宽松。", "周敏")));
    }

    @Test
    public void aDetailTheServerRefusesShowsItsCause() throws Exception {
        TravelInfoList_FreeTravel_Activity free = FreeTravelTest.openList();
        // The package is withdrawn after the list showed it.
        StubServer.get().data().getAsJsonObject("freeDetails").remove("1201");
        free.listView.performItemClick(null, 1, 1);
        // The started detail screen is taken from the queue but not read; only the toast is
        // checked.
        Screens.next(free);
        Screens.waitUntil(() -> "该产品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theRoutePageShowsItsTourAndWalksThroughItsInfoDialogs() throws Exception {
        // Router id 1003 opens this screen with the product's ID; nothing on the start's paths
        // carries that id, so Android starts it here.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.qualevan.activity.ALineInfo_Detail_Activity.class).putExtra("ID", "103");
        // setup takes the activity through create, start and resume, so its data load and dialogs
        // begin here.
        com.qualevan.activity.ALineInfo_Detail_Activity route =
                org.robolectric.Robolectric.buildActivity(com.qualevan.activity.ALineInfo_Detail_Activity.class, open).setup().get();
        Screens.waitUntil(() -> "云南昆明大理丽江6日游".equals(text(route, R.id.text_title)));
        assertEquals("线路选秀", text(route, R.id.tv_header_title));
        assertEquals("3680", text(route, R.id.text_price));
        // The tags show the product code with a T prefix and the discount.
        assertEquals("编号：T103", text(route, R.id.info_flow_tag1));
        assertEquals("立减100元", text(route, R.id.info_flow_tag2));

        // The info dialogs come one after another: first 独家爆料 with the route's comparison.
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("洱海骑行 玉龙雪山", ((TextView) first.findViewById(R.id.subtitle)).getText().toString());
        ListView points = (ListView) first.findViewById(R.id.listView1);
        assertEquals("住宿", ((TextView) points.getAdapter().getView(0, null, points).findViewById(R.id.info1)).getText().toString());
        // Each dialog's button2 closes it and opens the next, so getLatestDialog returns a new
        // dialog that is showing.
        first.findViewById(R.id.button2).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        assertTrue(((TextView) second.findViewById(R.id.text_info)).getText().toString().contains("洱海骑行"));
        // Then 飞友口碑: the route's newest reviews inline; its head opens all of them.
        second.findViewById(R.id.button2).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        ListView inline = (ListView) third.findViewById(R.id.listView1);
        int reviews = 0;
        // Only Comment items are counted, so other rows of the inline list are left out.
        for (int i = 0; i < inline.getAdapter().getCount(); i++) {
            if (inline.getAdapter().getItem(i) instanceof com.qualevan.bean.lineinfo.Comment) {
                reviews++;
            }
        }
        assertEquals(3, reviews);
        View newest = inline.getAdapter().getView(1, null, inline);
        assertEquals("第3条点评：行程安排合理，导游热情。", ((TextView) newest.findViewById(R.id.contentTextView)).getText().toString());
    }

    /** The review rows (the list's items that are maps). */
    private static int rows(ListView list) {
        // Counts the adapter's Map items only, so the footer and any other non-Map row are left
        // out; a list with none gives 0.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof java.util.Map) {
                n++;
            }
        }
        return n;
    }
}
