/*
 * Robolectric tests for browsing cruises. openList opens the cruise list from the home menu and
 * waits for it to load. Row text is read in two ways: titles goes through Screens.texts, and texts
 * builds each row through the adapter. pick opens one filter dropdown, chooses an option and
 * returns the reloaded titles. One test walks a cruise's detail, its sub-pages and its cabins by
 * date. The other narrows the list with combined filters and a keyword.
 */
package com.qualevan.cruise;

import static com.qualevan.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.cruise.Cruise_Detail_Activity;
import com.qualevan.activity.common.ASimpleInfoActivity;
import com.qualevan.activity.cruise.Cruise_InfoList_Activity;
import com.qualevan.activity.cruise.Cruise_RoomType_Activity;
import com.qualevan.activity.TravelDetail_Customer_Activity;
import com.qualevan.activity.util.zsh_CostActivity;
import com.qualevan.activity.util.zsh_StrokeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browse cruises — the list, its filters, the detail and its pages. */
@RunWith(RobolectricTestRunner.class)
public class CruiseTest extends AppTest {

    /** From the home tab's menu 邮轮 to the loaded list. */
    static Cruise_InfoList_Activity openList() throws Exception {
        // Menu entry 2 of the home tab opens the cruise list.
        Cruise_InfoList_Activity list = Screens.fromHomeMenu(2);
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        // The list counts as loaded only when it is visible, has an adapter and shows at least one
        // title.
        Screens.waitUntil(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null && titles(rows).size() > 0);
        return list;
    }

    /** The titles of a list's rows (tv_title), as the rows show them. */
    static List<String> titles(ListView list) {
        return Screens.texts(list, R.id.tv_title);
    }

    @Test
    public void theListOpensACruiseWithItsDatesItineraryAndCabins() throws Exception {
        Cruise_InfoList_Activity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        assertEquals("邮轮列表", text(list, R.id.tv_header_title));
        assertEquals(List.of("歌诗达邮轮日本6日游", "皇家加勒比量子号韩国5日游", "丽星邮轮东南亚8日游"), titles(rows));

        // List positions start at 1 here, so this opens the first cruise.
        rows.performItemClick(null, 1, 1);
        Cruise_Detail_Activity detail = Screens.next(list);
        Screens.waitUntil(() -> detail.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE);
        assertEquals("歌诗达邮轮日本6日游", text(detail, R.id.text_title));
        assertEquals("5999", text(detail, R.id.text_price));
        assertEquals("6天5晚", text(detail, R.id.text_night_and_day));
        assertEquals("02-10,02-24", text(detail, R.id.text_go_date_content));
        // View id 100 is set in code rather than from R. Its first 7 characters hold the first
        // day's number, two spaces and the departure city.
        assertEquals("第1天  上海", ((TextView) detail.findViewById(100)).getText().toString().substring(0, 7));

        detail.findViewById(R.id.rl_line_features).performClick();
        ASimpleInfoActivity features = Screens.next(detail);
        assertEquals("线路特色", text(features, R.id.tv_header_title));
        assertTrue(text(features, R.id.text_content).contains("福冈、长崎两港停靠"));

        // the itinerary, costs and reviews pages of the cruise
        detail.findViewById(R.id.rl_simple_stroke_content).performClick();
        zsh_StrokeActivity stroke = Screens.next(detail);
        ListView days = (ListView) stroke.findViewById(R.id.list_stroke);
        // The six-day cruise has 6 itinerary days, loaded asynchronously.
        Screens.waitUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 6);
        View first = days.getAdapter().getView(0, null, days);
        assertEquals("集合地:　吴淞口国际邮轮港", ((TextView) first.findViewById(R.id.text_meet_address)).getText().toString());
        detail.findViewById(R.id.rl_cost_explanation).performClick();
        zsh_CostActivity costs = Screens.next(detail);
        Screens.waitUntil(() -> text(costs, R.id.text_content).contains("船上小费"));
        detail.findViewById(R.id.rl_comments).performClick();
        // Read from the peeked intent before Screens.next starts the reviews screen.
        assertEquals("1801", shadowOf(detail).peekNextStartedActivity().getStringExtra("ProductID"));
        TravelDetail_Customer_Activity reviews = Screens.next(detail);
        // After settling, the reviews screen has not closed itself.
        Screens.settle();
        assertFalse(reviews.isFinishing());

        // the cabins: first those of the first date, then, chosen in the date popup, those of the second
        detail.findViewById(R.id.rl_cost_cabin).performClick();
        Cruise_RoomType_Activity cabins = Screens.next(detail);
        ListView types = (ListView) cabins.findViewById(R.id.roomTypesList);
        ListView rooms = (ListView) cabins.findViewById(R.id.roomList);
        // Before any date is chosen, the cabins shown are those of the first departure date.
        assertEquals(List.of("内舱房", "阳台房"), texts(types, R.id.text));
        assertEquals(List.of("标准内舱房"), texts(rooms, R.id.title));
        cabins.findViewById(R.id.iv_collection).performClick();
        // The date chooser is a PopupWindow, which Robolectric tracks on the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dates = (ListView) popup.getContentView().findViewById(R.id.dateListView);
        assertEquals(List.of("2027-02-10", "2027-02-24"), texts(dates, R.id.text));
        // Tapping the second date's row replaces both the cabin types and the rooms at once, with
        // no wait needed.
        dates.getAdapter().getView(1, null, dates).performClick();
        assertEquals(List.of("海景房"), texts(types, R.id.text));
        assertEquals(List.of("海景窗房"), texts(rooms, R.id.title));
        View room = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("6299", ((TextView) room.findViewById(R.id.DefaultPrice)).getText().toString());
        // The room's instructions end with the single-occupancy supplement.
        assertTrue(((TextView) room.findViewById(R.id.Instructions)).getText().toString().endsWith("单人应补房差：2200元/人"));
    }

    /** The texts of one view of each row of a list. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built afresh with no recycled view, so this works without a layout and
            // covers every adapter item, not only the visible ones.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Picks option `index` of the filter list `listId`, and waits for the list that it loads. */
    static List<String> pick(Cruise_InfoList_Activity list, int rowId, int listId, int index) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        ListView options = (ListView) list.findViewById(listId);
        // rowId is the filter header to tap; listId is the dropdown list of its options.
        list.findViewById(rowId).performClick();
        if (options.getVisibility() != View.VISIBLE) {
            // a pick leaves its row marked as open, so the next tap on that row first closes it
            list.findViewById(rowId).performClick();
        }
        // The dropdown must be visible before choosing; otherwise the item click would test
        // nothing.
        assertEquals(View.VISIBLE, options.getVisibility());
        options.performItemClick(null, index, index);
        // The list is hidden while it reloads and shown again once the filtered results arrive.
        Screens.waitUntil(() -> rows.getVisibility() == View.VISIBLE);
        return titles(rows);
    }

    @Test
    public void theFiltersAndTheKeywordNarrowTheList() throws Exception {
        Cruise_InfoList_Activity list = openList();
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        // 航线: 全部航线, 日韩航线, 东南亚航线
        assertEquals(List.of("歌诗达邮轮日本6日游", "皇家加勒比量子号韩国5日游"), pick(list, R.id.rl_first, R.id.lv_searcheType, 1));
        assertEquals("日韩航线", text(list, R.id.tv_first));
        // 公司: 全部公司, 歌诗达邮轮, 皇家加勒比, 丽星邮轮 (within the route chosen)
        assertEquals(List.of("皇家加勒比量子号韩国5日游"), pick(list, R.id.rl_second, R.id.lv_second, 2));
        assertEquals(List.of("歌诗达邮轮日本6日游", "皇家加勒比量子号韩国5日游"), pick(list, R.id.rl_second, R.id.lv_second, 0));
        // 天数: 不限天数, 5天, 6天, 8天
        assertEquals(List.of("歌诗达邮轮日本6日游"), pick(list, R.id.rl_third, R.id.lv_third, 2));
        assertEquals("6天", text(list, R.id.tv_third));
        // Days and route are reset to option 0 so the price filter is tested alone.
        pick(list, R.id.rl_third, R.id.lv_third, 0);
        pick(list, R.id.rl_first, R.id.lv_searcheType, 0);
        // 价格: 不限价格, 5000元以下, 5000 - 10000元, 10000 - 20000元, 20000元以上
        assertEquals(List.of("皇家加勒比量子号韩国5日游"), pick(list, R.id.rl_forth, R.id.lv_forth, 1));
        assertEquals(List.of("丽星邮轮东南亚8日游"), pick(list, R.id.rl_forth, R.id.lv_forth, 3));
        // No cruise falls in the top range; the list still becomes visible, just with no rows.
        assertEquals(List.of(), pick(list, R.id.rl_forth, R.id.lv_forth, 4));
        pick(list, R.id.rl_forth, R.id.lv_forth, 0);

        list.findViewById(R.id.iv_search_bar).performClick();
        ((TextView) list.findViewById(R.id.et_product_search)).setText("歌诗达");
        list.findViewById(R.id.bt_search).performClick();
        Screens.waitUntil(() -> rows.getVisibility() == View.VISIBLE);
        assertEquals(List.of("歌诗达邮轮日本6日游"), titles(rows));
        // After the search, the normal list layout is shown again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_product_normal).getVisibility());
    }
}
