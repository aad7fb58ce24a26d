/*
 * Checks the GPS picks screen opened from the home menu: a list of two sections, each laying its
 * entries out two to a line in left and right panels. setUp loads the screen before each test and
 * keeps the first two section views, which entry() indexes by section and entry number. Tests read
 * the panel texts and the share title, and check which screen a click starts, taking intents from
 * Robolectric's started-activity queue.
 */
package com.qualevan.destination;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.DestinationDetail_Index_Activity;
import com.qualevan.activity.FeiyangGPSActivity;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home menu GPS → FeiyangGPSActivity; an entry opens what its PBAS1ID and OperType name. */
@RunWith(RobolectricTestRunner.class)
public class GpsPicksTest extends AppTest {

    private FeiyangGPSActivity gps;
    private View[] sections;

    @Before
    public void setUp() throws Exception {
        // lastShared is static, so it is cleared first; otherwise a share from an earlier test
        // could satisfy the share assertion.
        UMSocialService.lastShared = null;
        gps = Screens.fromHomeMenu(4);
        ListView list = gps.findViewById(R.id.listView1);
        Screens.waitUntil(() -> list.getAdapter() != null);
        // The two section views are built once with a null convertView; clicks on their panels
        // still start screens, as the tests below show.
        sections = new View[] {list.getAdapter().getView(0, null, list), list.getAdapter().getView(1, null, list)};
    }

    /** Entry n of a section: its line's left (even n) or right (odd n) panel. */
    private View entry(int section, int n) {
        ViewGroup lines = sections[section].findViewById(R.id.container);
        return lines.getChildAt(n / 2).findViewById(n % 2 == 0 ? R.id.panel1 : R.id.panel2);
    }

    private Intent opened() {
        // getNextStartedActivity removes the intent it returns, so each call sees only what was
        // started since the last call, or null if nothing was.
        return shadowOf(gps).getNextStartedActivity();
    }

    @Test
    public void theSectionsShowTheirEntriesAndShare() throws Exception {
        assertEquals("本周精选线路", text(sections[0], R.id.item_title));
        assertEquals("杭州西湖乌镇3日游", text(entry(0, 0), R.id.info_title1));
        assertEquals("1280", text(entry(0, 0), R.id.price2));
        assertEquals("三亚双飞5日自由行", text(entry(0, 1), R.id.info_title2));
        assertEquals(View.GONE, ((ViewGroup) sections[0].findViewById(R.id.container)).getChildAt(1)
                .findViewById(R.id.panel2).getVisibility());
        assertEquals("热门目的地", text(sections[1], R.id.item_title));
        // a place shows its slogan as the title and its name in the price field
        assertEquals("上有天堂 下有苏杭", text(entry(1, 0), R.id.info_title1));
        assertEquals("杭州", text(entry(1, 0), R.id.price2));

        // The collection button in the header shares the picks; the share is read back from
        // UMSocialService.lastShared.
        gps.findViewById(R.id.iv_collection).performClick();
        assertEquals("飞扬GPS：编辑精选", UMSocialService.lastShared.title);
    }

    @Test
    public void anEntryOpensTheScreenOfItsType() throws Exception {
        entry(0, 0).performClick();
        Intent tour = opened();
        assertEquals(TeamTrip_Detail_Activity.class.getName(), tour.getComponent().getClassName());
        // Each target screen reads its own extra: a tour gets ID, a free package ProductID, and a
        // place GaddrID with its Title.
        assertEquals("101", tour.getStringExtra("ID"));

        entry(0, 1).performClick();
        Intent free = opened();
        assertEquals(TravelDetail_Free_zsh_Activity.class.getName(), free.getComponent().getClassName());
        assertEquals("1201", free.getStringExtra("ProductID"));

        entry(1, 1).performClick();
        Intent place = opened();
        assertEquals(DestinationDetail_Index_Activity.class.getName(), place.getComponent().getClassName());
        assertEquals("203", place.getStringExtra("GaddrID"));
        assertEquals("三亚", place.getStringExtra("Title"));

        entry(1, 2).performClick(); // OperType 0: nothing opens
        assertNull(opened());

        entry(0, 2).performClick(); // an unknown PBAS1ID asks to upgrade
        assertNull(opened());
        // Instead of starting a screen, the click leaves a dialog showing.
        assertEquals(true, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
