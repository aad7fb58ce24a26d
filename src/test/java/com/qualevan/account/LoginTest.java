/*
 * Covers the three ways into a session: phone and password from the profile tab, a local
 * phone-number check, and the SMS-code flow an order form starts. The tests type into the screens,
 * click, and wait on toasts or on the screen finishing, because the network answers arrive later
 * on the main looper. The stub server supplies the accounts, the sent codes and the dashboard
 * values the assertions expect.
 */
package com.qualevan.account;

import static com.qualevan.Screens.comeBack;
import static com.qualevan.Screens.openMine;
import static com.qualevan.Screens.text;
import static com.qualevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;

/** Log in by phone and password from the profile tab, or by SMS code from an order. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void loggingInFromTheProfileShowsTheUsersDashboard() throws Exception {
        MainTabActivity main = openMine();
        // Before logging in, the profile shows the guest pane.
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout_pane).getVisibility());

        UserLoginActivity login = AccountScreens.openLogin(main);

        // editOld takes the phone and editNew the password on this screen.
        type(login, R.id.editOld, "13800138000");
        type(login, R.id.editNew, "wrong1");
        login.findViewById(R.id.rl_login_btn).performClick();
        // A wrong password yields the generic failure toast and leaves the login screen open.
        Screens.waitUntil(() -> "操作失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.editNew, "123456");
        login.findViewById(R.id.rl_login_btn).performClick();
        // Success finishes the login screen, so waiting on isFinishing waits for the server's
        // answer.
        Screens.waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        comeBack(main);
        // The dashboard pane appears only once the profile has reloaded the user after returning.
        Screens.waitUntil(() -> main.findViewById(R.id.login_pane).getVisibility() == View.VISIBLE);
        assertEquals("张伟", text(main, R.id.profile_info1));
        // The voucher and sign-in values come from the stub account for this phone.
        assertEquals("抵扣券：￥50", text(main, R.id.profile_info2));
        assertEquals("已连续签到：3天", text(main, R.id.profile_info3));
        assertEquals(View.GONE, main.findViewById(R.id.logout_pane).getVisibility());
    }

    @Test
    public void thePhoneNumberIsCheckedBeforeAnythingIsSent() throws Exception {
        // Built alone, without the main tabs, because only the local check is under test.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.editNew, "123456");
        // Ten digits fail the length check at once; the toasts are asserted without waiting, so no
        // request is involved.
        type(login, R.id.editOld, "1380013800");
        login.findViewById(R.id.rl_login_btn).performClick();
        assertEquals("手机号码长度不正确，请确认输入的号码长度为11位!", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the length check, but a number starting with 12 is refused as
        // invalid.
        type(login, R.id.editOld, "12800138000");
        login.findViewById(R.id.rl_login_btn).performClick();
        assertEquals("手机号码不正确，请再次确认!", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
    }

    /** An order form opens the login with the buyer's phone (LoginLauncher.launchLoginForResult). */
    @Test
    public void anOrderLogsInWithTheSmsCodeTheServerSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLoginActivity.class)
                .putExtra("codePhone", "13900139000").putExtra("isOrder", true);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        // With isOrder set, the screen shows the non-member section, prefilled with the buyer's
        // phone.
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_not_member).getVisibility());
        assertEquals("13900139000", text(login, R.id.code_phone));

        // The first press of this button asks for a code; once sent, its label changes to 确认 and
        // the member-login section hides.
        login.findViewById(R.id.rl_not_order).performClick();
        Screens.waitUntil(() -> "确认".equals(text(login, R.id.text_order)));
        assertEquals("验证码发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.ll_member_login).getVisibility());
        String code = AccountEndpoints.lastCode("13900139000");
        assertNotNull(code);

        // Types a code guaranteed to differ from the real one: "1111" if the sent code is "0000",
        // otherwise "0000".
        type(login, R.id.text_code, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.rl_not_order).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.text_code, code);
        login.findViewById(R.id.rl_not_order).performClick();
        Screens.waitUntil(login::isFinishing);
        // The screen ends with AppConfig.loginSubmitResultCode and puts the account's vouchers
        // (20) in the result. The default of -1 makes a missing extra fail the check.
        assertEquals(AppConfig.loginSubmitResultCode, shadowOf(login).getResultCode());
        assertEquals(20, shadowOf(login).getResultIntent().getIntExtra("Vouchers", -1));
        // The order phone belongs to account "2" in the stub data.
        assertEquals("2", UserSession.userId);
        // The code countdown is still running after login, so it is ended here to keep its ticks
        // out of the next test.
        AccountScreens.endCountdown(login, "countdown", () -> login.counting);
        assertEquals("重新获取", text(login, R.id.text_again));
    }
}
