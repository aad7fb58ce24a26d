/*
 * Robolectric tests for the insured-travellers screen (InsureCommitActivity) of a booked ticket
 * order. openInsured books three insured tickets and opens the screen from the order-success page.
 * pick drives the contacts picker and hands its result back by hand, because Robolectric does not
 * return activity results between screens on its own. Each test then checks the outcome in one of
 * three places: the rendered rows (through rows and rowOf, which force a layout first), toasts and
 * dialogs, or the stored insured. Stored insured are read either on the stub server through
 * ContactEndpoints or in the local InsureRecordsDao table, which keeps them per order id.
 */
package com.qualevan.contacts;

import static com.qualevan.Screens.comeBack;
import static com.qualevan.Screens.leave;
import static com.qualevan.Screens.text;
import static com.qualevan.Screens.type;
import static com.qualevan.contacts.CommonContactsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.commoncontact.CommonUserActivity;
import com.qualevan.activity.commoncontact.CommonUserAddActivity;
import com.qualevan.activity.commoncontact.InsureCommitActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.order.TakeOrder_Success_Activity;
import com.qualevan.bean.dao.InsureRecords;
import com.qualevan.net.db.InsureRecordsDao;
import com.qualevan.ticket.TicketOrderTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContactEndpoints;
import server.StubServer;

/** The insured travellers of an order, from the order-success screen. */
@RunWith(RobolectricTestRunner.class)
public class InsuredTest extends AppTest {
    /**
     * JSON of the order that openInsured just booked; its "ID" is the key used to look up the
     * insured the stub server stored for it.
     */
    JsonObject order;

    /** A booking of 3 tickets with 景区意外险 → its success screen → 填写保险人信息. */
    private InsureCommitActivity openInsured() throws Exception {
        // Three tickets, so the screen expects three insured; the picker's limit and the commit
        // check are both derived from this count.
        success = TicketOrderTest.book(3, true);
        order = TicketOrderTest.lastOrder();
        success.findViewById(R.id.checkInsuranceBtn).performClick();
        // Peeking leaves the started intent queued, and a copy is kept in insureIntent so the
        // insured screen's result can later be delivered back to success.
        insureIntent = shadowOf(success).peekNextStartedActivity();
        return Screens.next(success);
    }

    /**
     * Both fields are set by openInsured and are only valid after it has run in the same test.
     */
    TakeOrder_Success_Activity success;
    Intent insureIntent;

    /** 添加保险人 → the contacts picker; the given rows are checked and confirmed; the result goes back. */
    private static void pick(InsureCommitActivity insure, String... names) throws Exception {
        insure.findViewById(R.id.add_person).performClick();
        // Kept so the picker's result can be delivered to insure against the intent that started
        // it.
        Intent started = shadowOf(insure).peekNextStartedActivity();
        CommonUserActivity picker = Screens.next(insure);
        for (String name : names) {
            row(picker, name).performClick();
        }
        picker.findViewById(R.id.btn_del).performClick(); // 确定
        // Only a picker that accepted the selection finishes; when it refuses, for example because
        // too many rows are checked, nothing is handed back and the insured list stays as it was.
        if (picker.isFinishing()) {
            shadowOf(insure).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        // Exposes the last picker, whether finished or not, so a test can assert that a refused
        // selection left it open.
        pickerLeft = picker;
    }

    /**
     * Static, so it outlives the pick call; each call to pick overwrites it.
     */
    static CommonUserActivity pickerLeft;

    @Test
    public void theInsuredArePickedOrAddedSubmittedAndShownAgain() throws Exception {
        InsureCommitActivity insure = openInsured();
        assertEquals("填写保险人信息", text(insure, R.id.tv_header_title));
        assertEquals("总共有3位游客出行", text(insure, R.id.visitor_info));

        pick(insure, "王芳", "刘洋");
        // One row per picked contact, in pick order: name, mobile, ID type and number.
        assertEquals("[王芳 13700137000 身份证 110101199003074514, 刘洋 13600136000 护照 E12345678]", rows(insure).toString());

        // The third one is new: added through the picker's 新增常用联系人, then picked.
        insure.findViewById(R.id.add_person).performClick();
        Intent started = shadowOf(insure).peekNextStartedActivity();
        CommonUserActivity picker = Screens.next(insure);
        ((ListView) picker.findViewById(R.id.listView)).getChildAt(0).performClick();
        leave(picker);
        CommonUserAddActivity add = Screens.next(picker);
        type(add, R.id.editContactsName, "赵敏");
        type(add, R.id.editCertNo, "440304199211056720");
        type(add, R.id.editMT, "13722223333");
        add.findViewById(R.id.btn_del).performClick();
        // Saving the new contact completes asynchronously, so the test waits for the add screen to
        // close before going back to the picker.
        Screens.waitUntil(add::isFinishing);
        comeBack(picker);
        row(picker, "赵敏").performClick();
        picker.findViewById(R.id.btn_del).performClick();
        // Delivered unconditionally here because the third pick fills the count of 3 exactly, so
        // the picker accepts it and finishes.
        shadowOf(insure).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, rows(insure).size());

        insure.findViewById(R.id.btn_commit).performClick();
        // The commit goes through the stub server; the screen closes only after the save succeeds.
        Screens.waitUntil(insure::isFinishing);
        assertEquals("保险信息添加成功！", ShadowToast.getTextOfLatestToast());
        JsonArray stored = ContactEndpoints.insuredOf(StubServer.get(), order.get("ID").getAsString());
        assertEquals(3, stored.size());
        // Index 2 is the third stored entry, which shows the server keeps the order of the
        // screen's rows and that the newly added contact was the one submitted.
        assertEquals("赵敏", stored.get(2).getAsJsonObject().get("CONTName").getAsString());
        assertEquals("440304199211056720", stored.get(2).getAsJsonObject().get("CertNo").getAsString());

        // Delivering the insured screen's result to the success page is what makes its status text
        // switch to filled.
        shadowOf(success).receiveResult(insureIntent, shadowOf(insure).getResultCode(), shadowOf(insure).getResultIntent());
        assertEquals("已填写保险人信息", text(success, R.id.insuranceStatus));
        success.findViewById(R.id.checkInsuranceBtn).performClick();
        // Reopening the screen loads the three submitted insured again, in the same order.
        InsureCommitActivity again = Screens.next(success);
        assertEquals("[王芳 13700137000 身份证 110101199003074514, 刘洋 13600136000 护照 E12345678,"
                + " 赵敏 13722223333 身份证 440304199211056720]", rows(again).toString());
    }

    @Test
    public void notMoreThanTheTravellersAndNotFewerOnSubmit() throws Exception {
        InsureCommitActivity insure = openInsured();
        insure.findViewById(R.id.btn_commit).performClick();
        // With no insured picked, the commit is refused, and the toast names the order's count.
        assertEquals("需要填写3个保险人", ShadowToast.getTextOfLatestToast());

        pick(insure, "王芳", "刘洋");
        // Two of three places are already filled, so only 3 − 2 = 1 more may be picked; checking
        // two rows is refused with a toast that names that limit of 1.
        pick(insure, "王芳", "刘洋");
        // The picker refuses more than the order's count and stays open.
        assertEquals("最多选1个联系人", ShadowToast.getTextOfLatestToast());
        // The refused picker stays open, so pick delivers nothing.
        assertTrue(!pickerLeft.isFinishing());
        assertEquals(2, rows(insure).size());
        insure.findViewById(R.id.btn_commit).performClick();
        assertEquals("需要填写3个保险人", ShadowToast.getTextOfLatestToast());

        // Delete mode: check one; a cancelled confirmation keeps it, a confirmed one deletes it.
        insure.findViewById(R.id.bt_submit).performClick();
        rowOf(insure, "刘洋").performClick();
        // The delete button's label counts the checked rows.
        assertEquals("删除(1)", text(insure, R.id.btn_del));
        insure.findViewById(R.id.btn_del).performClick();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // button1 of the confirmation dialog cancels it, so the checked row stays in the list.
        cancelled.findViewById(R.id.button1).performClick();
        insure.findViewById(R.id.btn_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Each delete tap builds a new dialog rather than reusing the cancelled one.
        assertNotSame(cancelled, confirm);
        assertEquals("是否删除1个保险人？", ((TextView) confirm.findViewById(R.id.text_info)).getText().toString());
        // button2 confirms, which removes the checked row from the list.
        confirm.findViewById(R.id.button2).performClick();
        assertEquals("已删除保险人:刘洋", ShadowToast.getTextOfLatestToast());
        assertEquals("[王芳 13700137000 身份证 110101199003074514]", rows(insure).toString());
        // Nothing was committed in this test, so the server still holds no insured for the order
        // even after the local delete.
        assertEquals(0, ContactEndpoints.insuredOf(StubServer.get(), order.get("ID").getAsString()).size());
    }

    /** The app keeps the insured of each order apart; a stored list is used only when it holds the order's count. */
    @Test
    public void theTableKeepsTheInsuredPerOrder() throws Exception {
        // The stored records and the table lookups run under user 1.
        UserSession.setUserId("1");
        // Two records are stored for order 501 and one for 502 directly in the local table, with
        // no server involved.
        save("501", "王芳", "刘洋");
        save("502", "陈静");
        assertEquals("[王芳 13700137000 身份证 110101199003074514, 刘洋 13700137000 身份证 110101199003074514]",
                rows(open("501", 2)).toString());
        assertEquals("[陈静 13700137000 身份证 110101199003074514]", rows(open("502", 1)).toString());
        // Another count for 501: its stored list no longer fits and is dropped.
        assertEquals("[]", rows(open("501", 3)).toString());
        assertEquals(0, InsureRecordsDao.findByOrderId("501").size());
        assertEquals(1, InsureRecordsDao.findByOrderId("502").size());
    }

    /**
     * Every record gets the same mobile, certificate type 1 and number; type 1 is shown as 身份证 in
     * the rows, as the assertions above show.
     */
    private static void save(String orderId, String... names) {
        ArrayList<InsureRecords> records = new ArrayList<>();
        for (String name : names) {
            InsureRecords r = new InsureRecords();
            r.OrderID = orderId;
            r.CONTName = name;
            r.CertType = 1;
            r.CertNo = "110101199003074514";
            r.MT = "13700137000";
            records.add(r);
        }
        InsureRecordsDao.saveAll2(records);
    }

    /**
     * Builds the screen directly, with only the order id and the expected count as extras,
     * bypassing the booking flow.
     */
    private static InsureCommitActivity open(String orderId, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsureCommitActivity.class)
                .putExtra("OrderID", orderId).putExtra(InsureCommitActivity.TOTAL_COUNT_KEY, count);
        return Robolectric.buildActivity(InsureCommitActivity.class, intent).setup().get();
    }

    /** The insured rows: name, mobile, ID type and number. */
    static List<String> rows(Activity activity) {
        ListView listView = layout(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            // Fields are joined with single spaces; the test assertions compare against exactly
            // this format.
            rows.add(t(row, R.id.name) + " " + t(row, R.id.info) + " " + t(row, R.id.info2) + " " + t(row, R.id.info3));
        }
        return rows;
    }

    static View rowOf(Activity activity, String name) {
        ListView listView = layout(activity);
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (name.equals(t(listView.getChildAt(i), R.id.name))) {
                return listView.getChildAt(i);
            }
        }
        // A missing name fails the test immediately instead of returning null.
        throw new AssertionError("no row " + name);
    }

    private static ListView layout(Activity activity) {
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        // A ListView creates its row views only when it is laid out, and Robolectric does not do
        // this on its own. Without this measure and layout, getChildCount would be 0; the 4000 px
        // height leaves room for every row at once.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 4000);
        return listView;
    }

    private static String t(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
