/*
 * Drives the app's start-up and its version check against the stub server's JSON data. The first
 * test starts the launcher and waits for the update prompt. It then taps the upgrade button and
 * follows the VIEW intent the app starts to a package file, whose text it reads back. The second
 * test rewrites the server's App_Version and runs a fresh VersionLoader for each case, checking
 * whether a prompt shows. The third sets the server to the app's own version, asks from the mine
 * tab, and expects a toast and no MyAlertDialog.
 */
package com.qualevan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.net.request.VersionLoader;

import me.lib.alert.MyAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The app starts on its tabs and offers a newer version from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartAndVersionTest extends AppTest {

    /**
     * Writes into the stub server's live data, so the value applies to version requests made after
     * this call until a test sets it again.
     */
    private static void serverVersion(String version) {
        StubServer.get().data().getAsJsonObject("version").addProperty("App_Version", version);
    }

    /**
     * Throws if the id is absent from the dialog (null) or does not belong to a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Activity main = Screens.start();
        assertTrue(main instanceof MainTabActivity);
        assertEquals("首页", ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // The prompt appears only after the version request completes, so the test polls rather
        // than reading the latest dialog right after start.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本", text(prompt, R.id.title));
        assertEquals("1. 新增邮轮频道\n2. 首页分站切换更快", text(prompt, R.id.text_info));

        prompt.findViewById(R.id.button2).performClick(); // 升级
        // The install intent shows up only after the download finishes, hence the poll;
        // peekNextStartedActivity leaves the intent queued for the getNextStartedActivity call
        // below.
        Screens.waitUntil(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is a file URI, so its path names the downloaded package on local disk,
        // whose bytes are then compared as UTF-8 text.
        File apk = new File(install.getData().getPath());
        assertEquals("exampleapp.apk", apk.getName());
        assertEquals("Qualevan 2.1.0 package",
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theServersVersionCountsAsNewerOnlyWhenANumberOfItIsHigher() throws Exception {
        // The app is 1.0; parts are compared as numbers, missing parts count as 0.
        String[][] cases = {{"1.0.1", "yes"}, {"1.10", "yes"}, {"2", "yes"}, {"1.0", "no"}, {"1.0.0", "no"},
                {"0.9.9", "no"}};
        // One activity serves all cases; settling first lets start-up work finish before the loop
        // begins.
        Activity main = Screens.start();
        Screens.settle();
        for (String[] c : cases) {
            // Clearing the shadow's record means getLatestDialog returns null unless this case's
            // load shows a prompt.
            ShadowDialog.reset();
            serverVersion(c[0]);
            VersionLoader loader = new VersionLoader();
            loader.init(false, main);
            loader.load();
            Screens.settle();
            Dialog prompt = ShadowDialog.getLatestDialog();
            // The version is the assertion message, so a failure names its case; e.g. 1.10 against
            // 1.0 compares 10 with 0 and expects a prompt, while 1.0.0 compares its third part 0
            // with a missing 0 and expects none.
            assertEquals(c[0], c[1].equals("yes"), prompt != null && prompt.isShowing());
        }
    }

    @Test
    public void askedFromMineAnUpToDateAppSaysSo() throws Exception {
        // Set before start, so the start-up check also finds nothing newer.
        serverVersion("1.0");
        Activity main = Screens.start();
        Screens.settle();
        Screens.showMine(main);
        ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(8).performClick(); // 版本更新
        // Polls for the toast, then checks every dialog shown so far, so an update prompt opened
        // at any point would fail the test.
        Screens.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("no update prompt", shown instanceof MyAlertDialog);
        }
    }
}
