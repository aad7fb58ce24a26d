/*
 * Drives the personal-info screen against the stub server, always starting from a login as user 1
 * through the profile tab. The first test edits every field, reopens the screen to see them kept,
 * and uploads an avatar through a faked gallery result. It then checks the server record and the
 * profile image, restarts, logs out, and logs in with the new phone. The second test saves a phone
 * number that is already taken and expects a refusal.
 */
package com.qualevan.account;

import static com.qualevan.Screens.comeBack;
import static com.qualevan.Screens.openMine;
import static com.qualevan.Screens.text;
import static com.qualevan.Screens.type;
import static com.qualevan.account.AccountScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.InfoModifyActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.maintab.MainTabActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AccountEndpoints;
import server.StubServer;

/** Edit the personal info and the avatar, and log out. */
@RunWith(RobolectricTestRunner.class)
public class InfoModifyTest extends AppTest {

    @Test
    public void editedInfoAndAvatarAreSavedAndShownAgainAndLogOutEndsTheSession() throws Exception {
        MainTabActivity main = openMine();
        logIn(main, "13800138000", "123456");
        InfoModifyActivity info = AccountScreens.openInfo(main);
        // Before any edit, the screen shows the stub account's stored values.
        assertEquals("张伟", text(info, R.id.editUserName));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("普通用户", text(info, R.id.text_customer_type));

        type(info, R.id.editUserName, "张伟强");
        info.findViewById(R.id.rl_sex).performClick();
        AlertDialog sexDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The second item of the sex dialog is the one that sets 女, as the next assertion shows.
        shadowOf(sexDialog).clickOnItem(1);
        assertEquals("女", text(info, R.id.tv_sex));
        type(info, R.id.editPhoneNumber, "13811112222");
        type(info, R.id.editEMail, "zwq@mail.example");
        type(info, R.id.editAddress, "杭州市西湖区龙井路9号");
        info.findViewById(R.id.iv_ok).performClick();
        // A successful save closes the info screen, so the wait ends only after the server has
        // answered.
        Screens.waitUntil(info::isFinishing);
        assertEquals("更新信息成功！", ShadowToast.getTextOfLatestToast());
        comeBack(main);
        // The profile header refreshes its name asynchronously after returning, hence the wait and
        // not a direct assertion.
        Screens.waitUntil(() -> "张伟强".equals(text(main, R.id.profile_info1)));

        InfoModifyActivity again = AccountScreens.openInfo(main);
        assertEquals("张伟强", text(again, R.id.editUserName));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals("13811112222", text(again, R.id.editPhoneNumber));
        assertEquals("zwq@mail.example", text(again, R.id.editEMail));
        assertEquals("杭州市西湖区龙井路9号", text(again, R.id.editAddress));

        // The avatar: 从相册选择, and the gallery answers with a picture file.
        again.findViewById(R.id.modifyInfoRl).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Hands the picked file's Uri back as the gallery's OK result, which starts the upload
        // that the toast below confirms.
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Screens.waitUntil(() -> "头像已上传！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = AccountEndpoints.byId(StubServer.get(), "1");
        // The server stores the picture URL with StubServer.BASE. Swapping in the running server's
        // base URL makes it comparable with what the app puts in the image tag.
        String headPic = user.get("HeadPic").getAsString().replace(StubServer.BASE, StubServer.get().baseUrl());
        // The query ends with v=1, the value expected after this single upload for UID 1.
        assertTrue(headPic, headPic.endsWith("Get/UserPic.ashx?UID=1&v=1"));
        again.finish();
        comeBack(main);
        ImageView avatar = (ImageView) main.findViewById(R.id.profile_image2);
        // Waits until the profile avatar is tagged with that URL and actually holds a decoded
        // bitmap.
        Screens.waitUntil(() -> headPic.equals(avatar.getTag(R.id.key)) && showsPicture(avatar));
        // A non-empty PicData shows the server kept the uploaded image bytes, not only a URL.
        assertTrue(user.get("PicData").getAsString().length() > 0);

        // The next start logs in again with the saved account, though the phone has changed.
        MainTabActivity next = ProfileTest.restart();
        Screens.waitUntil(() -> "张伟强".equals(text(next, R.id.profile_info1)));

        InfoModifyActivity last = AccountScreens.openInfo(main);
        last.findViewById(R.id.exitBtn).performClick();
        assertEquals("已经退出登录!", ShadowToast.getTextOfLatestToast());
        assertTrue(last.isFinishing());
        comeBack(main);
        Screens.settle();
        // After logging out, the profile falls back to the guest pane and hides the user pane.
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout_pane).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_pane).getVisibility());
        assertFalse(UserSession.isLoggedIn());

        // The new phone, which the info screen calls 登录手机, logs in too.
        logIn(main, "13811112222", "123456");
        assertEquals("张伟强", text(main, R.id.profile_info1));
    }

    /** The picture that BitmapUtils loaded (it fades in over the placeholder). */
    private static boolean showsPicture(ImageView view) {
        // A loaded picture may still be fading in. Its layer 1 is the final image, so that layer
        // is checked instead of the transition.
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Only a BitmapDrawable with a bitmap counts as shown; anything else reads as not loaded
        // yet.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null;
    }

    /** A red 40×40 PNG where a gallery keeps its pictures. */
    private static File picture() throws Exception {
        // The file lives in the app's cache directory, so it sits in the test's own storage.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-red.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPhoneNumberInUseIsNotSaved() throws Exception {
        MainTabActivity main = openMine();
        logIn(main, "13800138000", "123456");
        InfoModifyActivity info = AccountScreens.openInfo(main);
        // This number is one the stub data already uses; LoginTest logs in with it as user "2".
        type(info, R.id.editPhoneNumber, "13900139000");
        info.findViewById(R.id.iv_ok).performClick();
        Screens.waitUntil(() -> "更新信息失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after a refused save so the user can correct the field.
        assertFalse(info.isFinishing());
        // The server record for user 1 still holds the original phone under MT.
        assertEquals("13800138000", AccountEndpoints.byId(StubServer.get(), "1").get("MT").getAsString());
    }
}
