/*
 * Drives the app's search screens from the home page's search bar against the server's product
 * list. addProduct() appends copies of tour 101 so that tests control titles, types, days, prices
 * and sales. openSearch() opens the search home, and openResults() moves on to the empty result
 * page. search() types a keyword and fires the keyboard's search action, titles() reads the result
 * titles from the list's adapter, and pick() applies one filter tab's option. Screens.settle()
 * after each action lets loading finish before anything is read.
 */
package com.qualevan.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.search.SearchActivity;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.bean.dao.SearchRecord;
import com.qualevan.bean.search.NewHeadSearch;
import com.qualevan.net.db.SearchRecordDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Products;

/** Search all products from the home page's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {

    @Before
    public void resetServer() throws Exception {
        // The app's SQLite outlives a test here: start each with no keyword history.
        SearchRecordDao.deleteAll4();
    }

    /** Adds a product to the server's list (a copy of tour 101 with these fields). */
    private static void addProduct(int id, int type, String title, int days, int price, int sales) {
        // deepCopy leaves tour 101 unchanged while the copy's fields are overwritten.
        JsonObject p = Products.find(101).deepCopy();
        p.addProperty("ID", id);
        p.addProperty("PBAS1ID", type);
        p.addProperty("ProductType", type);
        p.addProperty("Title", title);
        p.addProperty("Daynum", days);
        p.addProperty("DefaultPrice", price);
        p.addProperty("TotalCount", sales);
        // Appended to the live product list, so the product stays for the rest of the test.
        Products.all().add(p);
    }

    /** 首页 → the search bar → the search home with its hot destinations loaded. */
    private static SearchActivity openSearch() throws Exception {
        Activity main = Screens.start();
        main.findViewById(R.id.search_bar).performClick();
        SearchActivity search = Screens.next(main);
        // The 热门目的地 heading appears once the hot destinations have loaded.
        Screens.waitUntil(() -> "热门目的地".contentEquals(((TextView) search.findViewById(R.id.search_info1)).getText()));
        return search;
    }

    /** The search home's box → the result page, empty. */
    private static SearchActivity openResults() throws Exception {
        SearchActivity search = openSearch();
        search.findViewById(R.id.searchInput).performClick();
        Screens.settle();
        return search;
    }

    private static void search(SearchActivity search, String keyword) throws Exception {
        EditText input = (EditText) search.findViewById(R.id.et_product_search);
        input.setText(keyword);
        // Fires the keyboard's search key on the field, as a user's search does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
    }

    private static List<String> titles(SearchActivity search) {
        ListAdapter adapter = ((ListView) search.findViewById(R.id.lv_product_list)).getAdapter();
        List<String> out = new ArrayList<>();
        // A list with no adapter yet yields no titles. Only SearchData items count, so any other
        // rows are skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewHeadSearch.SearchData) {
                out.add(((NewHeadSearch.SearchData) adapter.getItem(i)).Title);
            }
        }
        return out;
    }

    /** Taps a filter tab, then the option with this title in its list. */
    private static void pick(SearchActivity search, int tab, int list, String option) throws Exception {
        search.findViewById(tab).performClick();
        ListView options = (ListView) search.findViewById(list);
        // Each option row is rendered through getView to read its title; the first match is
        // clicked and the results reloaded.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View row = options.getAdapter().getView(i, null, options);
            if (option.contentEquals(((TextView) row.findViewById(R.id.tv_travel_selector_title)).getText())) {
                options.performItemClick(row, i, i);
                Screens.settle();
                return;
            }
        }
        // When no option matches, the test fails.
        throw new AssertionError("no option " + option);
    }

    @Test
    public void aHotDestinationAndAKeywordListProductsOfEveryTypeAndARowOpensItsDetail() throws Exception {
        SearchActivity search = openSearch();
        // The eight groups fill the slots; the pane opened on the second group lists its places.
        assertEquals("周边", ((TextView) ((ViewGroup) search.findViewById(R.id.categoryPane1)).getChildAt(0)
                .findViewById(R.id.text)).getText().toString());
        ViewGroup pane = (ViewGroup) ((ViewGroup) search.findViewById(R.id.subPane1)).getChildAt(1);
        TextView place = (TextView) pane.getChildAt(2);
        assertEquals("丽江", place.getText().toString());
        place.performClick();
        // Tapping the place searches by it, and only 云南昆明大理丽江6日游 should match.
        Screens.waitUntil(() -> titles(search).equals(Arrays.asList("云南昆明大理丽江6日游")));

        search(search, "杭州");
        // Default order: sales, across types (the ticket sells more than the group tour).
        List<String> found = titles(search);
        assertTrue(found.indexOf("杭州西湖游船门票") >= 0);
        assertTrue(found.indexOf("杭州西湖游船门票") < found.indexOf("杭州西湖乌镇3日游"));

        // The type popup narrows the next search to group tours.
        search.findViewById(R.id.chooseType_pane).performClick();
        ((ListView) search.findViewById(R.id.lv_searchType)).performItemClick(null, 1, 1);
        // Item 1 of the type popup is 跟团游; it is shown in the type label and applied to the next
        // search.
        assertEquals("跟团游", ((TextView) search.findViewById(R.id.tv_type)).getText().toString());
        search(search, "杭州");
        // The repeated search keeps the tour and drops the ticket.
        assertTrue(titles(search).contains("杭州西湖乌镇3日游"));
        assertTrue(!titles(search).contains("杭州西湖游船门票"));

        ListView list = (ListView) search.findViewById(R.id.lv_product_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewHeadSearch.SearchData && ((NewHeadSearch.SearchData) item).Title.equals("杭州西湖乌镇3日游")) {
                View row = list.getAdapter().getView(i, null, list);
                // The row shows 3 days as 3天2晚 and its type as 跟团游; tapping it starts the tour's
                // detail.
                assertEquals("3天2晚", ((TextView) row.findViewById(R.id.travelDayTextView)).getText().toString());
                assertEquals("跟团游", ((TextView) row.findViewById(R.id.tip)).getText().toString());
                row.performClick();
            }
        }
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(TeamTrip_Detail_Activity.class.getName(), opened.getComponent().getClassName());
        // The detail gets ID 101, since the matching row is the original tour.
        assertEquals("101", opened.getStringExtra("ID"));
    }

    @Test
    public void daysPriceAndSortNarrowAndOrderTheResults() throws Exception {
        // Sales of 10, 30, 20, 40 and 50 give the default order E, D, B, C, A.
        addProduct(9001, 1, "测试线路A", 6, 3000, 10);
        addProduct(9002, 1, "测试线路B", 6, 4500, 30);
        addProduct(9003, 18, "测试邮轮C", 6, 6000, 20);
        addProduct(9004, 1, "测试线路D", 5, 2500, 40);
        addProduct(9005, 3, "测试门票E", 0, 50, 50);
        SearchActivity search = openResults();
        search(search, "测试");
        assertEquals(Arrays.asList("测试门票E", "测试线路D", "测试线路B", "测试邮轮C", "测试线路A"), titles(search));
        // 6日游 keeps the three 6-day products, B, C and A, still ordered by sales; D has 5 days and
        // E has none.
        pick(search, R.id.rl_second, R.id.lv_second, "6日游");
        assertEquals(Arrays.asList("测试线路B", "测试邮轮C", "测试线路A"), titles(search));
        assertEquals("6日游", ((TextView) search.findViewById(R.id.tv_second)).getText().toString());
        // Sorting by price from high to low gives C at 6000, B at 4500 and A at 3000.
        pick(search, R.id.rl_forth, R.id.lv_forth, "价格从高到低");
        assertEquals(Arrays.asList("测试邮轮C", "测试线路B", "测试线路A"), titles(search));
        // The 2000-5000 range drops C at 6000 and keeps the price order.
        pick(search, R.id.rl_third, R.id.lv_third, "2000-5000元");
        assertEquals(Arrays.asList("测试线路B", "测试线路A"), titles(search));
        // A new keyword keeps the filters.
        search(search, "线路A");
        // Under the 6-day and price filters, only A matches 线路A.
        assertEquals(Arrays.asList("测试线路A"), titles(search));
    }

    @Test
    public void moreResultsLoadWhenTheListIsScrolledToItsEnd() throws Exception {
        // Forty products with sales 1 to 40: the first page holds 32, and the rest load on
        // scrolling.
        for (int i = 1; i <= 40; i++) {
            addProduct(5000 + i, 1, "分页测试线路" + i, 3, 1000 + i, i);
        }
        SearchActivity search = openResults();
        search(search, "分页测试");
        assertEquals(32, titles(search).size());
        ListView list = (ListView) search.findViewById(R.id.lv_product_list);
        for (int i = 0; i < 40; i++) {
            // Scrolling by the list's own height forty times reaches its end, which loads the next
            // page.
            list.scrollListBy(list.getHeight());
        }
        Screens.settle();
        Screens.waitUntil(() -> titles(search).size() == 40);
        // With results ordered by sales, the product with sales 1 comes last, at index 39.
        assertEquals("分页测试线路1", titles(search).get(39));
    }

    @Test
    public void historyKeepsEachKeywordOnceNewestFirstUntilCleared() throws Exception {
        SearchActivity search = openResults();
        search(search, "杭州");
        search(search, "北京");
        search(search, "杭州");
        // The repeated 杭州 moves to the front without a second entry, and after the empty search
        // the history list is visible.
        search(search, "");
        ListView history = (ListView) search.findViewById(R.id.historyList);
        assertEquals(View.VISIBLE, history.getVisibility());
        List<String> words = new ArrayList<>();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            Object item = history.getAdapter().getItem(i);
            if (item instanceof SearchRecord) {
                words.add(((SearchRecord) item).keyWord);
            }
        }
        assertEquals(Arrays.asList("杭州", "北京"), words);
        // The last adapter row is the clear-history footer; after the tap it reads 无搜索历史.
        TextView footer = (TextView) history.getAdapter().getView(history.getAdapter().getCount() - 1, null, history);
        assertEquals("清理搜索历史", footer.getText().toString());
        footer.performClick();
        assertEquals("无搜索历史", footer.getText().toString());
        // findAll4 may answer null or an empty list when nothing is stored, and both are accepted.
        List<SearchRecord> left = SearchRecordDao.findAll4();
        assertTrue(left == null || left.isEmpty());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchSaysSo() throws Exception {
        SearchActivity search = openResults();
        // A keyword of spaces only counts as empty and is refused with a toast.
        search(search, "   ");
        assertEquals("请输入目的地或关键字", ShadowToast.getTextOfLatestToast());
        // A keyword with no match leaves the list empty and shows the no-result text.
        search(search, "火星");
        assertTrue(titles(search).isEmpty());
        assertEquals("未找到相关结果\n请查看其它产品，或更换检索条件",
                ((TextView) search.findViewById(R.id.load_info)).getText().toString());
    }
}
