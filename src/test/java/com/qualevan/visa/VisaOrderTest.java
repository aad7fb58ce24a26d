/*
 * Covers booking a visa through its order form, built on the ticket order helpers in
 * TicketOrderTest. openForm goes list, detail, then 预订, and pickDates fills the date range through
 * the calendar screen. It then hands the calendar's result back to the form by hand. The first
 * test raises the applicant count, fills the contact and passport fields, sends after logging in,
 * and checks the order stored on StubServer and the success screen. The second test checks the
 * order of the form's refusals: dates, then name, then mobile number. Only after all three pass
 * does the form ask for a login, and no order has been stored by then.
 */
package com.qualevan.visa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.order.TakeOrder_Success_Activity;
import com.qualevan.activity.visa.VisaDetailActivity;
import com.qualevan.activity.visa.VisaInfoListActivity;
import com.qualevan.activity.visa.Visa_TakeOrder_Activity;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.calendar.view.CalendarPickerView;
import com.qualevan.ticket.TicketOrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Book a visa — dates, applicants, passport, contact and login. */
@RunWith(RobolectricTestRunner.class)
public class VisaOrderTest extends AppTest {

    /** The form of the first visa, from the list through the detail's 预订. */
    static Visa_TakeOrder_Activity openForm() throws Exception {
        VisaInfoListActivity list = VisaTest.openList();
        list.listView.performItemClick(null, 1, 1);
        VisaDetailActivity detail = Screens.next(list);
        // The title is filled only once the detail has loaded, so booking waits for it.
        Screens.waitUntil(() -> Screens.text(detail, R.id.visa_title_main).length() > 0);
        return Screens.book(detail);
    }

    /** Picks the 15th to the 20th of next month in the range calendar that the form opened. */
    static void pickDates(Visa_TakeOrder_Activity form) throws Exception {
        TicketOrderTest.row(form, 0).findViewById(R.id.datePicker).performClick();
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // request intent is kept here for receiveResult at the end.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        CalendarPickActivity calendar = Screens.next(form);
        CalendarPickerView months = (CalendarPickerView) calendar.findViewById(R.id.calendar_view);
        // Month position 1 is the month after the current one, and the cell labelled 15 becomes
        // the start day.
        TicketOrderTest.clickDay(months.getAdapter().getView(1, null, months), "15");
        // Switches the calendar to choosing the end day; without it the second click would pick a
        // new start day.
        calendar.findViewById(R.id.bt_end_date).performClick();
        TicketOrderTest.clickDay(months.getAdapter().getView(1, null, months), "20");
        calendar.findViewById(R.id.done_button).performClick();
        // Delivers the calendar's result code and intent to the form as the system would, which
        // fills the header row's start and end dates.
        shadowOf(form).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    @Test
    public void aVisaOrderIsStoredWithItsDatesApplicantsAndPassport() throws Exception {
        Visa_TakeOrder_Activity form = openForm();
        // One applicant costs 350. One increase on the visa row makes two applicants, so the fee
        // becomes 2 × 350 = 700.
        assertEquals("350", TicketOrderTest.fee(form));
        View visa = TicketOrderTest.row(form, TicketOrderTest.rowWith(form, "日本单次旅游签证(包含1人)"));
        visa.findViewById(R.id.bt_increase).performClick();
        assertEquals("700", TicketOrderTest.fee(form));

        pickDates(form);
        View header = TicketOrderTest.row(form, 0);
        String start = ((TextView) header.findViewById(R.id.dateTextView)).getText().toString();
        String end = ((TextView) header.findViewById(R.id.dateEndTextView)).getText().toString();
        // Both days fall in the same month, so the end text equals the start's first eight
        // characters followed by 20.
        assertEquals(start.substring(0, 8) + "20", end);
        View footer = TicketOrderTest.footer(form);
        ((EditText) footer.findViewById(R.id.contactNameET)).setText("张伟");
        ((EditText) footer.findViewById(R.id.contactNumET)).setText("13800138000");
        ((EditText) footer.findViewById(R.id.et_passport)).setText("E12345678");

        TakeOrder_Success_Activity success = TicketOrderTest.sendAfterLogIn(form);
        JsonObject order = TicketOrderTest.lastOrder();
        // 700 is the fee shown before sending. AdultCount 2 comes from the single increase.
        assertEquals(700, order.get("TotalMoney").getAsInt());
        assertEquals(2, order.get("ProductType").getAsInt());
        assertEquals(2, order.get("AdultCount").getAsInt());
        assertEquals(start, order.get("ProductStartTime").getAsString());
        assertEquals(end, order.get("ProductEndTime").getAsString());
        // The passport number typed in the footer is stored as the first contact's CertNo.
        assertEquals("E12345678", order.getAsJsonArray("ContactInfo").get(0).getAsJsonObject().get("CertNo").getAsString());
        // The success screen shows the order number that the stored order carries.
        assertEquals(order.get("OrderNo").getAsString(), ((TextView) success.findViewById(R.id.orderNumTV)).getText().toString());
        assertEquals("签证预订成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormRefusesMissingDatesNameOrMobileBeforeAskingForALogin() throws Exception {
        Visa_TakeOrder_Activity form = openForm();
        // With nothing filled in, the date check comes first.
        form.findViewById(R.id.bt_book_now).performClick();
        assertEquals("请选择发团日期", ShadowToast.getTextOfLatestToast());
        pickDates(form);
        form.findViewById(R.id.bt_book_now).performClick();
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        View footer = TicketOrderTest.footer(form);
        ((EditText) footer.findViewById(R.id.contactNameET)).setText("张伟");
        ((EditText) footer.findViewById(R.id.contactNumET)).setText("2380013800");
        form.findViewById(R.id.bt_book_now).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // A refused form starts no activity, so the login screen is not reached.
        assertEquals(null, shadowOf(form).peekNextStartedActivity());
        ((EditText) footer.findViewById(R.id.contactNumET)).setText("13800138000");
        form.findViewById(R.id.bt_book_now).performClick();
        // With every field valid and no user logged in, the button opens the login screen instead
        // of sending.
        assertEquals(com.qualevan.activity.login.UserLoginActivity.class.getName(),
                shadowOf(form).peekNextStartedActivity().getComponent().getClassName());
        // Nothing has been sent yet, so the server holds no order.
        assertEquals(0, StubServer.get().list("orders").size());
    }
}
