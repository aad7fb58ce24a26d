/*
 * Books a group tour end to end through the UI, then checks the order form's pricing, seat and
 * field rules against the stub server's data. The first test walks the screens from the home menu
 * through the calendar to the success and order-detail pages, logging in partway. The other tests
 * call form, which fetches the product detail over HTTP and builds the order form straight from
 * that answer. Helpers such as row, footer and plus reach into the form's list, while departure
 * and user1 read or edit the stub server's stored data. Edits made before form is called change
 * what the form loads.
 */
package com.qualevan.booking;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.order.OrderDetailActivity;
import com.qualevan.activity.order.TakeOrder_Success_Activity;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.team.order.Travel_Team_TakeOrder_Activity;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.calendar.view.CalendarCellView;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import server.StubServer;

/** Book a group tour, and the rules of its order form. */
@RunWith(RobolectricTestRunner.class)
public class TeamBookingTest extends AppTest {

    @Test
    public void aGuestPicksADepartureLogsInAndBooks() throws Exception {
        // 首页 → 跟团游 → 周边游 → the tour's row → its detail
        Activity main = Screens.start();
        GridView menu = (GridView) main.findViewById(R.id.gridview_menu);
        // Cell 0 of the home menu is 跟团游; the view comes from the adapter with a null convertView
        // because the grid cells are not laid out.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Activity types = Screens.next(main);
        ((ViewGroup) types.findViewById(R.id.teamtrip_type_item_container)).getChildAt(2).performClick();
        Activity list = Screens.next(types);
        Screens.waitUntil(() -> list.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        int at = 0;
        // Items that are not maps are skipped; the loop stops at the first map whose Title is the
        // tour.
        while (!(rows.getAdapter().getItem(at) instanceof java.util.Map)
                || !"杭州西湖乌镇3日游".equals(((java.util.Map<?, ?>) rows.getAdapter().getItem(at)).get("Title"))) {
            at++;
        }
        rows.performItemClick(rows.getAdapter().getView(at, null, rows), at, at);
        TeamTrip_Detail_Activity detail = Screens.next(list);
        Screens.waitUntil(() -> "杭州西湖乌镇3日游".equals(text(detail, R.id.text_title)));

        detail.findViewById(R.id.rl_go_date).performClick();
        CalendarPickActivity calendar = Screens.next(detail);
        Screens.settle();
        // Day cells hold the day, price and remaining seats on separate lines, so a leading "17\n"
        // picks the 17th.
        CalendarCellView day = (CalendarCellView) find(calendar.getWindow().getDecorView(),
                v -> v instanceof CalendarCellView && ((TextView) v).getText().toString().startsWith("17\n"));
        assertEquals("17\n￥1380\n余6", day.getText().toString());
        day.performClick();

        Travel_Team_TakeOrder_Activity form = Screens.next(calendar);
        // The fee reads "0" until the form has priced the default choice, so this waits for that
        // first result.
        Screens.waitUntil(() -> !"0".equals(fee(form)));
        assertEquals("2027-01-17", text(form, R.id.tv_date));
        // 1380 less 50 off per adult gives 1330; a guest has no coupons to apply.
        assertEquals("1330", fee(form));

        // a guest: booking asks for a login first, and comes back with the user's contact and coupons
        form.findViewById(R.id.bt_book_now).performClick();
        // peek leaves the intent queued for Screens.next, and keeps it at hand to pass to
        // receiveResult below.
        Intent toLogin = shadowOf(form).peekNextStartedActivity();
        UserLoginActivity login = Screens.next(form);
        Screens.logInSeedUser(login);
        // Robolectric does not route results between activities by itself, so the login's result
        // is fed back to the form by hand.
        shadowOf(form).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("张伟", ((TextView) footer(form).findViewById(R.id.contactNameET)).getText().toString());
        // Once logged in, 30 of the user's coupons apply: 1330 − 30 = 1300.
        assertEquals("1300", fee(form));

        form.findViewById(R.id.bt_book_now).performClick();
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        TakeOrder_Success_Activity success = Screens.next(form);
        JsonObject order = StubServer.get().list("orders").get(0).getAsJsonObject();
        assertEquals(order.get("OrderNo").getAsString(), text(success, R.id.orderNumTV));
        assertEquals("杭州西湖乌镇3日游", text(success, R.id.tv_order_title));
        assertEquals("1", text(success, R.id.tv_people_count));
        // the server's total: a lone adult also pays the single-room supplement (300)
        assertEquals("￥1600", text(success, R.id.tv_order_price));
        assertEquals("确认完成", text(success, R.id.tv_order_status));
        assertEquals(View.VISIBLE, success.findViewById(R.id.rl_pay_money).getVisibility());
        // The 30 coupons used come off the user's stored balance, leaving 20.
        assertEquals(20, user1().get("Vouchers").getAsInt());
        // The departure showed 余6; one booked seat leaves 5 on the server.
        assertEquals("5", departure("101", 1).getAsJsonArray("PriceType").get(0).getAsJsonObject().get("SiteNums").getAsString());

        success.findViewById(R.id.checkOrderBtn).performClick();
        OrderDetailActivity orderDetail = Screens.next(success);
        // The adapter is set only after the order detail has loaded.
        Screens.waitUntil(() -> ((ListView) orderDetail.findViewById(R.id.infoListView)).getAdapter() != null);
        assertTrue(texts(orderDetail.findViewById(R.id.infoListView)).contains(order.get("OrderNo").getAsString()));
    }

    @Test
    public void theTotalCountsAdultsChildrenSingleRoomsInsuranceAndCoupons() throws Exception {
        Travel_Team_TakeOrder_Activity form = form("101", true);
        // one adult in 标准双人间 at first: 1280, less 50 off per adult and 30 of the user's coupons
        assertEquals("1200", fee(form));
        // This row holds one counter block per room type; child 0 is 标准双人间 and child 1 is 湖景双人间.
        View types = row(form, v -> v.findViewById(R.id.tv_count_adult) != null);
        ViewGroup standard = (ViewGroup) ((ViewGroup) types).getChildAt(0);
        ViewGroup lake = (ViewGroup) ((ViewGroup) types).getChildAt(1);
        plus(standard.findViewById(R.id.tv_count_adult));
        plus(standard.findViewById(R.id.tv_count_child));
        // Together with the adult already counted, this makes 2 adults and 1 child in standard
        // plus 1 adult in lake, four travellers in all.
        plus(lake.findViewById(R.id.tv_count_adult));
        ((CheckBox) row(form, v -> v.findViewById(R.id.reservationCheckBox) != null
                && "旅游意外险".equals(text(v, R.id.reservationTypeTV))).findViewById(R.id.reservationCheckBox)).performClick();
        // 2 × 1280 + 880 + 1580 + 4 × 20 insurance − 3 × 50 − the user's last 50 of coupons
        assertEquals("4900", fee(form));

        form.findViewById(R.id.bt_book_now).performClick();
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        TakeOrder_Success_Activity success = Screens.next(form);
        // the server adds the single-room supplement of the one adult in 湖景双人间 (450)
        assertEquals("￥5350", text(success, R.id.tv_order_price));
        assertEquals("4", text(success, R.id.tv_people_count));
        JsonObject order = StubServer.get().list("orders").get(0).getAsJsonObject();
        assertEquals(5350, order.get("Unpaid").getAsInt());
        assertEquals("旅游意外险", order.getAsJsonArray("InsuranceInfo").get(0).getAsJsonObject().get("Title").getAsString());
        // This order uses the user's remaining 50 coupons, bringing the balance to 0.
        assertEquals(0, user1().get("Vouchers").getAsInt());
    }

    @Test
    public void anInsuranceTickedThenUntickedIsLeftOutOfTheBill() throws Exception {
        Travel_Team_TakeOrder_Activity form = form("101", false);
        CheckBox insurance = (CheckBox) row(form, v -> v.findViewById(R.id.reservationCheckBox) != null
                && "旅游意外险".equals(text(v, R.id.reservationTypeTV))).findViewById(R.id.reservationCheckBox);
        insurance.performClick();
        insurance.performClick();
        // For a guest with no insurance: 1280 − 50 = 1230; a second tick removes the item from the
        // total again.
        assertEquals("1230", fee(form));
        // The bill pane is only built when it is opened, so the layout is settled before its texts
        // are read.
        form.findViewById(R.id.showBillPane).performClick();
        Screens.settle();
        String bill = texts(form.findViewById(R.id.info_layout));
        assertFalse(bill, bill.contains("旅游意外险"));
    }

    @Test
    public void theBillShowsTheAgentFeeUnderItsOwnPrice() throws Exception {
        // The edit lands in the server's stored departure before form fetches the detail, so the
        // form sees an agent price of 100.
        departure("101", 0).addProperty("AgentDefaultPrice", 100);
        Travel_Team_TakeOrder_Activity form = form("101", false);
        form.findViewById(R.id.showBillPane).performClick();
        Screens.settle();
        String bill = texts(form.findViewById(R.id.info_layout));
        // The first line comes from one text view and 100元 from the next, joined by the newline
        // that texts adds.
        assertTrue(bill, bill.contains("1 成人  ×  ￥100\n100元"));
    }

    @Test
    public void theFormRefusesAMissingNameABadPhoneAndMoreTravellersThanSeats() throws Exception {
        Travel_Team_TakeOrder_Activity form = form("101", true);
        EditText name = (EditText) footer(form).findViewById(R.id.contactNameET);
        EditText phone = (EditText) footer(form).findViewById(R.id.contactNumET);

        name.setText("");
        form.findViewById(R.id.bt_book_now).performClick();
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());

        name.setText("王芳");
        // Ten digits are one short of a mobile number.
        phone.setText("1380013800");
        form.findViewById(R.id.bt_book_now).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        // 湖景双人间 has 2 seats: a third traveller is refused
        ViewGroup lake = (ViewGroup) ((ViewGroup) row(form, v -> v.findViewById(R.id.tv_count_adult) != null)).getChildAt(1);
        plus(lake.findViewById(R.id.tv_count_adult));
        plus(lake.findViewById(R.id.tv_count_child));
        // Lake has 2 seats, already taken by the 1 adult and 1 child, so this third tap only shows
        // the toast.
        plus(lake.findViewById(R.id.tv_count_adult));
        assertEquals("余位总共有2个，不能再选更多啦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(lake, R.id.tv_count_adult));
        assertEquals("1", text(lake, R.id.tv_count_child));

        // seats taken by someone else meanwhile: the server refuses the order
        departure("101", 0).getAsJsonArray("PriceType").get(1).getAsJsonObject().addProperty("SiteNums", 1);
        // An eleven-digit number passes the form's phone check, so the request reaches the server.
        phone.setText("13800138000");
        form.findViewById(R.id.bt_book_now).performClick();
        Screens.waitUntil(() -> "套餐预订失败,余位不足，请重新选择套餐".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the server's order list empty.
        assertEquals(0, StubServer.get().list("orders").size());
    }

    /** The order form as the detail opens it (its jsonData: the detail's answer), after a login if asked. */
    public static Travel_Team_TakeOrder_Activity form(String productId, boolean loggedIn) throws Exception {
        if (loggedIn) {
            // Logging in through a freshly built login screen sets UserSession, which the UID
            // parameter below reads.
            Screens.logInSeedUser(Robolectric.buildActivity(UserLoginActivity.class).setup().get());
        }
        ParamList params = new ParamList();
        params.addItem("ProductID", productId);
        if (loggedIn) {
            // The UID is sent only for a logged-in user, so the detail is fetched as that user.
            params.addItem("UID", UserSession.userId);
        }
        // The request is sent straight from the test thread, and the response text becomes the
        // form's jsonData.
        String detail = HttpGetHelper.sendGet(ApiUrls.PRODUCT_DETAIL, params);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Travel_Team_TakeOrder_Activity.class);
        intent.putExtra("jsonData", detail);
        Travel_Team_TakeOrder_Activity form = Robolectric.buildActivity(Travel_Team_TakeOrder_Activity.class, intent).setup().get();
        // The form counts as ready once its fee is no longer "0".
        Screens.waitUntil(() -> !"0".equals(fee(form)));
        return form;
    }

    /** A row of the order list, as the list draws it. */
    static View row(Activity form, Predicate<View> which) {
        ListView list = (ListView) form.findViewById(R.id.takeOrderList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter and stays unattached to the list.
            View row = list.getAdapter().getView(i, null, list);
            if (which.test(row)) {
                // An unattached row has zero size until it is measured and laid out; here it gets
                // a width of 480, which plus needs to place its tap.
                row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                return row;
            }
        }
        // The error names no row; the caller's predicate tells which row was sought.
        throw new AssertionError("no such row");
    }

    static View footer(Activity form) {
        // The contact fields sit in the row that holds contactNameET.
        return row(form, v -> v.findViewById(R.id.contactNameET) != null);
    }

    /** A tap on the right third of a counter (adds one). */
    static void plus(View counter) {
        long now = SystemClock.uptimeMillis();
        // The tap lands at five sixths of the width, the middle of the right third; on a 480-wide
        // row that is x = 400.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, counter.getWidth() * 5 / 6f, counter.getHeight() / 2f, 0);
        // Only a down event is sent, so the counter must react to it alone.
        counter.dispatchTouchEvent(down);
        down.recycle();
    }

    static JsonObject departure(String productId, int index) {
        // Gson returns the stored object itself, so changes made through it alter what the stub
        // server answers afterwards.
        return StubServer.get().data().getAsJsonObject("reservations").getAsJsonObject(productId)
                .getAsJsonArray("DateTime").get(index).getAsJsonObject();
    }

    static JsonObject user1() {
        for (JsonElement e : StubServer.get().list("users")) {
            // The seed user is the one whose UserID is "1"; if no user matches, the method throws.
            if ("1".equals(e.getAsJsonObject().get("UserID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError();
    }

    static View find(View root, Predicate<View> which) {
        // The search is depth-first with the parent checked before its children, and it returns
        // the first view that matches.
        if (which.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // The predicate always returns false, so find visits every view and the text views are
        // appended in tree order.
        find(root, v -> {
            if (v instanceof TextView) {
                out.append(((TextView) v).getText()).append('\n');
            }
            return false;
        });
        return out.toString();
    }

    static String fee(Activity form) {
        // The fee is read as the text of order_fee_tv.
        return text(form, R.id.order_fee_tv);
    }
}
