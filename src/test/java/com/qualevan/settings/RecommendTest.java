/*
 * Two tests check that both recommendation fragments render the same server picks. The first opens
 * 为您推荐 from the 我的 tab, waits for the rows to appear in a LinearLayout and compares their text.
 * The second starts RecommendFragment directly inside FineFragmentActivity, using the fragment
 * class name as an extra, and reads the rows of its RecyclerView. Both then tap a pick and expect
 * the tour detail to open with that pick's product id. The texts helper flattens either container,
 * since each is a ViewGroup.
 */
package com.qualevan.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.maintab.mine.RecommendFragment;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;

import java.util.ArrayList;
import java.util.List;

import me.lib.fine.FineFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 我的 → 为您推荐 (RecommendLinearFragment) lists the server's picks, most viewed first and without
 * those that have departed; a pick opens its detail. RecommendFragment, the RecyclerView variant
 * that nothing opens, from its own start.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends AppTest {
    /**
     * Each pick reads as title, duration, departure and starting price, in the order the rows show
     * them.
     */
    private static final String PICKS = "[杭州西湖乌镇3日游 3天2晚 01-10出发 1280起,"
            + " 苏州园林1日游 1天0晚 01-05出发 299起, 云南昆明大理丽江6日游 6天5晚 01-20出发 3680起]";

    @Test
    public void theRecommendationsListTheServersPicksAndOpenOne() throws Exception {
        Activity host = Mine.open("为您推荐");
        View page = Mine.fragment(host).getView();
        assertEquals("为您推荐", Screens.text(page, R.id.tv_header_title));
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.adapterLinearLayout);
        // The picks load asynchronously, so the rows are read only after at least one child
        // exists.
        Screens.waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.mainPane).getVisibility());
        assertEquals(PICKS, texts(rows));

        // The second row is the second pick, whose product id is 102.
        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TeamTrip_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("ID"));
    }

    @Test
    public void theRecyclerViewVariantListsTheSamePicks() throws Exception {
        // FRAG_NAME names the fragment class the host activity should show. This lets the test
        // start RecommendFragment without any menu entry.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FineFragmentActivity.class)
                .putExtra(FineFragmentActivity.FRAG_NAME, RecommendFragment.class.getName());
        Activity host = Robolectric.buildActivity(FineFragmentActivity.class, start).setup().get();
        View page = Mine.fragment(host).getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.listView);
        Screens.waitUntil(() -> list.getChildCount() > 0);
        assertEquals(PICKS, texts(list));

        // The first pick, id 101, opens from the RecyclerView in the same way as from the linear
        // list.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TeamTrip_Detail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("ID"));
    }

    /**
     * Works on any ViewGroup whose children have the four text fields. It joins them with spaces,
     * and List.toString adds the brackets and ", " separators seen in PICKS.
     */
    private static String texts(ViewGroup rows) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.add(Screens.text(row, R.id.tv_title) + " " + Screens.text(row, R.id.info1) + " "
                    + Screens.text(row, R.id.info2) + " " + Screens.text(row, R.id.info3));
        }
        return shown.toString();
    }
}
