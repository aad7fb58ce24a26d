/*
 * Covers browsing scenic tickets, from the home menu to the list and on to a spot's detail.
 * openList waits until the list has rows, and both tests start from it. The first test opens one
 * spot and walks through the detail's tabs, checking the texts each tab shows. The second test
 * uses pick to apply one filter or sort at a time, resetting each filter to its first option
 * before trying the next. It ends with a keyword search.
 */
package com.qualevan.ticket;

import static com.qualevan.Screens.text;
import static com.qualevan.Screens.texts;
import static com.qualevan.Screens.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.ticket.TicketsDetailActivity_zsh;
import com.qualevan.activity.ticket.TicketsInfoListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Browse scenic tickets — the list, its filters, and the detail's four tabs. Native graphics, so rows decode their art. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketTest extends AppTest {

    /** From the home tab's menu 门票 to the loaded list. */
    static TicketsInfoListActivity openList() throws Exception {
        TicketsInfoListActivity list = Screens.fromHomeMenu(5);
        // Waits for both visibility and at least one adapter row, so callers never read titles
        // from a list that has not loaded yet.
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE && list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void theListOpensASpotWithItsTicketTypesIntroductionMapAndNotes() throws Exception {
        TicketsInfoListActivity list = openList();
        assertEquals("景区门票", text(list, R.id.tv_header_title));
        assertEquals(List.of("杭州西湖游船门票", "上海迪士尼乐园门票", "苏州拙政园门票"), titles(list.listView));

        // Position 1 opens the first title, 杭州西湖游船门票, as the 西湖 texts asserted below show.
        list.listView.performItemClick(null, 1, 1);
        TicketsDetailActivity_zsh detail = Screens.next(list);
        Screens.waitUntil(() -> detail.findViewById(R.id.typeListView) != null);
        List<String> types = texts(detail.findViewById(R.id.typeListView));
        // containsAll checks only that these texts appear somewhere in the type list, not their
        // order or row. Passing types.toString() as the message prints the actual texts when it
        // fails.
        assertTrue(types.toString(), types.containsAll(List.of("成人票", "55", "￥80", "家庭票(2大1小)", "150")));
        assertEquals("游船约45分钟，逢整点开船。", text(detail, R.id.noticeContentTextView));

        // Each header is a tab, and clicking it swaps the content below, so each group of
        // assertions must follow its own click.
        detail.findViewById(R.id.header_introduce).performClick();
        assertEquals("乘船游览西湖三岛。", text(detail, R.id.tv_intro2_content));
        assertEquals("08:00-17:00", text(detail, R.id.tv_intro3_content));
        assertEquals("杭州市西湖区龙井路1号", text(detail, R.id.tv_intro1));

        detail.findViewById(R.id.header_traffic).performClick();
        // The map view here is a text view that shows the point as latitude, comma and space, then
        // longitude, so this checks the spot's coordinates.
        assertEquals("30.2431, 120.15", text(detail, R.id.map));
        // Opening the traffic tab leaves pane1 hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.pane1).getVisibility());

        // The back button is an image, so its content description is the only text it carries.
        assertEquals("返回", detail.findViewById(R.id.iv_back).getContentDescription().toString());
        assertEquals("预订须知", text(detail, R.id.header_notice));
        detail.findViewById(R.id.header_notice).performClick();
        assertEquals("购票后当日有效，凭短信入园。", text(detail, R.id.purchaseNoticeContentTextView));
    }

    /** Picks option `index` of a filter list after tapping its tab, and waits for the list that it loads. */
    static List<String> pick(TicketsInfoListActivity list, int tabId, int listId, int index) throws Exception {
        // Tapping the tab shows its option list, which must happen before listId's view can take
        // the item click.
        list.findViewById(tabId).performClick();
        ListView options = (ListView) list.findViewById(listId);
        options.performItemClick(null, index, index);
        // Waits only for visibility, so a filter that leaves no rows still returns, with an empty
        // list.
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
        return titles(list.listView);
    }

    @Test
    public void theFiltersSortAndKeywordChangeTheList() throws Exception {
        TicketsInfoListActivity list = openList();
        // 目的地: 全部目的地, 杭州, 上海, 苏州
        assertEquals(List.of("上海迪士尼乐园门票"), pick(list, R.id.rl_first, R.id.lv_first_level_list, 2));
        assertEquals("上海", text(list, R.id.tv_first));
        // Resets to 全部目的地 so that each filter below starts from all three spots.
        pick(list, R.id.rl_first, R.id.lv_first_level_list, 0);
        // 主题: 全部主题, 自然风光, 主题乐园, 人文古迹
        assertEquals(List.of("苏州拙政园门票"), pick(list, R.id.rl_forth, R.id.lv_forth, 3));
        pick(list, R.id.rl_forth, R.id.lv_forth, 0);
        // 价格: 不限价格, 100以下, 100-200元, 200以上
        assertEquals(List.of("杭州西湖游船门票", "苏州拙政园门票"), pick(list, R.id.rl_third, R.id.lv_third, 1));
        assertEquals("100以下", text(list, R.id.tv_third));
        pick(list, R.id.rl_third, R.id.lv_third, 0);
        // 排序: 价格降序, 价格升序, 购买人数, 优惠降序
        assertEquals(List.of("上海迪士尼乐园门票", "苏州拙政园门票", "杭州西湖游船门票"), pick(list, R.id.bt_sort, R.id.lv_sort_list, 0));
        // 价格升序 gives the reverse of the 价格降序 order above, and its label replaces the sort tab's
        // text.
        assertEquals(List.of("杭州西湖游船门票", "苏州拙政园门票", "上海迪士尼乐园门票"), pick(list, R.id.bt_sort, R.id.lv_sort_list, 1));
        assertEquals("价格升序", text(list, R.id.tv_sort));

        // The search bar icon must be tapped first to bring up the keyword field and the search
        // button.
        list.findViewById(R.id.iv_search_bar).performClick();
        ((TextView) list.findViewById(R.id.et_product_search)).setText("迪士尼");
        list.findViewById(R.id.bt_search).performClick();
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("上海迪士尼乐园门票"), titles(list.listView));
    }
}
