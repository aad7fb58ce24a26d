/*
 * Seeds orders straight into the stub server with store(), then drives the 我的 tab to check which
 * orders each pane lists, what an order's detail shows, and that an order's SMS is resent. rows()
 * waits for an order list to load and reads it row by row, skipping header and footer views.
 * pane() builds on rows(): it taps a label, checks the opened list's title and keeps only each
 * row's title. texts() and collect() flatten the detail's list into one string per row. The
 * server-assigned fields returned by store() (ID, OrderNo, CreateTime) are what the assertions
 * compare the screens against.
 */
package com.qualevan.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.TotallyOrderActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.activity.order.OrderDetailActivity;
import com.qualevan.activity.order.OrderListActivity;
import com.qualevan.settings.Mine;
import com.qualevan.ticket.TicketOrderTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Orders;
import server.StubServer;

/**
 * 我的 → the order panes (待确认, 待支付, 待出游; 全部订单 → by product) list the logged-in user's
 * orders that the booking tests stored; a row opens the order's detail; the SMS of an order is resent.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends AppTest {

    @Test
    public void theUserLogsInSeesTheOrdersToPayOpensOneAndResendsItsSms() throws Exception {
        // Kept for its server-assigned OrderNo, CreateTime and ID. Of the three orders, only this
        // one belongs to user 1 and is confirmed, so it is the single row of 待支付.
        JsonObject toPay = store("1", 1, "杭州西湖乌镇3日游", 2560, 0, Orders.CONFIRMED);
        // An on-hold order of the same user and a confirmed order of user 2 show that the pane
        // filters by both state and owner.
        store("1", 1, "苏州园林1日游", 598, 0, Orders.ON_HOLD);
        store("2", 1, "云南昆明大理丽江6日游", 7360, 0, Orders.CONFIRMED);

        MainTabActivity main = Screens.openMine();
        // Tapping the pane while logged out opens the login screen instead, which the next line
        // completes; the pane is then tapped again.
        Mine.tap(Mine.tab(main), "待支付");
        Screens.logInSeedUser(Screens.next(main));

        Mine.tap(Mine.tab(main), "待支付");
        OrderListActivity list = Screens.next(main);
        assertEquals("待支付订单", Mine.title(list));
        // Each row reads title, total, start date, status text and contact name, joined with
        // single spaces as rows() builds them.
        assertEquals("[杭州西湖乌镇3日游 ￥2560 2027-01-10 可支付 张伟]", rows(list).toString());

        ListView listView = (ListView) list.findViewById(R.id.lv_product_list);
        listView.performItemClick(null, 1, 1);
        OrderDetailActivity detail = Screens.next(list);
        assertEquals("订单详情", Mine.title(detail));
        ListView info = (ListView) detail.findViewById(R.id.infoListView);
        Screens.waitUntil(() -> info.getAdapter() != null);
        List<String> shown = texts(info);
        // 2成人1儿童 comes from adults 2 and children 1 set in store(), and ￥20*3 from the insurance
        // of 60 spread over 3 people.
        assertEquals("[订单信息, 杭州西湖乌镇3日游 " + toPay.get("OrderNo").getAsString() + " 可支付 ￥2560 2027-01-10"
                + " 2成人1儿童 " + toPay.get("CreateTime").getAsString() + ", 游客信息, 张伟 13800138000,"
                + " 保险信息, 旅游意外险 ￥20*3]", shown.toString());

        // The resend counts as done only when the toast appears, the button's text turns to 发送成功
        // and the server's SmsCount for this order reaches 1.
        detail.findViewById(R.id.bt_send_msg).performClick();
        Screens.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送成功", ((TextView) detail.findViewById(R.id.bt_send_msg)).getText().toString());
        assertEquals(1, Orders.find(StubServer.get(), toPay.get("ID").getAsString()).get("SmsCount").getAsInt());
    }

    @Test
    public void eachPaneListsOnlyTheUsersOrdersInItsStateOrOfItsProduct() throws Exception {
        // State and payment pick the pane: on hold goes to 待确认, confirmed with 50 of 200 paid goes
        // to 待支付, and confirmed with 300 of 300 paid goes to 待出游. The cancelled ticket shows only
        // under its product, and user 2's order shows nowhere.
        store("1", 1, "待确认的线路", 100, 0, Orders.ON_HOLD);
        store("1", 1, "待支付的线路", 200, 50, Orders.CONFIRMED);
        store("1", 2, "已付清的签证", 300, 300, Orders.CONFIRMED);
        store("1", 3, "已取消的门票", 400, 0, Orders.CANCELLED);
        store("2", 1, "别人的线路", 500, 0, Orders.ON_HOLD);
        // Sets the session's user directly instead of logging in through the screens.
        UserSession.setUserId("1");

        MainTabActivity main = Screens.openMine();
        assertEquals("[待确认的线路]", pane(main, "待确认", "待确认订单"));
        assertEquals("[待支付的线路]", pane(main, "待支付", "待支付订单"));
        assertEquals("[已付清的签证]", pane(main, "待出游", "待出游订单"));

        Mine.tap(Mine.tab(main), "全部订单");
        TotallyOrderActivity all = Screens.next(main);
        assertEquals("全部订单", Mine.title(all));
        // Both type-1 orders appear, with the one stored second listed first.
        assertEquals("[待支付的线路, 待确认的线路]", pane(all, "线路订单", "线路订单"));
        assertEquals("[已付清的签证]", pane(all, "签证订单", "签证订单"));
        assertEquals("[已取消的门票]", pane(all, "门票订单", "门票订单"));
        // No order has this product type, so its list is empty and pane() answers [].
        assertEquals("[]", pane(all, "自驾游订单", "自驾游订单"));
    }

    @Test
    public void theDetailOfATicketOrderBookedInTheAppListsItsTickets() throws Exception {
        // Books the ticket order through the app's own booking flow rather than store().
        TicketOrderTest.book(2, false);

        TotallyOrderActivity all = Mine.open("全部订单");
        // TotallyOrderActivity is not a MainTabActivity, so its labels are searched from the
        // window's decor view.
        Mine.tap(all.getWindow().getDecorView(), "门票订单");
        OrderListActivity list = Screens.next(all);
        assertEquals(1, rows(list).size());
        ((ListView) list.findViewById(R.id.lv_product_list)).performItemClick(null, 1, 1);
        OrderDetailActivity detail = Screens.next(list);
        ListView info = (ListView) detail.findViewById(R.id.infoListView);
        Screens.waitUntil(() -> info.getAdapter() != null);
        List<String> shown = texts(info);
        assertEquals("产品信息", shown.get(2));
        assertEquals("成人票 ￥55*2", shown.get(3));
    }

    /** Opens the list of a pane or product row, checks its title, answers the titles of its rows. */
    private static String pane(Activity from, String label, String title) throws Exception {
        // A MainTabActivity's labels are looked up in its tab view; any other activity is searched
        // from its decor view.
        View root = from instanceof MainTabActivity ? Mine.tab((MainTabActivity) from) : from.getWindow().getDecorView();
        Mine.tap(root, label);
        OrderListActivity list = Screens.next(from);
        assertEquals(title, Mine.title(list));
        List<String> titles = new ArrayList<>();
        for (String row : rows(list)) {
            // Keeps the text before the first space, which is the title: "待支付的线路 ￥200 …" gives
            // 待支付的线路. This relies on titles containing no space.
            titles.add(row.substring(0, row.indexOf(' ')));
        }
        return titles.toString();
    }

    /** The rows of an order list once loaded: title, total, start, status, contact. */
    private static List<String> rows(OrderListActivity list) throws Exception {
        // The list only becomes visible once loaded, so waiting here keeps rows() from reading an
        // empty adapter.
        Screens.waitUntil(() -> list.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
        ListView listView = (ListView) list.findViewById(R.id.lv_product_list);
        ListAdapter adapter = listView.getAdapter();
        List<String> rows = new ArrayList<>();
        // getCount() includes header and footer views, so the range skips both. With one header,
        // two orders and one footer, i runs over 1 and 2.
        for (int i = listView.getHeaderViewsCount(); i < adapter.getCount() - listView.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, listView);
            rows.add(Screens.text(row, R.id.titleTextView) + " " + Screens.text(row, R.id.totalContentTextView) + " "
                    + Screens.text(row, R.id.dateTextView) + " " + Screens.text(row, R.id.orderStatusTextView) + " "
                    + Screens.text(row, R.id.personnelTextView));
        }
        return rows;
    }

    /** The texts of each row of the detail's list, as its adapter renders them. */
    private static List<String> texts(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> parts = new ArrayList<>();
            collect(row, parts);
            rows.add(String.join(" ", parts));
        }
        return rows;
    }

    private static void collect(View view, List<String> parts) {
        // Only visible TextViews that carry an id and non-empty text count. The depth-first walk
        // keeps the parts in layout order.
        if (view instanceof TextView && view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                parts.add(text);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), parts);
            }
        }
    }

    /** An order as a booking stores it. */
    private static JsonObject store(String uid, int type, String title, int total, int paid, int status) {
        Orders.Order o = new Orders.Order();
        o.uid = uid;
        o.productId = "101";
        o.title = title;
        o.picture = StubServer.BASE + "images/blue.png";
        o.productType = type;
        o.startTime = "2027-01-10";
        o.endTime = "2027-01-12";
        o.adults = 2;
        o.children = 1;
        o.total = total;
        o.paid = paid;
        o.status = status;
        o.contactName = "张伟";
        o.contactMobile = "13800138000";
        o.contactCertNo = "310101199001011234";
        // The line item gets the total less the 60 of insurance, so 2560 splits into 2500 for the
        // tour and 60 for the 3 insured.
        o.line(title, 2, 1, 3, total - 60);
        o.insurance("旅游意外险", 3, 60);
        JsonObject order = Orders.store(StubServer.get(), o);
        // The stored order must come back with its generated ID, which the first test uses to find
        // it again.
        assertTrue(order.has("ID"));
        return order;
    }
}
