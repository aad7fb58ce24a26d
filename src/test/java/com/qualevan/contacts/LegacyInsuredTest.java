/*
 * Robolectric tests for the legacy insured screen, Insure_Personal_Info_Activity, opened directly
 * with a bundle under "orderInfo" that holds insureNum and OrderID. setUp runs before each test:
 * it registers PhoneBookProvider as the phone's contacts and stores a one-adult order on the stub
 * server. The first test adds a visitor from the phone book, checks it into the traveller's row
 * and submits it, delivering each child screen's result back by hand. The second test submits an
 * empty traveller and expects the server's refusal.
 */
package com.qualevan.contacts;

import static com.qualevan.Screens.text;
import static com.qualevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.AddVisitorActivity;
import com.qualevan.activity.Insure_Personal_Info_Activity;
import com.qualevan.activity.common.ContactActivity;
import com.qualevan.activity.login.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ContactEndpoints;
import server.Orders;
import server.StubServer;

/**
 * The legacy insured-travellers path that nothing in the app opens: Insure_Personal_Info_Activity, started with
 * the order's bundle → 添加游客 (AddVisitorActivity, filled from the phone book of
 * common.ContactActivity) → the stored visitor checked into the traveller's row → 提交.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyInsuredTest extends AppTest {
    /**
     * The stored order's JSON, whose "ID" is passed to the screen and later used to read the
     * insured back from the server.
     */
    JsonObject order;

    @Before
    public void setUp() throws Exception {
        UserSession.setUserId("1");
        // From here on, every query the app makes to the contacts authority is answered by the
        // fixture provider instead of a real phone book.
        Robolectric.setupContentProvider(PhoneBookProvider.class, "com.android.contacts");
        Orders.Order o = new Orders.Order();
        o.uid = "1";
        o.title = "苏州园林1日游";
        o.productType = 1;
        o.adults = 1;
        o.total = 598;
        // Order storage returns the stored order as JSON, including the server-assigned "ID".
        order = Orders.store(StubServer.get(), o);
    }

    /** The legacy insured screen for the order's one traveller. */
    private Insure_Personal_Info_Activity openInsure() {
        Bundle info = new Bundle();
        // The count of 1 matches the order's single adult; the screen shows this count as its
        // traveller total.
        info.putInt("insureNum", 1);
        info.putString("OrderID", order.get("ID").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Insure_Personal_Info_Activity.class)
                .putExtra("orderInfo", info);
        return Robolectric.buildActivity(Insure_Personal_Info_Activity.class, intent).setup().get();
    }

    @Test
    public void aVisitorFromThePhoneBookIsStoredCheckedAndSubmitted() throws Exception {
        Insure_Personal_Info_Activity insure = openInsure();
        // Laid out once so the list has child views; it is laid out again after each change below.
        ListView list = layout(insure);
        assertEquals("总共有1名游客", text(insure, R.id.text_count));
        assertEquals("第 1个游玩人", text(insure, R.id.tv_contacts_name));

        insure.findViewById(R.id.tv_add_visitor).performClick();
        // Kept to deliver the add-visitor screen's result back to insure.
        Intent toVisitor = shadowOf(insure).peekNextStartedActivity();
        AddVisitorActivity visitor = Screens.next(insure);
        assertEquals("增加联系人", text(visitor, R.id.tv_header_title));

        visitor.findViewById(R.id.contactBtn).performClick();
        Intent toBook = shadowOf(visitor).peekNextStartedActivity();
        ContactActivity book = Screens.next(visitor);
        ListView people = (ListView) book.findViewById(R.id.list);
        // The phone book is read asynchronously, so the adapter is only set once loading is done.
        Screens.waitUntil(() -> people.getAdapter() != null);
        // Only mobile numbers, normalized, sorted by name.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            // Rows are built through the adapter with no recycled view, so reading them does not
            // depend on layout.
            View row = people.getAdapter().getView(i, null, people);
            shown.add(((TextView) row.findViewById(R.id.mname)).getText() + " "
                    + ((TextView) row.findViewById(R.id.msisdn)).getText());
        }
        // The provider holds 3 contacts but only 2 rows appear: the landline of contact 2 is left
        // out. Separators and the +86 prefix are removed, so +86-138-1234-5678 becomes
        // 13812345678.
        assertEquals("[孙丽 手机: 13900001111, 王小明 手机: 13812345678]", shown.toString());
        // Position 1 is the second row of the sorted list, the contact whose number was normalized
        // above.
        int wang = 1;
        people.performItemClick(null, wang, wang);
        assertTrue(book.isFinishing());
        // Delivering the phone book's result fills the visitor's name and mobile fields.
        shadowOf(visitor).receiveResult(toBook, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("王小明", text(visitor, R.id.editContactsName));
        assertEquals("13812345678", text(visitor, R.id.editMT));

        visitor.findViewById(R.id.tv_CertType).performClick();
        // Item 0 of the certificate-type dialog is the type stored as "1" and shown as 身份证.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(visitor, R.id.editCertNo, "110101199003074514");
        visitor.findViewById(R.id.bt_submit).performClick();
        // Submitting with the name, mobile and ID filled in closes the add screen right away.
        assertTrue(visitor.isFinishing());
        shadowOf(insure).receiveResult(toVisitor, shadowOf(visitor).getResultCode(), shadowOf(visitor).getResultIntent());

        // The stored visitor is listed with a check box; checking it fills the traveller's row.
        layout(insure);
        assertEquals("王小明", text(insure, R.id.contacts_name));
        ((CheckBox) insure.findViewById(R.id.checkBox)).setChecked(true);
        layout(insure);
        // Checking the visitor copies its details into the traveller's row, which is found as the
        // first visible personal_info_ll.
        View traveller = travellerRow(list);
        assertEquals("王小明", ((EditText) traveller.findViewById(R.id.editContactsName)).getText().toString());
        assertEquals("身份证", ((TextView) traveller.findViewById(R.id.tv_CertType)).getText().toString());

        insure.findViewById(R.id.bt_submit).performClick();
        Screens.waitUntil(insure::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        JsonArray stored = ContactEndpoints.insuredOf(StubServer.get(), order.get("ID").getAsString());
        assertEquals(1, stored.size());
        JsonObject person = stored.get(0).getAsJsonObject();
        assertEquals("王小明", person.get("CONTName").getAsString());
        assertEquals("110101199003074514", person.get("CertNo").getAsString());
        // The certificate type reaches the server as the string "1", the index chosen in the
        // dialog.
        assertEquals("1", person.get("CertType").getAsString());
        assertEquals("13812345678", person.get("MT").getAsString());
    }

    @Test
    public void anEmptyTravellerIsRefusedByTheServer() throws Exception {
        Insure_Personal_Info_Activity insure = openInsure();
        insure.findViewById(R.id.bt_submit).performClick();
        // The server's refusal arrives asynchronously, so the test waits for its toast.
        Screens.waitUntil(() -> "添加失败！保险人的姓名和证件号码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal, the screen stays open for correction.
        assertTrue(!insure.isFinishing());
    }

    private static View travellerRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Some list rows have no personal_info_ll, or have it hidden, so only the first
            // visible one is taken as the traveller row.
            View row = list.getChildAt(i).findViewById(R.id.personal_info_ll);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                return row;
            }
        }
        throw new AssertionError("no traveller row");
    }

    private static ListView layout(Insure_Personal_Info_Activity activity) {
        // Same measure-and-layout step as in InsuredTest, applied to this screen's insureListView,
        // so the rows exist as child views.
        ListView listView = (ListView) activity.findViewById(R.id.insureListView);
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 4000);
        return listView;
    }
}
