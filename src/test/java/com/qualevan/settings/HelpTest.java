/*
 * Opens the help center from 更多设置 and waits for the server's questions to fill the item container.
 * It flattens each row to text, with group headers marked by "# ", and compares the whole
 * sequence. It then taps one question and checks that its answer page loads the HelpPage URL for
 * that question's id.
 */
package com.qualevan.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.HelpDetailActivity;
import com.qualevan.activity.HelpListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的 → 更多设置 → 帮助中心: the server's questions by group; one opens its answer page. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTest {

    @Test
    public void theHelpCenterListsTheQuestionsAndOpensAnAnswer() throws Exception {
        Activity settings = Mine.open("更多设置");
        Mine.tap(Mine.fragment(settings).getView(), "帮助中心");
        HelpListActivity help = Screens.next(settings);
        Mine.assertTitle("帮助中心", help);
        ViewGroup items = (ViewGroup) help.findViewById(R.id.ll_help_item);
        // The questions arrive asynchronously, so the rows are read only once at least one is
        // present.
        Screens.waitUntil(() -> items.getChildCount() > 0);
        String[] shown = new String[items.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            View row = items.getChildAt(i);
            // Group header rows carry tv_title and question rows carry only tv_content, which is
            // how the two kinds are told apart.
            shown[i] = row.findViewById(R.id.tv_title) != null ? "# " + Screens.text(row, R.id.tv_title)
                    : Screens.text(row, R.id.tv_content);
        }
        assertEquals("[# 预订问题, 如何预订线路？, 订单提交后多久确认？, # 支付与退款, 支持哪些支付方式？]",
                java.util.Arrays.toString(shown));

        Mine.tap(items, "订单提交后多久确认？");
        HelpDetailActivity detail = Screens.next(help);
        Mine.assertTitle("订单提交后多久确认？", detail);
        WebView page = (WebView) detail.findViewById(R.id.webView1);
        // The second question has id 2, so its web view loads HelpPage.ashx with ID=2 under the
        // stub server's base URL.
        assertEquals(server.StubServer.get().baseUrl() + "Get/HelpPage.ashx?ID=2", shadowOf(page).getLastLoadedUrl());
    }
}
