/*
 * Robolectric tests that walk from the home screen through the group-tour types screen into one
 * type's product list. They check which tour titles the list shows as search, destination, days,
 * sort and price filters, paging and refresh change it. openTypes and openList chain the screens
 * with Screens.next. openList, pick and searchList return only once the product list is visible
 * again, so callers can read its adapter straight away. addTour appends copies of tour 101 to
 * Products.all(), so a test controls which tours the server returns.
 */
package com.qualevan.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.team.TeamTrip_Type_Activity;
import com.qualevan.activity.team.TravelInfoList_Cluster_Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Products;

/** Browse group tours by type, with the list's filters, paging and refresh. */
@RunWith(RobolectricTestRunner.class)
public class GroupTourListTest extends AppTest {

    /** 首页 → menu 跟团游 → the types screen. */
    static TeamTrip_Type_Activity openTypes() throws Exception {
        Activity main = Screens.start();
        GridView menu = (GridView) main.findViewById(R.id.gridview_menu);
        // The first menu cell is clicked with a view built by the grid's own adapter;
        // Screens.next(main) then returns the screen that click started.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        return Screens.next(main);
    }

    /** The types screen → the type at this row (0 出境, 1 国内, 2 周边) → its list, loaded. */
    static TravelInfoList_Cluster_Activity openList(int row) throws Exception {
        TeamTrip_Type_Activity types = openTypes();
        ((ViewGroup) types.findViewById(R.id.teamtrip_type_item_container)).getChildAt(row).performClick();
        TravelInfoList_Cluster_Activity list = Screens.next(types);
        // The helper returns only after the product list becomes visible, so callers read the
        // loaded list rather than one still loading.
        Screens.waitUntil(() -> list.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
        return list;
    }

    static List<String> titles(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_product_list)).getAdapter();
        List<String> out = new ArrayList<>();
        // A null adapter yields an empty list instead of throwing. Items that are not Maps are
        // skipped, so when the adapter starts with one such row, a title's index here is its
        // adapter position minus one; this is why callers add 1 to indexOf.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Map) {
                out.add(String.valueOf(((Map<?, ?>) adapter.getItem(i)).get("Title")));
            }
        }
        return out;
    }

    /** Adds a group tour (a copy of tour 101 with these fields) to the server's list. */
    static void addTour(int id, int lineType, String title, String destination, int gaddrId, int days, int price, int sales) {
        // deepCopy leaves tour 101 itself unchanged; the new tour keeps every other field of 101
        // and differs only in the fields set below.
        JsonObject p = Products.find(101).deepCopy();
        p.addProperty("ID", id);
        p.addProperty("LineType", lineType);
        p.addProperty("Title", title);
        p.addProperty("Destination", destination);
        p.addProperty("GaddrID", gaddrId);
        // Every added tour shares this region, which the destination test picks by name before
        // choosing a place.
        p.addProperty("Region", "测试区");
        p.addProperty("Daynum", days);
        p.addProperty("DefaultPrice", price);
        p.addProperty("TotalCount", sales);
        Products.all().add(p);
    }

    /** Taps a filter tab, then the option at this position of its list. */
    static void pick(Activity screen, int tab, int list, int position) throws Exception {
        screen.findViewById(tab).performClick();
        ListView options = (ListView) screen.findViewById(list);
        // The option is clicked with its position as both position and id; the wait below covers
        // the list reloading under the new filter.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
        Screens.waitUntil(() -> screen.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTypeListsItsToursAndARowOpensTheDetail() throws Exception {
        TeamTrip_Type_Activity types = openTypes();
        assertEquals("跟团游", ((TextView) types.findViewById(R.id.tv_header_title)).getText().toString());
        TravelInfoList_Cluster_Activity list = openList(1);
        assertEquals("国内游列表", ((TextView) list.findViewById(R.id.tv_header_title)).getText().toString());
        List<String> shown = titles(list);
        assertTrue(shown.containsAll(Arrays.asList("云南昆明大理丽江6日游", "北京故宫长城5日游")));
        // This tour belongs to the 周边 list that TeamDetailTest opens with row 2, so the 国内 list
        // must not show it.
        assertTrue(!shown.contains("杭州西湖乌镇3日游"));

        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        // indexOf counts only Map items, so adding 1 turns it into the adapter position, one past
        // the leading non-Map row.
        int at = shown.indexOf("北京故宫长城5日游") + 1;
        View row = rows.getAdapter().getView(at, null, rows);
        assertEquals("5天4晚", ((TextView) row.findViewById(R.id.travelDayTextView)).getText().toString());
        assertEquals("2580", ((TextView) row.findViewById(R.id.priceTextView)).getText().toString());
        rows.performItemClick(row, at, at);
        TeamTrip_Detail_Activity detail = Screens.next(list);
        Screens.waitUntil(() -> "北京故宫长城5日游".contentEquals(((TextView) detail.findViewById(R.id.text_title)).getText()));
        assertEquals("5天4晚", ((TextView) detail.findViewById(R.id.text_night_and_day)).getText().toString());
    }

    /** The search bar of the list: shows the box, types, submits. */
    static void searchList(Activity screen, String keyword) throws Exception {
        screen.findViewById(R.id.iv_search_bar).performClick();
        ((TextView) screen.findViewById(R.id.et_product_search)).setText(keyword);
        screen.findViewById(R.id.bt_search).performClick();
        Screens.settle();
        Screens.waitUntil(() -> screen.findViewById(R.id.lv_product_list).getVisibility() == View.VISIBLE);
    }

    /**
     * Builds each row from the adapter and returns the first position whose destinationTextView
     * text equals the given text. Rows without that view are passed over, and no match fails the
     * test with an AssertionError naming the text.
     */
    static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.destinationTextView);
            if (text != null && title.contentEquals(text.getText())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void keywordDestinationDaysSortAndPriceNarrowAndOrderTheList() throws Exception {
        // A, B and C carry LineType 1 and appear in the 周边 list opened with row 2, while D
        // (LineType 2) does not match the search below. A is 2 days at 800 in 测试甲, B is 4 days at
        // 2600 in 测试甲, and C is 4 days at 1500 in 测试乙, so each filter leaves a different set.
        addTour(9101, 1, "测试周边A", "测试甲", 8101, 2, 800, 10);
        addTour(9102, 1, "测试周边B", "测试甲", 8101, 4, 2600, 30);
        addTour(9103, 1, "测试周边C", "测试乙", 8102, 4, 1500, 20);
        addTour(9104, 2, "测试国内D", "测试甲", 8101, 4, 1000, 5);
        TravelInfoList_Cluster_Activity list = openList(2);
        assertEquals("周边游列表", ((TextView) list.findViewById(R.id.tv_header_title)).getText().toString());
        // The keyboard's search key searches what is typed.
        TextView box = list.findViewById(R.id.et_product_search);
        box.setText("测试周边C");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitUntil(() -> titles(list).equals(Arrays.asList("测试周边C")));
        searchList(list, "测试");
        assertEquals(Arrays.asList("测试周边A", "测试周边B", "测试周边C"), titles(list));

        // Destination: the region, then the place.
        list.findViewById(R.id.rl_first).performClick();
        ListView regions = (ListView) list.findViewById(R.id.lv_first_level_list);
        int region = position(regions, "测试区");
        regions.performItemClick(null, region, region);
        ListView places = (ListView) list.findViewById(R.id.lv_second_level_list);
        int place = position(places, "测试甲");
        places.performItemClick(null, place, place);
        // 测试甲 keeps A and B; C is at 测试乙.
        Screens.waitUntil(() -> titles(list).equals(Arrays.asList("测试周边A", "测试周边B")));
        assertEquals("测试甲", ((TextView) list.findViewById(R.id.tv_first)).getText().toString());

        pick(list, R.id.rl_second, R.id.lv_second, 2); // 4日游
        // Of A and B, only B has 4 days.
        Screens.waitUntil(() -> titles(list).equals(Arrays.asList("测试周边B")));

        // Back to every destination: the 全部 choice.
        list.findViewById(R.id.rl_first).performClick();
        // Position 0 of both the region and place lists is 全部. This clears the destination while
        // the 4-day filter stays, so B and C remain.
        regions.performItemClick(null, 0, 0);
        places.performItemClick(null, 0, 0);
        Screens.waitUntil(() -> titles(list).equals(Arrays.asList("测试周边B", "测试周边C")));

        pick(list, R.id.bt_sort, R.id.lv_sort_list, 1); // 价格升序
        // Price ascending puts C at 1500 before B at 2600.
        Screens.waitUntil(() -> titles(list).equals(Arrays.asList("测试周边C", "测试周边B")));
        assertEquals("价格升序", ((TextView) list.findViewById(R.id.tv_sort)).getText().toString());

        pick(list, R.id.rl_third, R.id.lv_third, 1); // 2000元以下
        // Under 2000 keeps C at 1500 and drops B at 2600.
        Screens.waitUntil(() -> titles(list).equals(Arrays.asList("测试周边C")));
    }

    @Test
    public void moreToursLoadFromTheFooterAndPullingDownRefreshes() throws Exception {
        // Forty 出境 tours with LineType 3 that share a title prefix, so the search below matches
        // only these.
        for (int i = 1; i <= 40; i++) {
            addTour(9200 + i, 3, "分页出境" + i, "东京", 2006, 5, 3000 + i, 0);
        }
        TravelInfoList_Cluster_Activity list = openList(0);
        searchList(list, "分页出境");
        // The first page holds 32 of the 40 matches.
        assertEquals(32, titles(list).size());
        ListView rows = (ListView) list.findViewById(R.id.lv_product_list);
        // The adapter's last view is the footer. Its first child loads the next page, which brings
        // the remaining 8 and the all-loaded toast.
        ViewGroup footer = (ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        footer.getChildAt(0).performClick();
        Screens.waitUntil(() -> titles(list).size() == 40);
        assertEquals("全部出境游列表搜索信息加载完成", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The server changes a tour; the refresh (the list's pull-down) shows it from page 1 again.
        Products.find(9201).addProperty("Title", "分页出境1（已更新）");
        // (The pull gesture ends in the list's refresh call; Robolectric does not lay out the
        // zero-height pull header at the top, so the test makes that call.)
        ((com.qualevan.view.xlist.XListView.OnXListViewListener) list).onRefresh();
        Screens.waitUntil(() -> titles(list).contains("分页出境1（已更新）"));
        // The refresh reloads from the first page, so the count falls back to 32 while tour 9201's
        // edited title appears.
        assertEquals(32, titles(list).size());
    }
}
