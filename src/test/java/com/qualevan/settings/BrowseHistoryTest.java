/*
 * Robolectric tests of the browse-history screen under the 我的 tab. Each test seeds records through
 * BrowseRecordDao.save2 via the save helper, then opens the screen either with Mine.open or by
 * tapping the tab of a main screen it keeps. Rows are read by asking the ListView's adapter to
 * render each position, after Screens.settle. The store is emptied before every test so that the
 * expected counts start from nothing.
 */
package com.qualevan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.visa.VisaDetailActivity;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.net.db.BrowseRecordDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的 → 浏览历史: the details the user opened (saved by the detail screens through
 * BrowseRecordDao.save2), newest first and grouped by day; a row reopens its detail; 清空 empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Records persist across tests in the same store, so counts such as 3 and 100 only hold if
        // every test starts empty.
        BrowseRecordDao.deleteAll2();
    }

    @Test
    public void theHistoryListsTheOpenedDetailsNewestFirstReopensOneAndClears() throws Exception {
        Date now = new Date();
        // daysAgo keeps the time of day, so the yesterday row's expected HH:mm is the same clock
        // time as now. Ten days back falls in the 更早 group, which shows a full date instead of a
        // time.
        Date yesterday = daysAgo(now, 1);
        Date earlier = daysAgo(now, 10);
        // The records are saved oldest, newest, middle, yet shown newest, middle, oldest. That
        // order is neither insertion order nor its reverse, so the list must be sorted by record
        // time.
        save("203", 2, "日本单次旅游签证", "签证详情", earlier);
        save("101", 1, "杭州西湖乌镇3日游", "线路详情", now);
        save("102", 1, "苏州园林1日游", "线路详情", yesterday);

        Activity host = Mine.open("浏览历史");
        View page = Mine.fragment(host).getView();
        assertEquals("浏览历史", Screens.text(page, R.id.tv_header_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_submit).getVisibility());
        List<View> rows = rows(page);
        assertEquals(3, rows.size());
        // A type 1 record shows the flag 跟团游 even though its saved head title is 线路详情. A type 2
        // record shows 签证详情. Rows in 今天 and 昨天 show HH:mm, while 更早 rows show the date.
        assertRow(rows.get(0), "今天", "跟团游", "杭州西湖乌镇3日游", new SimpleDateFormat("HH:mm").format(now));
        assertRow(rows.get(1), "昨天", "跟团游", "苏州园林1日游", new SimpleDateFormat("HH:mm").format(yesterday));
        assertRow(rows.get(2), "更早", "签证详情", "日本单次旅游签证",
                new SimpleDateFormat("yyyy年MM月dd日").format(earlier));

        // The record type picks the detail screen: type 2 opens the visa detail and type 1 opens
        // the tour detail. In both cases the product id travels as the "ID" extra.
        rows.get(2).performClick();
        Intent reopened = shadowOf(host).getNextStartedActivity();
        assertEquals(VisaDetailActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("203", reopened.getStringExtra("ID"));
        rows.get(0).performClick();
        reopened = shadowOf(host).getNextStartedActivity();
        assertEquals(TeamTrip_Detail_Activity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("101", reopened.getStringExtra("ID"));

        // bt_submit is the clear button. In its confirm dialog, button2 confirms.
        page.findViewById(R.id.bt_submit).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否要清空浏览历史记录？", Screens.text(dialog, R.id.text_info));
        dialog.findViewById(R.id.button2).performClick();
        assertEquals("您的浏览历史记录已经清空了。", ShadowToast.getTextOfLatestToast());
        // Once cleared, the page shows the empty message and hides both the clear button and the
        // list, and the store holds no records.
        assertEquals("您的浏览记录为空", Screens.text(page, R.id.load_info));
        assertEquals(View.GONE, page.findViewById(R.id.bt_submit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.product_listview_layout).getVisibility());
        assertEquals(0, BrowseRecordDao.findAll2().size());
    }

    @Test
    public void reopeningADetailMovesItsOneRecordToTheTopAndTheListKeepsTheNewestHundred() throws Exception {
        // This saves ids 1000 to 1104, each (200 - i) minutes old. That makes 1104 the newest at
        // 96 minutes and 1000 the oldest at 200 minutes.
        for (int i = 0; i < 105; i++) {
            save(String.valueOf(1000 + i), 1, "线路" + i, "线路详情", new Date(System.currentTimeMillis() - (200 - i) * 60000L));
        }
        // Saving 1003 again with the current time must replace its record rather than add a second
        // one.
        save("1003", 1, "线路3", "线路详情", new Date());

        ListView list = (ListView) Mine.fragment(Mine.open("浏览历史")).getView().findViewById(R.id.listView);
        // After the replace there are 105 distinct records. The newest 100 are 1003, then 1104
        // down to 1006 (99 ids), so 1005, 1004, 1002, 1001 and 1000 drop out.
        assertEquals(100, list.getAdapter().getCount());
        assertEquals("1003", ((BrowseRecord) list.getAdapter().getItem(0)).productID);
        assertEquals("1104", ((BrowseRecord) list.getAdapter().getItem(1)).productID);
        assertEquals("1006", ((BrowseRecord) list.getAdapter().getItem(99)).productID);
        // The top row renders the replaced record's title, which confirms the moved record is the
        // one shown.
        assertEquals("线路3", Screens.text(list.getAdapter().getView(0, null, list), R.id.tv_title));
    }

    @Test
    public void cancellingTheClearKeepsTheHistoryAndAnEmptyHistoryOffersNoClear() throws Exception {
        save("101", 1, "杭州西湖乌镇3日游", "线路详情", new Date());
        // The main screen is kept so the same tab can be tapped again later in this test.
        MainTabActivity main = Screens.openMine();
        Mine.tap(Mine.tab(main), "浏览历史");
        View page = Mine.fragment(Screens.next(main)).getView();
        page.findViewById(R.id.bt_submit).performClick();
        // button1 cancels, which leaves both the store and the rendered rows untouched.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.button1).performClick();
        assertEquals(1, BrowseRecordDao.findAll2().size());
        assertEquals(1, rows(page).size());

        // The store is emptied behind the screen's back, so reopening must read the empty state
        // from the store.
        BrowseRecordDao.deleteAll2();
        Mine.tap(Mine.tab(main), "浏览历史");
        page = Mine.fragment(Screens.next(main)).getView();
        assertEquals("您的浏览记录为空", Screens.text(page, R.id.load_info));
        assertEquals(View.GONE, page.findViewById(R.id.bt_submit).getVisibility());
        // With no records the list gets no adapter at all, not just an empty one.
        assertNull(((ListView) page.findViewById(R.id.listView)).getAdapter());
    }

    /** What a detail screen saves when it is opened. */
    private static void save(String id, int type, String title, String headTitle, Date time) {
        // Price and picture are fixed, and the picture URL sits under the stub server's base URL.
        // PBAS1ID is the type that selects the flag and the detail screen.
        BrowseRecord record = new BrowseRecord();
        record.productID = id;
        record.PBAS1ID = type;
        record.title = title;
        record.head_title = headTitle;
        record.price = "100";
        record.time = time;
        record.defaultPic = server.StubServer.get().baseUrl() + "images/blue.png";
        BrowseRecordDao.save2(record);
    }

    /** The same time of day, {@code days} days before. */
    private static Date daysAgo(Date date, int days) {
        // Calendar.add on DAY_OF_MONTH carries across month boundaries, so one day before the 1st
        // is the last day of the month before.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    /** The rows the list shows, as its adapter renders them. */
    private static List<View> rows(View page) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.listView);
        // Settling first lets the screen finish loading before the adapter is read. Passing null
        // as convertView makes the adapter build a fresh view for each position.
        Screens.settle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static void assertRow(View row, String section, String flag, String title, String time) {
        // Each row checked here is the only one in its day group, so its section header is
        // expected to be visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.head_title).getVisibility());
        assertEquals(section, Screens.text(row, R.id.head_title));
        assertEquals(flag, Screens.text(row, R.id.flag));
        assertEquals(title, Screens.text(row, R.id.tv_title));
        assertEquals(time, Screens.text(row, R.id.info2));
    }
}
