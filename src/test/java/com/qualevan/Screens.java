package com.qualevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives screens as Android would: the launcher start, started activities, the main looper; and the
 * steps many tests share: the 我的 tab, the home menu, logging in, reading and typing texts.
 */
public final class Screens {
    private Screens() {
    }

    /** Launches the manifest's LAUNCHER activity. */
    public static Activity start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name, launcher);
    }

    /** Opens the activity that {@code from} started last (its intent), as Android would. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return open(intent.getComponent().getClassName(), intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(String name, Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper (and its clock) until {@code done} holds; fails after about 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }

    /** Lets the calls in flight land: about one second of real and looper time. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Starts the app and shows its 我的 tab; returns the launcher activity. */
    public static MainTabActivity openMine() throws Exception {
        MainTabActivity main = (MainTabActivity) start();
        showMine(main);
        return main;
    }

    /** Shows the 我的 tab of the launcher screen. */
    public static void showMine(Activity main) throws InterruptedException {
        showTab(main, 3);
    }

    /** Shows the launcher screen's tab at {@code index} (0 首页, 1 活动, 2 资讯, 3 我的). */
    public static void showTab(Activity main, int index) throws InterruptedException {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle();
    }

    /** Starts the app, taps the home tab's menu entry at {@code position} and opens the screen it started. */
    public static <T extends Activity> T fromHomeMenu(int position) throws Exception {
        Activity main = start();
        settle();
        ((GridView) main.findViewById(R.id.gridview_menu)).performItemClick(null, position, position);
        return next(main);
    }

    /** The detail's 预订 opens the order form; returns it once its fee is not 0 (its insurance loaded). */
    public static <T extends Activity> T book(Activity detail) throws Exception {
        detail.findViewById(R.id.bt_book_now).performClick();
        T form = next(detail);
        waitUntil(() -> !"0".equals(text(form, R.id.order_fee_tv)));
        return form;
    }

    /** On a login screen: types the phone and password, taps 登录 and waits until the screen closes. */
    public static void logIn(Activity login, String phone, String password) throws InterruptedException {
        type(login, R.id.editOld, phone);
        type(login, R.id.editNew, password);
        login.findViewById(R.id.rl_login_btn).performClick();
        waitUntil(login::isFinishing);
    }

    /** On a login screen: the seed user (张伟, 13800138000 / 123456) logs in. */
    public static void logInSeedUser(Activity login) throws InterruptedException {
        logIn(login, "13800138000", "123456");
    }

    /** Logs the seed user in on the login screen that {@code form} opened for a result, and gives its answer back. */
    public static void logInFrom(Activity form) throws Exception {
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity login = next(form);
        logInSeedUser(login);
        shadowOf(form).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** Shows 我的, where the avatar opens the login screen, and logs the seed user in there. */
    public static void logInFromMine(Activity main) throws Exception {
        showMine(main);
        main.findViewById(R.id.profile_image).performClick();
        logInSeedUser(next(main));
        settle();
        assertTrue(UserSession.isLoggedIn());
    }

    private static Instrumentation instrumentation() {
        return ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
    }

    /** What Android does to a screen that another one covers. */
    public static void leave(Activity activity) {
        instrumentation().callActivityOnPause(activity);
        instrumentation().callActivityOnStop(activity);
    }

    /** What Android does to a screen that the user comes back to. */
    public static void comeBack(Activity activity) {
        instrumentation().callActivityOnRestart(activity);
        instrumentation().callActivityOnStart(activity);
        instrumentation().callActivityOnResume(activity);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of a view tree, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The titles (titleTextView) of a product list's rows, as the rows show them. */
    public static List<String> titles(ListView list) {
        return texts(list, R.id.titleTextView);
    }

    /** The texts of one view of each row that the list's adapter makes (rows without it are skipped). */
    public static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }
}
