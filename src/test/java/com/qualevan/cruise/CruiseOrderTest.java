/*
 * Robolectric tests for the cruise booking request. openDetail goes from the cruise list to a
 * loaded detail page, and openForm continues to the request form, logging in through the form's
 * own submit. touch changes the adult and child counts by a touch on one side of the count view.
 * The tests check the order the stub server stored (through TicketOrderTest.lastOrder), the
 * order's listing under 待确认, the form's validation toasts, and a cruise with no departures.
 */
package com.qualevan.cruise;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.cruise.Cruise_Detail_Activity;
import com.qualevan.activity.cruise.Cruise_InfoList_Activity;
import com.qualevan.activity.cruise.Cruise_TakeOrder_Activity;
import com.qualevan.activity.cruise.Cruist_TakeOrder_Success_Activity;
import com.qualevan.activity.order.OrderListActivity;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.settings.Mine;
import com.qualevan.ticket.TicketOrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Request a cruise booking — date, adults and children, contact, call-back times, wishes. */
@RunWith(RobolectricTestRunner.class)
public class CruiseOrderTest extends AppTest {

    /** The detail of the list's cruise at a position (from 1), loaded. */
    static Cruise_Detail_Activity openDetail(int position) throws Exception {
        // Positions in the product list start at 1, so position 1 is the first cruise.
        Cruise_InfoList_Activity list = CruiseTest.openList();
        ((ListView) list.findViewById(R.id.lv_product_list)).performItemClick(null, position, position);
        Cruise_Detail_Activity detail = Screens.next(list);
        // rl_main becomes visible only once the detail has loaded.
        Screens.waitUntil(() -> detail.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The request form of the first cruise, with the seed user logged in through the form's login. */
    static Cruise_TakeOrder_Activity openForm() throws Exception {
        Cruise_Detail_Activity detail = openDetail(1);
        detail.findViewById(R.id.bt_book_now).performClick();
        Cruise_TakeOrder_Activity form = Screens.next(detail);
        // On a logged-out form, the first submit leads to login instead of placing an order. Once
        // logged in, the form is prefilled with the seed user's contact.
        form.findViewById(R.id.btn_takeOrder).performClick();
        Screens.logInFrom(form);
        return form;
    }

    /** A touch on the right third of a count (more) or on its left third (fewer). */
    static void touch(View count, boolean more) {
        // Only an ACTION_DOWN event is sent. It lands at 5/6 or 1/6 of the view's width at
        // mid-height; for a width of 300 px, that is x = 250 for more and x = 50 for fewer.
        long now = SystemClock.uptimeMillis();
        float x = more ? count.getWidth() * 5 / 6f : count.getWidth() / 6f;
        count.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, count.getHeight() / 2f, 0));
    }

    @Test
    public void aBookingRequestIsStoredForTheChosenDateAndTravellers() throws Exception {
        Cruise_TakeOrder_Activity form = openForm();
        // The login submit stored no order.
        assertEquals(0, StubServer.get().list("orders").size());
        assertEquals("歌诗达邮轮日本6日游", text(form, R.id.text_title));
        assertEquals("2027-02-10", text(form, R.id.tv_date));
        assertEquals("张伟", text(form, R.id.contactNameET));
        assertEquals("13800138000", text(form, R.id.contactNumET));

        form.findViewById(R.id.select_date).performClick();
        // The calendar is started for a result, so the request intent is kept to deliver its
        // result back.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        CalendarPickActivity calendar = Screens.next(form);
        CalendarPickerView months = (CalendarPickerView) calendar.findViewById(R.id.calendar_view);
        // Adapter item 0 is the first month shown, and clickDay taps its day cell labelled "24".
        assertTrue(TicketOrderTest.clickDay(months.getAdapter().getView(0, null, months), "24"));
        calendar.findViewById(R.id.done_button).performClick();
        shadowOf(form).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertEquals("2027-02-24", text(form, R.id.tv_date));

        // The counts start at 1 adult and 0 children, so one touch on the right of each gives 2
        // and 1.
        touch(form.findViewById(R.id.tv_count_adult), true);
        touch(form.findViewById(R.id.tv_count_child), true);
        assertEquals("2", text(form, R.id.tv_count_adult));
        assertEquals("1", text(form, R.id.tv_count_child));
        form.findViewById(R.id.contactTime_night).performClick();
        ((EditText) form.findViewById(R.id.et_Demand)).setText("要阳台房");
        // booked for another contact: the request is the member's, under 待确认
        ((EditText) form.findViewById(R.id.contactNameET)).setText("李娜");
        ((EditText) form.findViewById(R.id.contactNumET)).setText("13900139000");

        form.findViewById(R.id.btn_takeOrder).performClick();
        // The booking call is asynchronous, so the test waits until the success screen is started.
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Cruist_TakeOrder_Success_Activity success = Screens.next(form);
        assertEquals("预订成功", text(success, R.id.tv_header_title));
        assertEquals("套餐预订成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = TicketOrderTest.lastOrder();
        // ProductType 18 is the type under which this form stores cruise requests.
        assertEquals(18, order.get("ProductType").getAsInt());
        assertEquals("1", order.get("UID").getAsString());
        assertEquals("2027-02-24", order.get("ProductStartTime").getAsString());
        assertEquals(2, order.get("AdultCount").getAsInt());
        assertEquals(1, order.get("ChildCount").getAsInt());
        // 2 adults + 1 child = 3 travellers, each priced at 6299.
        assertEquals(6299 * 3, order.get("TotalMoney").getAsInt());
        // Status 0 is what puts the order under the 待确认 tab checked below.
        assertEquals(0, order.get("Status").getAsInt());
        assertEquals("0,4", order.get("ContactTime").getAsString());
        assertEquals("要阳台房", order.get("Demand").getAsString());
        OrderListActivity held = Mine.open("待确认");
        Screens.waitUntil(() -> held.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
        assertEquals("[歌诗达邮轮日本6日游]", Screens.texts((ListView) held.findViewById(R.id.lv_product_list), R.id.titleTextView).toString());
    }

    @Test
    public void theDateChosenInTheDetailsCalendarIsTheOneBooked() throws Exception {
        Cruise_Detail_Activity detail = openDetail(1);
        detail.findViewById(R.id.rl_go_date).performClick();
        CalendarPickActivity calendar = Screens.next(detail);
        CalendarPickerView months = (CalendarPickerView) calendar.findViewById(R.id.calendar_view);
        assertTrue(TicketOrderTest.clickDay(months.getAdapter().getView(0, null, months), "24"));
        // Tapping a day in the detail's calendar opens the form directly, with no done button, and
        // the chosen day carries through to the form.
        Cruise_TakeOrder_Activity form = Screens.next(calendar);
        assertEquals("2027-02-24", text(form, R.id.tv_date));
        // The first submit logs in; the second one books.
        form.findViewById(R.id.btn_takeOrder).performClick();
        Screens.logInFrom(form);
        form.findViewById(R.id.btn_takeOrder).performClick();
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("2027-02-24", TicketOrderTest.lastOrder().get("ProductStartTime").getAsString());
    }

    @Test
    public void theFormRefusesAMissingNameABadMobileAndNoCallBackTime() throws Exception {
        Cruise_TakeOrder_Activity form = openForm();
        ((EditText) form.findViewById(R.id.contactNameET)).setText("");
        form.findViewById(R.id.btn_takeOrder).performClick();
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contactNameET)).setText("张伟");
        ((EditText) form.findViewById(R.id.contactNumET)).setText("1380013");
        form.findViewById(R.id.btn_takeOrder).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.contactNumET)).setText("13800138000");
        // After this tap, no call-back time is selected, as the next toast shows.
        form.findViewById(R.id.contactTime_rightNow).performClick();
        form.findViewById(R.id.btn_takeOrder).performClick();
        assertEquals("为了方便联系您，请选择联系时间", ShadowToast.getTextOfLatestToast());
        // the adults cannot go below one
        touch(form.findViewById(R.id.tv_count_adult), false);
        assertEquals("1", text(form, R.id.tv_count_adult));
        Screens.settle();
        // No screen was started and no order stored, so none of the refused submits got through.
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertEquals(0, StubServer.get().list("orders").size());
    }

    @Test
    public void aCruiseWithoutDepartureDatesCannotBeBooked() throws Exception {
        // The third cruise in the list has no departure dates.
        Cruise_Detail_Activity detail = openDetail(3);
        assertEquals("丽星邮轮东南亚8日游", text(detail, R.id.text_title));
        detail.findViewById(R.id.bt_book_now).performClick();
        assertEquals("没有发团计划，请电询", ShadowToast.getTextOfLatestToast());
        // Both booking and the date calendar are blocked: each tap starts nothing and the detail
        // stays open.
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.findViewById(R.id.rl_go_date).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }
}
