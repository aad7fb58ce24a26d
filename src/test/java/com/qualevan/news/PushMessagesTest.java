/*
 * Tests push notifications end to end by broadcasting the push service's received and opened
 * intents to the app's own package. receive sends an alert with its JSON extras; open sends the
 * tap and returns the activity the app started. The ProductType in the extras picks the screen and
 * its extras. Each received message is also stored and listed in the message center, newest first,
 * where a confirmed clear empties it. reset sets the server version to the app's own before each
 * test.
 */
package com.qualevan.news;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.activity.maintab.tab2.WebActivity;
import com.qualevan.activity.news.NewsDetailActivity;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;

import cn.jpush.android.api.JPushInterface;
import me.lib.fine.FineFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Push messages reach JPushReceiver, open their target and are listed in 我的 → 消息中心. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends AppTest {

    @Before
    public void reset() throws Exception {
        // Keeps start-up free of an update prompt when Screens.openMine starts the app.
        StubServer.get().data().getAsJsonObject("version").addProperty("App_Version", "1.0");
    }

    /** What the push service sends when a notification arrives (its alert and its extras). */
    static void receive(String alert, String extras) throws Exception {
        // setPackage limits the broadcast to this app's receivers.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Settling lets the receiver handle the message before the test goes on.
        Screens.settle();
    }

    /** What the push service sends when the user taps the notification; the screen it starts. */
    static Intent open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The opened broadcast carries no extras, so the screen it starts comes from the last
        // message received.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
        Screens.settle();
        // The screen is started from the application, so its shadow records the intent.
        return shadowOf(app).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // Strips everything up to the last dot, leaving the simple class name; e.g.
        // a.b.WebActivity gives WebActivity.
        return intent.getComponent().getClassName().replaceFirst(".*\\.", "");
    }

    /**
     * Opens the mine tab, taps the view with id 1 and returns the screen that tap starts.
     */
    private static FineFragmentActivity messageCenter() throws Exception {
        Activity main = Screens.openMine();
        ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(1).performClick(); // 消息中心
        return Screens.next(main);
    }

    @Test
    public void aPushedProductOpensItsDetailAndIsListedInTheMessageCenter() throws Exception {
        receive("杭州西湖乌镇3日游 限时特惠", "{\"ProductType\":1,\"ProductID\":\"101\"}");
        Intent detail = open();
        assertEquals(TeamTrip_Detail_Activity.class.getSimpleName(), screen(detail));
        assertEquals("101", detail.getStringExtra("ID"));
        // Starting an activity from outside an activity context needs FLAG_ACTIVITY_NEW_TASK, so
        // the test requires it.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        FineFragmentActivity center = messageCenter();
        assertEquals("消息中心", text(center.getWindow().getDecorView(), R.id.tv_header_title));
        ListView list = (ListView) center.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("杭州西湖乌镇3日游 限时特惠", text(row, R.id.tv_title));
        // info2 shows the category label for ProductType 1.
        assertEquals("跟团游", text(row, R.id.info2));
        row.performClick();
        // Tapping a stored message opens the same target again from its saved extras.
        Intent again = shadowOf(center).getNextStartedActivity();
        assertEquals(TeamTrip_Detail_Activity.class.getSimpleName(), screen(again));
        assertEquals("101", again.getStringExtra("ID"));
    }

    @Test
    public void thePayloadsTypeDecidesWhatTheNotificationOpens() throws Exception {
        receive("年终活动", "{\"ProductType\":88,\"url\":\"http://m.travel.example/act/2026/\"}");
        Intent web = open();
        assertEquals(WebActivity.class.getSimpleName(), screen(web));
        // Type 88 opens a web page; the url's trailing slash is dropped.
        assertEquals("http://m.travel.example/act/2026", web.getStringExtra("url"));

        // Type 1002 is news: ProductID becomes NewsID and s becomes ServerType.
        receive("冬季赏雪好去处", "{\"ProductType\":1002,\"ProductID\":\"502\",\"s\":\"1\"}");
        Intent news = open();
        assertEquals(NewsDetailActivity.class.getSimpleName(), screen(news));
        assertEquals("502", news.getStringExtra("NewsID"));
        assertEquals("1", news.getStringExtra("ServerType"));

        // Lower-case keys are read when ProductType is missing.
        receive("三亚自由行", "{\"productType\":12,\"productID\":\"1201\"}");
        Intent free = open();
        assertEquals(TravelDetail_Free_zsh_Activity.class.getSimpleName(), screen(free));
        assertEquals("1201", free.getStringExtra("ProductID"));
    }

    @Test
    public void aNewsPushWithoutAServerTypeStillOpensTheNews() throws Exception {
        // An empty s still opens the news; ServerType is left unchecked here.
        receive("冬季赏雪好去处", "{\"ProductType\":1002,\"ProductID\":\"502\",\"s\":\"\"}");
        Intent news = open();
        assertEquals(NewsDetailActivity.class.getSimpleName(), screen(news));
        assertEquals("502", news.getStringExtra("NewsID"));
    }

    @Test
    public void theMessageCenterListsNewestFirstAndClearEmptiesIt() throws Exception {
        // Three messages stored in arrival order are listed last first, as expected shows.
        receive("杭州西湖乌镇3日游 限时特惠", "{\"ProductType\":1,\"ProductID\":\"101\"}");
        receive("冬季赏雪好去处", "{\"ProductType\":1002,\"ProductID\":\"502\",\"s\":\"1\"}");
        receive("年终活动", "{\"ProductType\":88,\"url\":\"http://m.travel.example/act/2026\"}");
        FineFragmentActivity center = messageCenter();
        ListView list = (ListView) center.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        String[][] expected = {{"年终活动", "活动"}, {"冬季赏雪好去处", "新闻"}, {"杭州西湖乌镇3日游 限时特惠", "跟团游"}};
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getView(i, null, list);
            assertEquals(expected[i][0], text(row, R.id.tv_title));
            assertEquals(expected[i][1], text(row, R.id.info2));
        }

        // The clear button asks for confirmation in a dialog; button2 confirms it.
        center.findViewById(R.id.bt_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否要清空消息记录？", ((TextView) confirm.findViewById(R.id.text_info)).getText().toString());
        confirm.findViewById(R.id.button2).performClick(); // 继续
        Screens.settle();
        assertEquals("您的消息记录为空", text(center.getWindow().getDecorView(), R.id.load_info));
        // With nothing listed, the clear button is hidden.
        assertEquals(View.GONE, center.findViewById(R.id.bt_submit).getVisibility());

        // Reopening shows the stored messages were cleared, not only the list on screen.
        FineFragmentActivity reopened = messageCenter();
        assertEquals("您的消息记录为空", text(reopened.getWindow().getDecorView(), R.id.load_info));
    }
}
