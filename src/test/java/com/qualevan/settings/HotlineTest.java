/*
 * Taps 联系客服 twice on the 我的 tab. The first confirm dialog is cancelled and no activity may start.
 * On the second, the 拨打 button must start an ACTION_CALL intent whose tel: URI carries the number
 * shown in the dialog.
 */
package com.qualevan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.maintab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的 → 联系客服: the confirm dialog, then the call to the hotline. */
@RunWith(RobolectricTestRunner.class)
public class HotlineTest extends AppTest {

    @Test
    public void theHotlineIsCalledOnlyAfterTheConfirmation() throws Exception {
        MainTabActivity main = Screens.openMine();
        Mine.tap(Mine.tab(main), "联系客服");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("拨打客服热线：4000-000-000", Screens.text(dialog, R.id.text_info));
        assertEquals("取消", Screens.text(dialog, R.id.button1));
        // button1 is 取消, so no intent may be queued afterwards.
        dialog.findViewById(R.id.button1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        Mine.tap(Mine.tab(main), "联系客服");
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("拨打", Screens.text(dialog, R.id.button2));
        // button2 is 拨打, and it dials the same number the dialog text shows.
        dialog.findViewById(R.id.button2).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-000-000", call.getDataString());
    }
}
