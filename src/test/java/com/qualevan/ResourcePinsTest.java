/*
 * Inflates the tab_main_activity layout under Robolectric and checks that ids from R resolve to
 * views: realtabcontent must be a FrameLayout, and the platform tabhost id must be present.
 */
package com.qualevan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {
    @Test
    public void layoutInflatesWithTheIdsOfRJava() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.tab_main_activity, null);
        assertTrue(root.findViewById(R.id.realtabcontent) instanceof FrameLayout);
        // The platform id is checked here, not an app id of the same name.
        assertNotNull(root.findViewById(android.R.id.tabhost));
    }
}
