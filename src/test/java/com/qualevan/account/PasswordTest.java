/*
 * Exercises password recovery and change against the stub server. In the first test, a reset from
 * the login screen leads on to the change screen with the SMS password the server recorded. In the
 * second, a logged-in user changes the password from the info screen, where local checks run
 * before the server's old-password check. logsIn verifies each outcome on a fresh login screen, so
 * earlier passwords are shown to fail and the new one to succeed.
 */
package com.qualevan.account;

import static com.qualevan.Screens.comeBack;
import static com.qualevan.Screens.openMine;
import static com.qualevan.Screens.type;
import static com.qualevan.account.AccountScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.InfoModifyActivity;
import com.qualevan.activity.login.PassForgetActivity;
import com.qualevan.activity.login.PassModifyActivity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;

/** A forgotten password is replaced by one the server "sends by SMS"; a logged-in user changes it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTest {
    /**
     * Phone of the stub account whose starting password is 123456.
     */
    static final String PHONE = "13800138000";

    @Test
    public void aForgottenPasswordIsResetBySmsAndThenChanged() throws Exception {
        MainTabActivity main = openMine();
        UserLoginActivity login = AccountScreens.openLogin(main);
        login.findViewById(R.id.rl_forget).performClick();
        // The forget-password link opens PassForgetActivity on top of the login screen.
        PassForgetActivity forget = Screens.next(login);

        type(forget, R.id.editUserName, PHONE);
        forget.findViewById(R.id.reset_btn).performClick();
        Screens.waitUntil(forget::isFinishing);
        assertEquals("重置成功 ! 密码稍后会将会以短信的方式发至您的手机", ShadowToast.getTextOfLatestToast());
        // AccountEndpoints.lastCode holds what the server would have sent by SMS for this phone;
        // here it is the reset password.
        String smsPassword = AccountEndpoints.lastCode(PHONE);
        assertNotNull(smsPassword);

        // After a successful reset, the forget screen goes straight on to the change screen, where
        // the SMS password serves as the old one.
        PassModifyActivity modify = Screens.next(forget);
        type(modify, R.id.editOld, smsPassword);
        type(modify, R.id.editNew, "newpass77");
        type(modify, R.id.editQuery, "newpass77");
        modify.findViewById(R.id.rl_password_update).performClick();
        Screens.waitUntil(modify::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());

        // Neither the original nor the SMS password logs in any longer.
        assertFalse(logsIn(PHONE, "123456"));
        assertFalse(logsIn(PHONE, smsPassword));
        // Puts the session back to the guest id "0", the value the test application starts with,
        // before the first login screen is used.
        UserSession.setUserId("0");
        comeBack(login);
        Screens.logIn(login, PHONE, "newpass77");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedInUserChangesThePasswordFromTheInfoScreen() throws Exception {
        MainTabActivity main = openMine();
        logIn(main, PHONE, "123456");
        InfoModifyActivity info = AccountScreens.openInfo(main);
        info.findViewById(R.id.modifyPWBtn).performClick();
        PassModifyActivity modify = Screens.next(info);

        // editOld, editNew and editQuery are the old password, the new one and its repetition.
        type(modify, R.id.editOld, "123456");
        type(modify, R.id.editNew, "abc123");
        type(modify, R.id.editQuery, "abc1234");
        modify.findViewById(R.id.rl_password_update).performClick();
        // The match check runs first: abc123 against abc1234 differs, so the length is not yet
        // looked at.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.editNew, "abc12");
        type(modify, R.id.editQuery, "abc12");
        modify.findViewById(R.id.rl_password_update).performClick();
        // Once the two match, five characters fail the six-character minimum. Both checks answer
        // without waiting, so they run before any request.
        assertEquals("所有密码长度不能小于6，请检查!", ShadowToast.getTextOfLatestToast());

        type(modify, R.id.editOld, "654321");
        type(modify, R.id.editNew, "abc123");
        type(modify, R.id.editQuery, "abc123");
        modify.findViewById(R.id.rl_password_update).performClick();
        // Only the server can reject a wrong old password, hence the wait for its toast.
        Screens.waitUntil(() -> "提交失败!原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(modify, R.id.editOld, "123456");
        modify.findViewById(R.id.rl_password_update).performClick();
        Screens.waitUntil(modify::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The saved password is dropped: the next start does not log in with the old one.
        assertEquals("", main.getSharedPreferences("user_login_info", Context.MODE_PRIVATE).getString("password", ""));
        assertFalse(logsIn(PHONE, "123456"));
        assertEquals(true, logsIn(PHONE, "abc123"));
    }

    @Test
    public void anUnregisteredPhoneGetsNoNewPassword() throws Exception {
        PassForgetActivity forget = Robolectric.buildActivity(PassForgetActivity.class).setup().get();
        // Ten digits fail the length check locally.
        type(forget, R.id.editUserName, "1351234567");
        forget.findViewById(R.id.reset_btn).performClick();
        assertEquals("手机号码长度不正确，请确认输入的号码长度为11位!", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.editUserName, "13598765432");
        forget.findViewById(R.id.reset_btn).performClick();
        Screens.waitUntil(() -> "重置失败!该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        // After the server refuses, the reset button is enabled again for another try.
        assertTrue(forget.findViewById(R.id.reset_btn).isEnabled());
        // No password was generated for the unregistered number.
        assertEquals(null, AccountEndpoints.lastCode("13598765432"));
    }

    /** Logs in on a fresh login screen; true when it closes with success. */
    static boolean logsIn(String phone, String password) throws Exception {
        // Each call uses its own login screen, so the result does not depend on earlier screens.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.editOld, phone);
        type(login, R.id.editNew, password);
        // Clearing the toasts first means the wait below only sees this attempt's answer, whether
        // success or failure.
        ShadowToast.reset();
        login.findViewById(R.id.rl_login_btn).performClick();
        Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // Only a successful login finishes the screen; a failure leaves it open.
        return login.isFinishing();
    }
}
