/*
 * Covers registration with phone, SMS code and password against the stub server. The first test
 * runs the whole path from the login screen and ends logged in on the main tabs. The second test
 * checks the code button's countdown, and the third the form's refusals: local checks first, then
 * the server's answers. Every test that sends a code ends its countdown with
 * AccountScreens.endCountdown, so no Timer tick reaches the next test.
 */
package com.qualevan.account;

import static com.qualevan.Screens.openMine;
import static com.qualevan.Screens.text;
import static com.qualevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.UserRegisterActivity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.StubServer;

/** Register with phone, SMS code and password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {
    /**
     * An 11-digit phone that has no account in the stub data.
     */
    static final String PHONE = "13512345678";

    @Test
    public void aNewUserRegistersAndIsLoggedIn() throws Exception {
        MainTabActivity main = openMine();
        UserLoginActivity login = AccountScreens.openLogin(main);
        login.findViewById(R.id.rl_reg).performClick();
        UserRegisterActivity register = Screens.next(login);

        type(register, R.id.registerMT, PHONE);
        register.findViewById(R.id.getCodeBtn).performClick();
        // The code is sent by the server, and AccountEndpoints.lastCode then gives the test the
        // value the SMS would carry.
        Screens.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = AccountEndpoints.lastCode(PHONE);
        assertNotNull(code);
        type(register, R.id.codeET, code);
        type(register, R.id.passwordET, "secret88");
        type(register, R.id.rePasswordET, "secret88");
        register.findViewById(R.id.rl_reg).performClick();
        Screens.waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));

        // The register screen opens the main tabs again; the profile logs in with the saved account.
        MainTabActivity again = Screens.next(register);
        ((FragmentTabHost) again.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Tab 3 shows the profile. The new account logs in there with the credentials registration
        // saved, and its name shows as the phone number.
        Screens.waitUntil(() -> again.findViewById(R.id.login_pane).getVisibility() == View.VISIBLE);
        assertEquals(PHONE, text(again, R.id.profile_info1));
        assertTrue(UserSession.isLoggedIn());
        // The countdown started by the code request is still running, so it is ended here.
        AccountScreens.endCountdown(register, "countdownSeconds", () -> register.countingDown);
    }

    @Test
    public void theCodeButtonCountsDownAfterSending() throws Exception {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.registerMT, PHONE);
        register.findViewById(R.id.getCodeBtn).performClick();
        // The label switches to 请稍等 followed by the seconds left once the code has been sent.
        Screens.waitUntil(() -> text(register, R.id.getCodeBtn).startsWith("请稍等"));
        // Reaching 27 seconds proves the countdown actually ticks and is not just set once.
        Screens.waitUntil(() -> text(register, R.id.getCodeBtn).equals("请稍等27秒"));
        String first = AccountEndpoints.lastCode(PHONE);
        // While it counts, the button sends nothing.
        register.findViewById(R.id.getCodeBtn).performClick();
        Screens.settle();
        // A second press during the countdown sent no request, so the last code is unchanged.
        assertEquals(first, AccountEndpoints.lastCode(PHONE));
        // At its end the button reads as before.
        AccountScreens.endCountdown(register, "countdownSeconds", () -> register.countingDown);
        assertEquals("获取验证码", text(register, R.id.getCodeBtn));
    }

    @Test
    public void theFormRefusesAWrongCodeAndEmptyOrMismatchedFields() throws Exception {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // With everything empty, the code check comes first and its message is the one shown.
        register.findViewById(R.id.rl_reg).performClick();
        assertEquals("没有输入验证码或者验证码小于4位", ShadowToast.getTextOfLatestToast());

        type(register, R.id.codeET, "1234");
        register.findViewById(R.id.rl_reg).performClick();
        // With a four-character code, the empty password is the next check to fail.
        assertEquals("密码至少6位，请输入您的密码!", ShadowToast.getTextOfLatestToast());

        type(register, R.id.passwordET, "secret88");
        type(register, R.id.rePasswordET, "secret99");
        type(register, R.id.registerMT, PHONE);
        register.findViewById(R.id.rl_reg).performClick();
        // Matching lengths but different passwords fail the match check before anything is sent.
        assertEquals("两次输入的密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());

        type(register, R.id.registerMT, "13800138000");
        // 13800138000 already has an account, yet it still receives a code; the refusal comes only
        // when registering.
        register.findViewById(R.id.getCodeBtn).performClick();
        Screens.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.codeET, AccountEndpoints.lastCode("13800138000"));
        type(register, R.id.passwordET, "secret88");
        type(register, R.id.rePasswordET, "secret88");
        register.findViewById(R.id.rl_reg).performClick();
        Screens.waitUntil(() -> "注册失败 该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(register, R.id.registerMT, PHONE);
        // The code 9999x was never sent, so the server answers that the code is wrong.
        type(register, R.id.codeET, "9999x");
        register.findViewById(R.id.rl_reg).performClick();
        Screens.waitUntil(() -> "注册失败 验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed attempt created an account for PHONE.
        assertNull(AccountEndpoints.byPhone(StubServer.get(), PHONE));
        AccountScreens.endCountdown(register, "countdownSeconds", () -> register.countingDown);
    }
}
