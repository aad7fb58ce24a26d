/*
 * Exercises the travel-idea screen reached from the mine tab after logging in; setUp opens it and
 * waits until a seeded idea is listed. The field ideas holds that screen, whose main pane swaps
 * between the list, a detail fragment and a submit form; row and shown read whichever is current.
 * One test opens an idea, goes back, then publishes a new one and finds it listed as unreviewed.
 * The other checks that a blank title keeps the idea from being sent.
 */
package com.qualevan.mine;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.maintab.MainTabActivity;
import com.qualevan.activity.maintab.mine.IdeaDetailFragment;
import com.qualevan.activity.maintab.mine.IdeaSuggestFragment;

import me.lib.fine.FineFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 我的 → 旅游点子奖: the list, one idea's detail, publishing an idea. */
@RunWith(RobolectricTestRunner.class)
public class IdeasTest extends AppTest {

    /**
     * The idea screen under test, set anew in setUp before each test.
     */
    private FineFragmentActivity ideas;

    @Before
    public void setUp() throws Exception {
        MainTabActivity main = (MainTabActivity) Screens.start();
        Screens.logInFromMine(main);
        Screens.showMine(main);
        main.findViewById(3).performClick(); // 旅游点子奖
        ideas = Screens.next(main);
        // Waiting on a seeded row ensures the list request has finished before any test reads
        // rows.
        Screens.waitUntil(() -> row("亲子研学营") != null);
    }

    /**
     * Returns null rather than failing, so it can serve as a waitUntil condition while the list is
     * still loading.
     */
    private View row(String title) {
        ListView list = ideas.findViewById(R.id.lv_product_list);
        if (list == null || list.getAdapter() == null) {
            return null; // the form is still shown, or the list not yet filled
        }
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Positions with a negative view type, such as list headers and footers, hold no idea
            // and are skipped.
            if (adapter.getItemViewType(i) < 0) {
                continue;
            }
            // With a null convert view the adapter builds a new row on each call.
            View row = adapter.getView(i, null, list);
            TextView view = row.findViewById(R.id.tv_title);
            if (view != null && title.equals(view.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The fragment currently occupying the main pane, whichever of list, detail or form it is.
     */
    private Fragment shown() {
        return ideas.getSupportFragmentManager().findFragmentById(R.id.mainPane);
    }

    @Test
    public void anIdeaIsListedOpenedAndAPublishedOneIsListedBack() throws Exception {
        assertEquals("我的点子奖", text(ideas.getWindow().getDecorView(), R.id.tv_header_title));
        View awarded = row("老年人慢游线路");
        assertEquals("已审核", text(awarded, R.id.info1));
        assertEquals("奖励50元", text(awarded, R.id.info2));

        awarded.performClick();
        Screens.settle();
        assertTrue(shown() instanceof IdeaDetailFragment);
        View detail = shown().getView();
        assertEquals("老年人慢游线路", text(detail, R.id.et_suggest_title));
        assertEquals("为老年人设计节奏舒缓、有医护随行的线路。", text(detail, R.id.et_suggest_content));
        // Back leaves the detail, so the list's publish button can be found next.
        ideas.onBackPressed();
        Screens.settle();

        ideas.findViewById(R.id.bt_submit).performClick(); // 发布
        Screens.settle();
        assertTrue(shown() instanceof IdeaSuggestFragment);
        View form = shown().getView();
        assertEquals("发布您的旅游点子，审核通过并被采纳可获得现金奖励。", text(form, R.id.attach_info));
        ((EditText) form.findViewById(R.id.et_suggest_title)).setText("海岛潜水体验");
        ((EditText) form.findViewById(R.id.et_suggest_content)).setText("带初学者的浮潜加潜水课程。");
        form.findViewById(R.id.bt_submit).performClick();
        // The new idea shows only after the submit round trip and a list reload, hence the wait.
        Screens.waitUntil(() -> row("海岛潜水体验") != null);
        assertEquals("点子奖提交成功了， 请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("未审核", text(row("海岛潜水体验"), R.id.info1));
    }

    @Test
    public void anIdeaWithoutTitleOrTextIsNotSent() throws Exception {
        ideas.findViewById(R.id.bt_submit).performClick();
        Screens.settle();
        View form = shown().getView();
        ((EditText) form.findViewById(R.id.et_suggest_title)).setText("   ");
        ((EditText) form.findViewById(R.id.et_suggest_content)).setText("只有内容");
        form.findViewById(R.id.bt_submit).performClick();
        // The toast is read before settling, so the click raises it directly.
        assertEquals("亲，请将内容和标题填写完整！", ShadowToast.getTextOfLatestToast());
        Screens.settle();
        // The seed holds two ideas; a count still at two shows nothing was posted.
        assertEquals(2, server.StubServer.get().data().getAsJsonObject("ideas").getAsJsonArray("list").size());
        // The form is still in the pane after the refusal.
        assertNotNull(shown().getView().findViewById(R.id.et_suggest_title));
    }
}
