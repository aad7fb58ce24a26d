/*
 * Tests of the feedback form. The first reaches the form through 更多设置 and submits a phone and a
 * message. It waits for the screen to finish, then checks the success toast and the single item in
 * the stub server's feedback list. The second starts the form directly and submits three invalid
 * inputs. It checks each refusal toast, and that the form stays open and nothing is stored.
 */
package com.qualevan.settings;

import static com.qualevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.SuggestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 更多设置 → 意见反馈: the message and phone are stored on the server; what the form refuses. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTest {

    @Test
    public void feedbackIsStoredOnTheServer() throws Exception {
        Activity settings = Mine.open("更多设置");
        Mine.tap(Mine.fragment(settings).getView(), "意见反馈");
        SuggestionActivity form = Screens.next(settings);
        Mine.assertTitle("意见反馈", form);

        type(form, R.id.edit_tel, "13700137000");
        type(form, R.id.edit_content, "希望增加更多海岛游线路");
        form.findViewById(R.id.iv_ok).performClick();
        // Submitting is asynchronous, so the toast and the server list are only read once the form
        // has closed itself.
        Screens.waitUntil(form::isFinishing);
        assertEquals("意见提交成功!", ShadowToast.getTextOfLatestToast());
        JsonArray stored = server.StubServer.get().list("feedback");
        assertEquals(1, stored.size());
        JsonObject item = stored.get(0).getAsJsonObject();
        assertEquals("13700137000", item.get("MT").getAsString());
        assertEquals("希望增加更多海岛游线路", item.get("Content").getAsString());
        // No login happens in this test, and the item is stored with UID 0.
        assertEquals("0", item.get("UID").getAsString());
    }

    @Test
    public void theFormRefusesAnEmptyPhoneABadPhoneAndAnEmptyMessage() throws Exception {
        SuggestionActivity form = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // Each case is a phone, a message and the toast it should produce. The checks run in this
        // order: empty phone, then a phone that is not a valid mobile number, then an empty
        // message.
        String[][] cases = {
                {"", "希望增加更多海岛游线路", "联系电话不能为空"},
                {"12345", "希望增加更多海岛游线路", "不是有效的手机号码"},
                {"13700137000", "", "请填写您的宝贵意见"},
        };
        for (String[] c : cases) {
            type(form, R.id.edit_tel, c[0]);
            type(form, R.id.edit_content, c[1]);
            form.findViewById(R.id.iv_ok).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Settling runs any pending work, so a submission that slipped through would show up as a
        // finishing form or a stored item.
        Screens.settle();
        assertFalse(form.isFinishing());
        assertTrue(server.StubServer.get().list("feedback").isEmpty());
    }
}
