/*
 * Robolectric tests of the ticket order form reached from the first spot's detail. They check the
 * fee as quantity, concessions and insurance change, the quantity bounds, the share concession,
 * the date picked in the calendar, and the order the stub server stores once the guest logs in.
 * The shared helpers build rows with the form list's adapter, find a row by its text, pick a date
 * and hand the calendar's result back to the form. book drives the whole form, and lastOrder reads
 * the newest stored order. The form opens at one 成人票 with a fee of 30.
 */
package com.qualevan.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.order.TakeOrder_Success_Activity;
import com.qualevan.activity.ticket.Ticket_TakeOrder_Activity;
import com.qualevan.activity.ticket.TicketsDetailActivity_zsh;
import com.qualevan.activity.ticket.TicketsInfoListActivity;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.calendar.view.CalendarPickerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Book tickets — the form's quantities, concessions, insurance, date, contact and login. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderTest extends AppTest {

    /** The form of the first spot's chosen type (成人票), from the list through the detail's 预订. */
    public static Ticket_TakeOrder_Activity openForm() throws Exception {
        TicketsInfoListActivity list = TicketTest.openList();
        // The detail's typeListView appearing marks the spot's ticket types as loaded before 预订 is
        // pressed.
        list.listView.performItemClick(null, 1, 1);
        TicketsDetailActivity_zsh detail = Screens.next(list);
        Screens.waitUntil(() -> detail.findViewById(R.id.typeListView) != null);
        return Screens.book(detail);
    }

    public static String fee(Activity form) {
        return ((TextView) form.findViewById(R.id.order_fee_tv)).getText().toString();
    }

    /** A row of the form's list (header first), made by its adapter as the list would. */
    public static View row(Activity form, int position) {
        ListView list = (ListView) form.findViewById(R.id.takeOrderList);
        // Position 0 is the header, which holds the title and the date picker.
        return list.getAdapter().getView(position, null, list);
    }

    /** The form list's last row: the contact. */
    public static View footer(Activity form) {
        // The contact row is at the adapter's last position.
        return row(form, ((ListView) form.findViewById(R.id.takeOrderList)).getAdapter().getCount() - 1);
    }

    /**
     * 立即预订 as a guest: the form opens the login screen and sends nothing; once logged in,
     * 立即预订 sends the order and the success screen opens.
     */
    public static TakeOrder_Success_Activity sendAfterLogIn(Activity form) throws Exception {
        form.findViewById(R.id.bt_book_now).performClick();
        Screens.logInFrom(form);
        // The first click only led to the login screen, so the stub server still has no orders.
        assertEquals(0, StubServer.get().list("orders").size());
        form.findViewById(R.id.bt_book_now).performClick();
        // Waits until the second click has queued the success screen, then takes it.
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return Screens.next(form);
    }

    /** The position of the first row of the form's list that shows the text. */
    public static int rowWith(Activity form, String text) {
        ListView list = (ListView) form.findViewById(R.id.takeOrderList);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A row matches when any of its texts contains the given text, so the first such row
            // wins.
            if (Screens.texts(adapter.getView(i, null, list)).stream().anyMatch(t -> t.contains(text))) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Picks the 15th of next month in the calendar that the form opened, and gives its answer back. */
    public static String pickDate(Activity form, View dateRow) throws Exception {
        dateRow.performClick();
        // The request intent is peeked before the calendar is taken, so it can be passed to
        // receiveResult below. Robolectric does not hand the calendar's result to the form by
        // itself.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        CalendarPickActivity calendar = Screens.next(form);
        CalendarPickerView months = (CalendarPickerView) calendar.findViewById(R.id.calendar_view);
        // Adapter position 1 is next month, where the day 15 is clicked.
        clickDay(months.getAdapter().getView(1, null, months), "15");
        calendar.findViewById(R.id.done_button).performClick();
        // done_button ends the calendar, and it must be finishing before its result is read.
        assertTrue(calendar.isFinishing());
        shadowOf(form).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        // The selectData string is returned so callers can compare it with the form's date and the
        // stored order.
        return shadowOf(calendar).getResultIntent().getStringExtra("selectData");
    }

    public static boolean clickDay(View view, String day) {
        // Only the first line of a cell's text is compared, since a day cell may carry more lines
        // under its number. The search is depth first and stops at the first clicked view.
        if (view instanceof TextView && ((TextView) view).getText().toString().split("\n")[0].equals(day)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickDay(((ViewGroup) view).getChildAt(i), day)) {
                    return true;
                }
            }
        }
        // false means no TextView in this view's subtree starts with that day.
        return false;
    }

    /** Books this many of the form's 成人票 (with 景区意外险 if asked) for 张伟, logging in through the form; the success screen. */
    public static TakeOrder_Success_Activity book(int tickets, boolean insured) throws Exception {
        Ticket_TakeOrder_Activity form = openForm();
        // The form starts at one ticket, so tickets - 1 clicks reach the count; tickets of 0 or 1
        // leave it at one.
        for (int i = 1; i < tickets; i++) {
            row(form, rowWith(form, "成人票(包含1人)")).findViewById(R.id.bt_increase).performClick();
        }
        if (insured) {
            ((CheckBox) row(form, rowWith(form, "景区意外险")).findViewById(R.id.reservationCheckBox)).setChecked(true);
        }
        pickDate(form, row(form, 0).findViewById(R.id.datePicker));
        View footer = footer(form);
        ((EditText) footer.findViewById(R.id.contactNameET)).setText("张伟");
        ((EditText) footer.findViewById(R.id.contactNumET)).setText("13800138000");
        return sendAfterLogIn(form);
    }

    public static JsonObject lastOrder() {
        JsonArray orders = StubServer.get().list("orders");
        // The newest order is the last one in the server's list. With no orders, get(-1) throws.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void aTicketOrderIsStoredWithTheTotalTheFormShows() throws Exception {
        Ticket_TakeOrder_Activity form = openForm();
        assertEquals("杭州西湖游船门票", ((TextView) row(form, 0).findViewById(R.id.mainTitle)).getText().toString());
        // 成人票 55, one ticket: less 15 (mobile) and 10 (冬季特惠)
        assertEquals("30", fee(form));
        View ticket = row(form, rowWith(form, "成人票(包含1人)"));
        ticket.findViewById(R.id.bt_increase).performClick();
        assertEquals("2", ((TextView) ticket.findViewById(R.id.tv_quantity)).getText().toString());
        // With two tickets: 2 × 55 − 2 × 15 − 2 × 10 = 60.
        assertEquals("60", fee(form));
        ((CheckBox) row(form, rowWith(form, "景区意外险")).findViewById(R.id.reservationCheckBox)).setChecked(true);
        // The insurance adds 5 per person, 10 for two, giving 70.
        assertEquals("70", fee(form));

        String date = pickDate(form, row(form, 0).findViewById(R.id.datePicker));
        assertEquals(date, ((TextView) row(form, 0).findViewById(R.id.dateTextView)).getText().toString());
        View footer = footer(form);
        ((EditText) footer.findViewById(R.id.contactNameET)).setText("张伟");
        ((EditText) footer.findViewById(R.id.contactNumET)).setText("13800138000");

        TakeOrder_Success_Activity success = sendAfterLogIn(form);
        JsonObject order = lastOrder();
        // The stored total is the 70 the form showed before sending.
        assertEquals("70", order.get("TotalMoney").getAsString());
        assertEquals(3, order.get("ProductType").getAsInt());
        assertEquals("1", order.get("UID").getAsString());
        assertEquals(date, order.get("ProductStartTime").getAsString());
        assertEquals("成人票", order.getAsJsonArray("TicketInfo").get(0).getAsJsonObject().get("Title").getAsString());
        // The success screen shows the same OrderNo the server stored.
        assertEquals(order.get("OrderNo").getAsString(), ((TextView) success.findViewById(R.id.orderNumTV)).getText().toString());
        assertEquals("门票预订成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyWithoutAPictureStillLeadsToTheOrder() throws Exception {
        // Copies the success screen's intent, drops DefaultPic from its orderResult JSON, and
        // builds a new success screen from the copy.
        Intent intent = new Intent(book(1, false).getIntent());
        Bundle bundle = intent.getBundleExtra("orderBundle");
        JSONObject reply = new JSONObject(bundle.getString("orderResult"));
        reply.remove("DefaultPic");
        bundle.putString("orderResult", reply.toString());
        TakeOrder_Success_Activity success = Robolectric.buildActivity(TakeOrder_Success_Activity.class,
                intent.putExtra("orderBundle", bundle)).setup().get();
        success.findViewById(R.id.checkOrderBtn).performClick();
        // A started activity shows that the check-order button still works without the picture
        // field.
        assertNotNull(shadowOf(success).peekNextStartedActivity());
    }

    @Test
    public void theCountsKeepToTheTypesBoundsAndTheConcessionToItsLimit() throws Exception {
        Ticket_TakeOrder_Activity form = openForm();
        View ticket = row(form, rowWith(form, "成人票(包含1人)"));
        ticket.findViewById(R.id.bt_decrease).performClick();
        // Below the minimum of 1, the count stays at 1 and a toast gives the limit.
        assertEquals("亲，此产品最少起订份数为1份", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) ticket.findViewById(R.id.tv_quantity)).getText().toString());
        // 55 a ticket, less 15 a person, less 10 a ticket for at most 2 tickets
        int[] totals = {30, 60, 100, 140, 180};
        // For counts 2 to 5: three tickets give 165 − 45 − 20 = 100, four give 220 − 60 − 20 =
        // 140, five give 275 − 75 − 20 = 180. totals[count - 1] picks the expected fee.
        for (int count = 2; count <= 5; count++) {
            ticket.findViewById(R.id.bt_increase).performClick();
            assertEquals(String.valueOf(totals[count - 1]), fee(form));
        }
        ticket.findViewById(R.id.bt_increase).performClick();
        // Past the maximum of 5, the count and the fee stay where they were.
        assertEquals("亲，此产品当前最多只能订5份", ShadowToast.getTextOfLatestToast());
        assertEquals("5", ((TextView) ticket.findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("180", fee(form));
        // the insurance is paid per person
        ((CheckBox) row(form, rowWith(form, "景区意外险")).findViewById(R.id.reservationCheckBox)).setChecked(true);
        // Five persons at 5 each add 25: 180 + 25 = 205.
        assertEquals("205", fee(form));
    }

    @Test
    public void sharingIsRecordedButEarnsNoCutWhenItDoesNotGoThrough() throws Exception {
        Ticket_TakeOrder_Activity form = openForm();
        assertEquals("30", fee(form));
        View share = row(form, rowWith(form, "分享最高再优惠"));
        // The share row offers up to 5 off; on failure the assertion message lists the row's
        // texts.
        assertTrue(Screens.texts(share).toString(), Screens.texts(share).contains("5"));
        share.findViewById(R.id.tv_favourable_content).performClick();
        assertTrue(com.umeng.socialize.controller.UMSocialService.lastShared.content.contains("下载地址"));
        // The share fails and the toast shows the NOT_SHARED code, so no share concession is taken
        // and the fee stays 30.
        assertEquals("分享失败 [" + com.umeng.socialize.controller.UMSocialService.NOT_SHARED + "]", ShadowToast.getTextOfLatestToast());
        assertEquals("30", fee(form));
    }
}
