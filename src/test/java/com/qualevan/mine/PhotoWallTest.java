/*
 * Tests the photo wall: listing, liking and uploading a picked image, plus an older upload screen
 * and the list request called directly. openWall goes from the launcher's second tab to the wall
 * and waits for rows. lines and row read those rows through the list's adapter, which puts a
 * header at position 0. The main test checks the stub server's photo data after a like and an
 * upload, then fetches the uploaded image over HTTP and compares its bytes with the picked file.
 * The other tests launch UpdatePhotoActivity directly or call HttpUtil.get with filter parameters.
 */
package com.qualevan.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.photo.PhotoAddActivity;
import com.qualevan.activity.photo.PhotoListActivity;
import com.qualevan.activity.photo.UpdatePhotoActivity;
import com.qualevan.activity.util.HttpUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The photo wall, opened by 照片墙 on the 活动 tab. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest extends AppTest {

    /**
     * Builds the activity straight from its class and takes it through its setup lifecycle,
     * without any screen starting it.
     */
    private static <T extends Activity> T launch(Class<T> screen) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher screen's 活动 tab → 照片墙, its photos loaded. */
    private static PhotoListActivity openWall(Activity main) throws Exception {
        Screens.showTab(main, 1);
        main.findViewById(R.id.left_button).performClick();
        PhotoListActivity wall = Screens.next(main);
        // The list fills after a network reply; waiting for a non-empty line list avoids reading
        // an empty adapter.
        Screens.waitUntil(() -> !lines(wall).isEmpty());
        return wall;
    }

    /** The rows' first lines (likes and description), top down. */
    private static List<String> lines(PhotoListActivity wall) {
        ListView list = wall.findViewById(R.id.lv_product_list);
        ListAdapter adapter = list.getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only positions with a non-negative view type are photo rows; headers and footers are
            // skipped.
            if (adapter.getItemViewType(i) >= 0) {
                lines.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.info1)).getText().toString());
            }
        }
        return lines;
    }

    private static View row(PhotoListActivity wall, int n) {
        ListView list = wall.findViewById(R.id.lv_product_list);
        // n counts photos from 0 and must be below the photo count, as there is no bounds check.
        return list.getAdapter().getView(n + 1, null, list); // after the pull header
    }

    @Test
    public void aPhotoIsLikedAndAPickedOneIsUploadedAndListed() throws Exception {
        Activity main = Screens.start();
        Screens.logInFromMine(main);
        PhotoListActivity wall = openWall(main);
        assertEquals("我的照片", ((TextView) wall.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("[0人赞    黄山云海, 1人赞    鼓浪屿的日落, 5人赞    丽江古城夜色]", lines(wall).toString());

        // Tapping the first row's likes line sends a like; the wait ends when the server's photo
        // at index 3 counts 1, the entry behind that row.
        row(wall, 0).findViewById(R.id.info1).performClick();
        Screens.waitUntil(() -> "1".equals(server.StubServer.get().data().getAsJsonArray("photos").get(3)
                .getAsJsonObject().get("Count").getAsString()));

        wall.findViewById(R.id.bt_submit).performClick(); // 发布
        // Item 1 of the chooser asks for a gallery pick; the wall starts the pick for a result,
        // which the test answers.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 从相册选择
        Intent pick = shadowOf(wall).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image is a temp copy of a PNG from the stub server's files, returned as a
        // file URI in an OK result.
        File picture = File.createTempFile("picked", ".png");
        Files.copy(new File("stubs/server/images/green.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(wall).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // Receiving the result makes the wall open the add screen, where the caption is entered
        // and sent.
        PhotoAddActivity add = Screens.next(wall);
        ((EditText) add.findViewById(R.id.content)).setText("西溪湿地的芦苇");
        add.findViewById(R.id.bt_submit).performClick();
        Screens.waitUntil(() -> "照片上传成功！".equals(ShadowToast.getTextOfLatestToast()));

        // A second wall is opened to see the new listing: the upload comes first with no likes,
        // and the liked photo now shows 1.
        PhotoListActivity again = openWall(main);
        assertEquals("[0人赞    西溪湿地的芦苇, 1人赞    黄山云海, 1人赞    鼓浪屿的日落]", lines(again).toString());
        // The photo at index 4 is the upload; its stored URL begins with StubServer.BASE, swapped
        // for the running server's base URL before fetching.
        String url = server.StubServer.get().data().getAsJsonArray("photos").get(4).getAsJsonObject().get("PhotoUrl").getAsString()
                .replace(server.StubServer.BASE, server.StubServer.get().baseUrl());
        try (InputStream in = new URL(url).openStream()) {
            // Byte equality shows the image reached the server unchanged.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void theOldUploadScreenAsksAGuestToLogInAndRefusesWithoutSchoolOrStyle() throws Exception {
        // Launched before any login, so tapping submit sends the guest to the login screen.
        UpdatePhotoActivity guest = launch(UpdatePhotoActivity.class);
        guest.findViewById(R.id.textView1).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Once logged in, the form is validated: school first, then style.
        Screens.logInFromMine(Screens.start());
        UpdatePhotoActivity form = launch(UpdatePhotoActivity.class);
        form.findViewById(R.id.textView1).performClick();
        assertEquals("请输入学校吧，让同校的小伙伴可以支持你", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_school)).setText("浙江大学");
        ((TextView) form.findViewById(R.id.text_type)).setText("风景");
        form.findViewById(R.id.textView1).performClick();
        assertEquals("请输入上墙照片的风格", ShadowToast.getTextOfLatestToast()); // getType knows no style
    }

    @Test
    public void theOldListPathFiltersByTypeAndSchool() throws Exception {
        // Page 1 of size 10 with type 2 and a school filter; only one seeded photo matches both.
        Map<String, String> params = new HashMap<>();
        params.put("Size", "10");
        params.put("Page", "1");
        params.put("type", "2");
        params.put("SchollSearch", "云南");
        // The response body is parsed as JSON and its data array holds the matching rows.
        JSONArray rows = new JSONObject(HttpUtil.get("PhotoList", params)).getJSONArray("data");
        assertEquals(1, rows.length());
        assertEquals("丽江古城夜色", rows.getJSONObject(0).getString("describe"));
        assertTrue(rows.getJSONObject(0).getString("photoUrl").endsWith("images/green.png"));
    }
}
