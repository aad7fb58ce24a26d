/*
 * Tests the logged-in user's contacts screen against the stub server's contact store, and the
 * single-contact picker an order form opens. openContacts logs the seed user in via the 我的 tab and
 * then opens the list. The rows and row helpers lay out the list so its child views exist, then
 * read or find them by name. Each change made on the add/edit form must show up in the list when
 * the user comes back, and in the server's stored contacts.
 */
package com.qualevan.contacts;

import static com.qualevan.Screens.comeBack;
import static com.qualevan.Screens.leave;
import static com.qualevan.Screens.text;
import static com.qualevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.commoncontact.CommonUserActivity;
import com.qualevan.activity.commoncontact.CommonUserAddActivity;
import com.qualevan.activity.commoncontact.SingleContactSelectActivity;
import com.qualevan.activity.cruise.Cruise_TakeOrder_Activity;
import com.qualevan.activity.maintab.MainTabActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The logged-in user's common contacts — list, add, edit, delete — and picking one for an order. */
@RunWith(RobolectricTestRunner.class)
public class CommonContactsTest extends AppTest {

    /** 我的 → log in → 常用联系人. */
    static CommonUserActivity openContacts() throws Exception {
        MainTabActivity main = Screens.openMine();
        // Item id 2 in info_pane1 opens contacts; for a guest the first tap opens the login screen
        // instead.
        main.findViewById(R.id.info_pane1).findViewById(2).performClick();
        Screens.logInSeedUser(Screens.next(main));
        Screens.settle();
        // With the user now logged in, the same item opens the contact list.
        main.findViewById(R.id.info_pane1).findViewById(2).performClick();
        return Screens.next(main);
    }

    @Test
    public void contactsAreAddedEditedAndDeletedOnTheServer() throws Exception {
        CommonUserActivity list = openContacts();
        assertEquals("常用联系人", text(list, R.id.tv_header_title));
        assertEquals("[王芳 13700137000, 刘洋 13600136000]", rows(list).toString());

        ListView listView = (ListView) list.findViewById(R.id.listView);
        // Child 0 is the add row, not a contact; rows skips it because it has no R.id.name view.
        listView.getChildAt(0).performClick(); // 新增常用联系人
        leave(list);
        CommonUserAddActivity add = Screens.next(list);
        assertEquals("新增联系人", text(add, R.id.tv_header_title));
        type(add, R.id.editContactsName, "赵敏");
        type(add, R.id.editCertNo, "440304199211056720");
        type(add, R.id.editMT, "13722223333");
        // On this form btn_del is the save button.
        add.findViewById(R.id.btn_del).performClick();
        // The toast is checked only once the form has finished, so it is the toast from the save.
        Screens.waitUntil(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        comeBack(list);
        // A new contact goes to the end of the list.
        assertEquals("[王芳 13700137000, 刘洋 13600136000, 赵敏 13722223333]", rows(list).toString());

        row(list, "刘洋").performClick();
        leave(list);
        CommonUserAddActivity edit = Screens.next(list);
        assertEquals("更新联系人", text(edit, R.id.tv_header_title));
        assertEquals("E12345678", text(edit, R.id.editCertNo));
        // The ID type spinner is restored to the saved contact's position 1.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.tv_CertType)).getSelectedItemPosition());
        type(edit, R.id.editMT, "13600001111");
        edit.findViewById(R.id.btn_del).performClick();
        Screens.waitUntil(edit::isFinishing);
        comeBack(list);
        assertEquals("[王芳 13700137000, 刘洋 13600001111, 赵敏 13722223333]", rows(list).toString());

        // bt_submit switches the list into delete mode, where tapping a row selects it.
        list.findViewById(R.id.bt_submit).performClick(); // 删除: delete mode
        row(list, "王芳").performClick();
        row(list, "赵敏").performClick();
        // The button label counts the selected rows.
        assertEquals("删除(2)", text(list, R.id.btn_del));
        list.findViewById(R.id.btn_del).performClick();
        Screens.waitUntil(() -> "已删除个2联系人。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[刘洋 13600001111]", rows(list).toString());
        List<String> stored = new ArrayList<>();
        for (JsonElement e : StubServer.get().list("contacts")) {
            stored.add(e.getAsJsonObject().get("FullName").getAsString());
        }
        // 陈静 is in the store but not among this user's rows, and it survives the delete.
        assertEquals("[刘洋, 陈静]", stored.toString());
    }

    @Test
    public void theFormRefusesABadIdNumberPhoneOrMissingName() throws Exception {
        CommonUserActivity list = openContacts();
        ((ListView) list.findViewById(R.id.listView)).getChildAt(0).performClick();
        CommonUserAddActivity add = Screens.next(list);
        add.findViewById(R.id.btn_del).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.editContactsName, "赵敏");
        type(add, R.id.editMT, "1372222333");
        add.findViewById(R.id.btn_del).performClick();
        assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.editMT, "13722223333");
        // Only the last digit differs from the number accepted in the other test, and this one
        // fails the ID check.
        type(add, R.id.editCertNo, "440304199211056721");
        add.findViewById(R.id.btn_del).performClick();
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        // A refused save leaves the form open.
        assertTrue(!add.isFinishing());
        // The store still holds its three starting contacts.
        assertEquals(3, StubServer.get().list("contacts").size());
    }

    /** An order form's 常用联系人 button opens the picker; the picked contact fills the form. */
    @Test
    public void aContactPickedForAnOrderFillsTheForm() throws Exception {
        // The contact screen is opened here only to log the seed user in; it is closed at once.
        openContacts().finish();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Cruise_TakeOrder_Activity.class)
                .putExtra("jsonData", "{\"result\":1,\"data\":{\"WebTitle\":\"歌诗达邮轮5日游\","
                        + "\"DateTime\":[{\"StartTime\":\"2027-01-10\"}]}}");
        Cruise_TakeOrder_Activity form = Robolectric.buildActivity(Cruise_TakeOrder_Activity.class, intent).setup().get();
        // The order form starts out filled with the logged-in user's name.
        assertEquals("张伟", text(form, R.id.contactNameET));
        form.findViewById(R.id.contactBtn).performClick();
        // The intent is kept so the picker's result can be handed back through receiveResult.
        Intent started = shadowOf(form).peekNextStartedActivity();
        SingleContactSelectActivity picker = Screens.next(form);
        // The user first, then the saved contacts.
        assertEquals("[张伟 13800138000, 王芳 13700137000, 刘洋 13600136000]", rows(picker).toString());
        row(picker, "王芳").performClick();
        // Picking a row closes the picker with the contact as its result.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("王芳", text(form, R.id.contactNameET));
        assertEquals("13700137000", text(form, R.id.contactNumET));
    }

    /** The rows of the contact list as "name mobile", laid out as the user sees them. */
    static List<String> rows(Activity activity) {
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        // Measuring and laying out the list at 480 × 4000 makes it create child rows; otherwise it
        // has no children and getChildCount is 0.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            TextView name = (TextView) listView.getChildAt(i).findViewById(R.id.name);
            // Rows without a name view, such as the add row, are left out.
            if (name != null) {
                rows.add(name.getText() + " " + ((TextView) listView.getChildAt(i).findViewById(R.id.info)).getText());
            }
        }
        return rows;
    }

    static View row(Activity activity, String name) {
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        // rows is called only for its layout, so the list has its child views to search.
        rows(activity);
        for (int i = 0; i < listView.getChildCount(); i++) {
            TextView view = (TextView) listView.getChildAt(i).findViewById(R.id.name);
            if (view != null && name.equals(view.getText().toString())) {
                return listView.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
