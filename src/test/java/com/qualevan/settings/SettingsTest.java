/*
 * Tests of the 更多设置 screen and of the older cache screen. The first test writes files into the
 * internal and external cache directories and waits for the size label. It confirms the clear and
 * expects a 0B label and empty directories. It then checks that sharing records the app's title
 * and link on the UMSocialService stub. Finally it opens 关于我们 and checks the version text, and
 * that five taps on the version row turn log debug mode on. The second test checks that
 * CacheAndUpdateModeActivity deletes a cached file only after the positive dialog button. Static
 * state (lastShared, LogUtil.isOpen) is reset so that it cannot leak between tests.
 */
package com.qualevan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.AboutActivity;
import com.qualevan.activity.CacheAndUpdateModeActivity;
import com.umeng.socialize.controller.UMSocialService;

import me.lib.logic.LogUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 更多设置: the cache size and clearing it, sharing the app, about us; the old cache screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // lastShared is static, so it is cleared here to make the share assertion depend on this
        // test alone.
        UMSocialService.lastShared = null;
    }

    @Test
    public void settingsShowTheCacheClearItShareTheAppAndShowTheVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // 2 MiB plus 1 KiB is 2,098,176 bytes, which shows as about 2.00MB. The pattern accepts
        // any two decimals after 2.
        fill(new File(app.getCacheDir(), "xBitmapCache/picture"), 2 * 1024 * 1024);
        fill(new File(app.getExternalCacheDir(), "page"), 1024);

        Activity settings = Mine.open("更多设置");
        View page = Mine.fragment(settings).getView();
        assertEquals("更多设置", Screens.text(page, R.id.tv_header_title));
        TextView size = (TextView) page.findViewById(R.id.cacheSize);
        Screens.waitUntil(() -> size.getVisibility() == View.VISIBLE);
        assertTrue(size.getText().toString(), size.getText().toString().matches("2\\.\\d\\dMB"));

        Mine.tap(page, "清理缓存");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否要清理缓存数据？", Screens.text(dialog, R.id.text_info));
        // button2 confirms the clear, and the 清理完成 toast marks the end of the asynchronous
        // deletion.
        dialog.findViewById(R.id.button2).performClick();
        Screens.waitUntil(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0B", size.getText().toString());
        // Both the internal and the external cache directory are emptied, including the
        // subdirectories made by fill.
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);

        Mine.tap(page, "推荐给好友");
        assertNotNull(UMSocialService.lastShared);
        assertEquals("行旅旅游客户端", UMSocialService.lastShared.title);
        assertEquals("http://www.tourshare.example/", UMSocialService.lastShared.targetUrl);

        Mine.tap(page, "关于我们");
        AboutActivity about = Screens.next(settings);
        Mine.assertTitle("关于我们", about);
        assertEquals("行旅->1.0     正式版", Screens.text(about.getWindow().getDecorView(), R.id.text_version));
        View version = about.findViewById(R.id.ll_version);
        // Four taps leave one tap to go, and the fifth opens log debug mode.
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertEquals("1  times left to open debug mode", Screens.text(version, R.id.info2));
        version.performClick();
        assertEquals("log debug mode opened", Screens.text(version, R.id.info2));
        assertTrue(LogUtil.isOpen);
        // isOpen is static and stays set across tests unless it is turned back off here.
        LogUtil.isOpen = false;
    }

    @Test
    public void theCacheScreenClearsTheCacheOnlyOnceConfirmed() throws Exception {
        // The file is small; all that matters is whether it still exists after each dialog answer.
        File cached = fill(new File(RuntimeEnvironment.getApplication().getCacheDir(), "xBitmapCache/picture"), 4096);
        CacheAndUpdateModeActivity screen = Robolectric.buildActivity(CacheAndUpdateModeActivity.class).setup().get();
        Mine.assertTitle("清除缓存", screen);

        screen.findViewById(R.id.ll_clear_cache).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除缓存吗？", shadowOf(dialog).getTitle().toString());
        // The negative button cancels, and settling lets any pending deletion run before the file
        // is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertTrue(cached.exists());

        screen.findViewById(R.id.ll_clear_cache).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion is asynchronous, so the test polls until the file is gone.
        Screens.waitUntil(() -> !cached.exists());
        assertEquals(0, RuntimeEnvironment.getApplication().getCacheDir().list().length);
    }

    /**
     * Creates missing parent directories, then writes the given number of zero bytes.
     */
    private static File fill(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
