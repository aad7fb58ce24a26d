/*
 * Checks the app's entry screen. The launcher intent declared in the manifest must resolve to
 * MainTabActivity. Each of the four tabs must show its own fragment, and one back press must not
 * close the screen while a second one does.
 */
package com.qualevan.activity.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.qualevan.activity.maintab.home.HomeFragment;
import com.qualevan.activity.maintab.mine.ProfileFragment;
import com.qualevan.activity.maintab.tab2.ActivityTabFragment;
import com.qualevan.activity.news.NewsTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * The launcher activity is resolved from the package manager, the same way a home screen would
     * find it. The activity is then built with that very intent; setup carries it through create,
     * start and resume.
     */
    private MainTabActivity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(MainTabActivity.class.getName(), name);
        return Robolectric.buildActivity(MainTabActivity.class, launcher).setup().get();
    }

    @Test
    public void eachOfTheFourTabsShowsItsFragment() throws Exception {
        MainTabActivity activity = launch();
        FragmentTabHost tabHost = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        // The fragments are tagged with the tab titles, so each title doubles as the lookup tag.
        String[] titles = {"首页", "活动", "资讯", "我的"};
        Class<?>[] fragments = {HomeFragment.class, ActivityTabFragment.class, NewsTabFragment.class,
                ProfileFragment.class};
        for (int i = 0; i < titles.length; i++) {
            tabHost.setCurrentTab(i);
            // Idling the main looper runs the tab switch's posted fragment work, so the fragment
            // is in place before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(titles[i]);
            assertTrue(titles[i], fragments[i].isInstance(shown));
            // Only the current tab's fragment is visible; earlier tabs' fragments may still exist
            // under their tags.
            assertTrue(titles[i], shown.isVisible());
        }
    }

    @Test
    public void onlyASecondBackPressEndsTheActivity() throws Exception {
        MainTabActivity activity = launch();
        // After the first press the activity must still be alive; only the second press finishes
        // it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
