/*
 * Exercises free-travel packages from the home menu's list to a stored order: filtering and
 * searching the list, the detail's date, travellers, flight and hotel rows, changing flights,
 * hotel or date through chooser screens, and the booking form with its total. openList and
 * openDetail load the screens, chooseIn runs a chooser started for a result and delivers its
 * answer back, and change, pickGroup and collect find buttons deep inside list rows. Totals on the
 * form follow the sums worked out in the test comments, and orders are read back from the stub
 * server.
 */
package com.qualevan.free;

import static com.qualevan.Screens.text;
import static com.qualevan.Screens.texts;
import static com.qualevan.Screens.titles;
import static com.qualevan.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.activity.free.TravelInfoList_FreeTravel_Activity;
import com.qualevan.activity.free.Travel_Free_TakeOrder_Activity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.order.TakeOrder_Success_Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Browse the free-travel packages and open one with its date, people, flights and hotels. */
@RunWith(RobolectricTestRunner.class)
public class FreeTravelTest extends AppTest {

    /** From the home tab's menu 自由行 to the list. */
    public static TravelInfoList_FreeTravel_Activity openList() throws Exception {
        TravelInfoList_FreeTravel_Activity list = Screens.fromHomeMenu(1);
        // The list counts as loaded only once it is visible and its adapter holds at least one
        // package.
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE && list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void theListOpensAPackageWithItsDatePeopleFlightsAndHotel() throws Exception {
        TravelInfoList_FreeTravel_Activity list = openList();
        assertEquals("自由行", text(list, R.id.tv_header_title));
        assertEquals(List.of("三亚双飞5日自由行", "厦门鼓浪屿4日自由行", "普吉岛6日自由行"), titles(list.listView));

        // Position 1 opens the first package, 三亚, as the detail's title confirms, so position 0 of
        // the list is not a package.
        list.listView.performItemClick(null, 1, 1);
        TravelDetail_Free_zsh_Activity detail = Screens.next(list);
        // The row list of flights and hotel appears only once the detail has loaded, so the wait
        // is on its existence.
        Screens.waitUntil(() -> detail.findViewById(R.id.typeListView) != null);
        assertEquals("三亚双飞5日自由行", text(detail, R.id.tv_title_content));
        assertEquals("￥2980", text(detail, R.id.tv_price_content));
        assertEquals("4晚5天", text(detail, R.id.tv_travelday_content));
        assertEquals("2027-01-15", text(detail, R.id.dateTextView));
        assertEquals("2", text(detail, R.id.tv_adult_quantity));
        assertEquals("1", text(detail, R.id.tv_child_quantity));
        List<String> rows = texts(detail.findViewById(R.id.typeListView));
        assertTrue(rows.toString(), rows.contains("MU5301/经济舱"));
        assertTrue(rows.toString(), rows.contains("2027-01-15 08:00"));
        assertTrue(rows.toString(), rows.contains("三亚湾度假酒店"));
        assertTrue(rows.toString(), rows.contains("高级大床房"));
        assertTrue(rows.toString(), rows.contains("三亚凤凰机场接机"));

        // Each tab click is followed by settling so its page is drawn before its texts are read.
        detail.findViewById(R.id.header_introduce).performClick();
        Screens.settle();
        List<String> days = texts(detail.findViewById(R.id.framelayout_viewpage_tab));
        assertTrue(days.toString(), days.containsAll(List.of("上海-三亚", "乘机抵达三亚，入住酒店，自由活动。", "三亚-上海")));
        detail.findViewById(R.id.header_traffic).performClick();
        Screens.settle();
        assertEquals("请携带有效身份证件，航班起飞前90分钟到达机场。", text(detail, R.id.purchaseNoticeContentTextView));
        detail.findViewById(R.id.header_notice).performClick();
        // No review of this package yet.
        Screens.waitUntil(() -> detail.findViewById(R.id.tv_none_customer) != null
                && detail.findViewById(R.id.tv_none_customer).getVisibility() == View.VISIBLE);
    }

    /** The list, then the first package's detail, loaded. */
    static TravelDetail_Free_zsh_Activity openDetail() throws Exception {
        TravelInfoList_FreeTravel_Activity list = openList();
        list.listView.performItemClick(null, 1, 1);
        TravelDetail_Free_zsh_Activity detail = Screens.next(list);
        Screens.waitUntil(() -> detail.findViewById(R.id.typeListView) != null);
        return detail;
    }

    /** Opens what {@code from} started, lets {@code act} choose there, and hands the result back. */
    static <T extends Activity> void chooseIn(Activity from, java.util.function.Consumer<T> act) throws Exception {
        // The intent is peeked, not removed, and kept so the result can later be routed back to
        // that same request.
        android.content.Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        T chooser = Screens.next(from);
        act.accept(chooser);
        ShadowActivity shadow = shadowOf(chooser);
        // The chooser must have finished itself; its result code and data are read only after
        // that.
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result code and data to the caller as onActivityResult would; the
        // started intent lets Robolectric find the original request code.
        shadowOf(from).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        Screens.settle();
    }

    /** In a chooser's list, taps the 更换 button of the group with this title. */
    static void pickGroup(Activity chooser, String title) {
        ListView rows = (ListView) chooser.findViewById(R.id.infoListView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView t = (TextView) row.findViewById(R.id.tv_list_title);
            // Rows without a title view are skipped; the first row whose title matches has its
            // button clicked.
            if (t != null && t.getText().toString().equals(title)) {
                row.findViewById(R.id.bt_choose_traffic).performClick();
                return;
            }
        }
        // Reaching the end means no row carried this title; the error names it.
        throw new AssertionError("no group " + title);
    }

    /** Taps the 更换 button of the detail's flight (0) or hotel (1) section. */
    static void change(TravelDetail_Free_zsh_Activity detail, int section) {
        List<View> buttons = new ArrayList<>();
        // Visible buttons are gathered in view-tree order, so index 0 is the flight section's and
        // 1 the hotel's; hidden buttons do not shift the indices.
        collect(detail.findViewById(R.id.typeListView), R.id.bt_choose_traffic, buttons);
        buttons.get(section).performClick();
    }

    static List<View> collectAll(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    static void collect(View view, int id, List<View> out) {
        // Walks the tree depth first with the root first; each view is tested on its own
        // visibility, so children of a hidden parent are still visited.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void bookingTheChosenPackageAfterLoggingInStoresTheOrder() throws Exception {
        TravelDetail_Free_zsh_Activity detail = openDetail();
        Travel_Free_TakeOrder_Activity order = Screens.book(detail);
        assertEquals("自由行预定", text(order, R.id.tv_header_title));
        ListView form = (ListView) order.findViewById(R.id.takeOrderList);
        assertEquals("三亚双飞5日自由行", text(form, R.id.mainTitle));
        assertEquals("2027-01-15", text(form, R.id.dateTextView));
        // 2 adults, 1 child: flights 3200 + 2900, room 450 x 4 nights, pick-up 100, less 100 per adult.
        assertEquals("7800", text(order, R.id.order_fee_tv));

        // The insurance, 20 per traveller.
        List<View> boxes = new ArrayList<>();
        for (int i = 0; i < form.getAdapter().getCount(); i++) {
            View row = form.getAdapter().getView(i, null, form);
            collect(row, R.id.reservationCheckBox, boxes);
        }
        // The form holds exactly one insurance box.
        assertEquals(1, boxes.size());
        ((android.widget.CheckBox) boxes.get(0)).setChecked(true);
        // Three travellers at 20 each add 60: 7800 + 60 = 7860.
        assertEquals("7860", text(order, R.id.order_fee_tv));

        type(form, R.id.contactNameET, "张伟");
        type(form, R.id.contactNumET, "13800138000");
        order.findViewById(R.id.bt_book_now).performClick();
        // The login screen is the chooser here; Consumer cannot throw a checked exception, so the
        // InterruptedException is wrapped.
        chooseIn(order, (UserLoginActivity login) -> {
            try {
                Screens.logInSeedUser(login);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // A member's login answers RESULT_OK, not the order's resume code: the user books again.
        order.findViewById(R.id.bt_book_now).performClick();
        // Booking goes through the server, so the test polls for the next started screen before
        // reading the toast.
        Screens.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals("套餐预订成功", ShadowToast.getTextOfLatestToast());
        TakeOrder_Success_Activity success = Screens.next(order);
        assertEquals("￥7860", text(success, R.id.tv_order_price));
        assertEquals("三亚双飞5日自由行", text(success, R.id.tv_order_title));
        // 3 travellers: 2 adults and 1 child.
        assertEquals("3", text(success, R.id.tv_people_count));

        JsonObject stored = server.StubServer.get().list("orders").get(0).getAsJsonObject();
        // The order number on the success screen is the one the stub server stored.
        assertEquals(text(success, R.id.orderNumTV), stored.get("OrderNo").getAsString());
        assertEquals(7860, stored.get("TotalMoney").getAsInt());
        assertEquals(12, stored.get("ProductType").getAsInt());
        assertEquals("2027-01-15", stored.get("ProductStartTime").getAsString());
    }

    /** Taps an option of a filter panel and waits for the list that it reloads. */
    static void filter(com.qualevan.base.ProductListActivity list, int tab, ListView options, int position)
            throws Exception {
        // Opening the tab must show its options panel before one is picked.
        list.findViewById(tab).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());
        // Hiding the list first means the wait below can only pass once the reload shows it again;
        // without this it would pass at once on the old list.
        list.listView.setVisibility(View.GONE);
        options.performItemClick(null, position, position);
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFiltersKeepThePackagesOfTheirDestinationPriceAndKeywordInTheirOrder() throws Exception {
        TravelInfoList_FreeTravel_Activity list = openList();
        // A page shorter than a full one ends the paging.
        assertEquals("全部自由行路线搜索信息加载完成", ShadowToast.getTextOfLatestToast());
        // 目的地: 不限目的地, 三亚, 厦门, 普吉岛
        filter(list, R.id.rl_first, list.firstLevelList, 2);
        assertEquals("厦门", text(list, R.id.tv_first));
        assertEquals(List.of("厦门鼓浪屿4日自由行"), titles(list.listView));
        // Each filter is reset to its first option, so the next check starts from the full list.
        filter(list, R.id.rl_first, list.firstLevelList, 0);

        // 价格 5000-8000元
        filter(list, R.id.rl_third, list.thirdFilterList, 3);
        assertEquals(List.of("普吉岛6日自由行"), titles(list.listView));
        filter(list, R.id.rl_third, list.thirdFilterList, 0);

        // 排序: 价格降序
        filter(list, R.id.bt_sort, list.sortList, 2);
        assertEquals("价格降序", text(list, R.id.tv_sort));
        // Descending price puts 普吉岛 first, then 三亚 at 2980, then 厦门.
        assertEquals(List.of("普吉岛6日自由行", "三亚双飞5日自由行", "厦门鼓浪屿4日自由行"), titles(list.listView));

        // 行程天数 4日游
        filter(list, R.id.rl_second, list.secondFilterList, 2);
        assertEquals(List.of("厦门鼓浪屿4日自由行"), titles(list.listView));
        filter(list, R.id.rl_second, list.secondFilterList, 0);

        list.findViewById(R.id.iv_search_bar).performClick();
        // The search bar opened by the click is typed into through the window's decor view, which
        // holds the whole window.
        type(list.getWindow().getDecorView(), R.id.et_product_search, "三亚");
        // The same hide-then-wait step as in filter, so the result read is the searched list.
        list.listView.setVisibility(View.GONE);
        list.findViewById(R.id.bt_search).performClick();
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("三亚双飞5日自由行"), titles(list.listView));
    }

    @Test
    public void theChosenFlightsAndHotelSetTheRowsAndTheTotal() throws Exception {
        TravelDetail_Free_zsh_Activity detail = openDetail();
        change(detail, 0);
        // The lambda's parameter type names the chooser expected to be started, here the traffic
        // chooser.
        chooseIn(detail, (com.qualevan.activity.TrafficChooseActivity chooser) -> pickGroup(chooser, "春秋航空特价"));
        List<String> rows = texts(detail.findViewById(R.id.typeListView));
        assertTrue(rows.toString(), rows.contains("9C8833/经济舱"));
        assertTrue(rows.toString(), !rows.contains("MU5301/经济舱"));
        // The room chosen before stays chosen: flights 900x2+600 and 850x2+550, room 450 x 4, pick-up 100, less 200.
        Travel_Free_TakeOrder_Activity order = Screens.book(detail);
        // Worked: flights 900 × 2 + 600 = 2400 and 850 × 2 + 550 = 2250 make 4650, plus 1800 for
        // the room and 100 for the pick-up gives 6550, less 200 gives 6350.
        assertEquals("6350", text(order, R.id.order_fee_tv));
        // Finishing the form makes the next booking open a fresh one.
        order.finish();

        change(detail, 1);
        chooseIn(detail, (com.qualevan.activity.HotelChooseActivity chooser) -> pickGroup(chooser, "亚龙湾海景酒店"));
        rows = texts(detail.findViewById(R.id.typeListView));
        assertTrue(rows.toString(), rows.contains("海景大床房"));
        assertTrue(rows.toString(), !rows.contains("高级大床房"));
        order = Screens.book(detail);
        // The sea-view room, 800 x 4 nights.
        assertEquals("7750", text(order, R.id.order_fee_tv));
        ListView form = (ListView) order.findViewById(R.id.takeOrderList);
        List<String> formRows = new ArrayList<>();
        for (int i = 0; i < form.getAdapter().getCount(); i++) {
            formRows.addAll(texts(form.getAdapter().getView(i, null, form)));
        }
        // The form's rows must list the chosen flight prices, the new hotel and room, and its 800
        // rate.
        assertTrue(formRows.toString(), formRows.containsAll(List.of("￥900", "￥600", "亚龙湾海景酒店", "海景大床房", "800")));
    }

    @Test
    public void theOrderFormCountsTravellersAndRefusesAMissingContact() throws Exception {
        TravelDetail_Free_zsh_Activity detail = openDetail();
        Travel_Free_TakeOrder_Activity order = Screens.book(detail);
        View form = order.findViewById(R.id.takeOrderList);
        assertEquals("7800", text(order, R.id.order_fee_tv));
        // One child more: 800 + 700 for the flights.
        form.findViewById(R.id.bt_child_increase).performClick();
        assertEquals("2", text(form, R.id.tv_child_quantity));
        // Worked: 7800 + 800 + 700 = 9300.
        assertEquals("9300", text(order, R.id.order_fee_tv));
        // One adult less: 1200 + 1100, and 100 less discount.
        form.findViewById(R.id.bt_adult_decrease).performClick();
        // Worked: 9300 − 1200 − 1100 + 100 = 7100, the 100 being the discount of the adult
        // removed.
        assertEquals("7100", text(order, R.id.order_fee_tv));
        // At least one adult.
        form.findViewById(R.id.bt_adult_decrease).performClick();
        // A second decrease leaves the adult count at 1.
        assertEquals("1", text(form, R.id.tv_adult_quantity));

        // An empty contact name is refused before the phone number is checked.
        type(form, R.id.contactNameET, "");
        order.findViewById(R.id.bt_book_now).performClick();
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.contactNameET, "张伟");
        // A seven-digit number is refused as a malformed mobile number.
        type(form, R.id.contactNumET, "1380013");
        order.findViewById(R.id.bt_book_now).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // After both refusals the stub server holds no order.
        assertEquals(0, server.StubServer.get().list("orders").size());
    }

    @Test
    public void anotherDepartureDateMovesTheFlightsAndHotelNights() throws Exception {
        TravelDetail_Free_zsh_Activity detail = openDetail();
        detail.findViewById(R.id.datePicker).performClick();
        chooseIn(detail, (com.qualevan.calendar.CalendarPickActivity calendar) -> {
            View day = null;
            ListView months = (ListView) calendar.findViewById(R.id.calendar_view);
            // The search stops at the first month whose cells contain the 22nd.
            for (int m = 0; m < months.getAdapter().getCount() && day == null; m++) {
                List<View> cells = new ArrayList<>();
                // Collecting with View.NO_ID gathers the views that have no id, the day cells
                // among them.
                collect(months.getAdapter().getView(m, null, months), View.NO_ID, cells);
                for (View v : cells) {
                    if (v instanceof com.qualevan.calendar.view.CalendarCellView
                            && ((TextView) v).getText().toString().startsWith("22\n")) {
                        day = v;
                        break;
                    }
                }
            }
            day.performClick();
            calendar.findViewById(R.id.done_button).performClick();
        });
        // The wait is on the outbound flight moving to the 22nd, which shows the detail has
        // reloaded for the new date.
        Screens.waitUntil(() -> texts(detail.findViewById(R.id.typeListView)).contains("2027-01-22 08:00"));
        assertEquals("2027-01-22", text(detail, R.id.dateTextView));
        List<String> rows = texts(detail.findViewById(R.id.typeListView));
        // The return flight and the hotel dates move as well: four nights after the 22nd is the
        // 26th.
        assertTrue(rows.toString(), rows.contains("2027-01-26 12:00"));
        assertTrue(rows.toString(), rows.contains("2027-01-26"));
    }

    @Test
    public void theLegacyDetailShowsItsPackageItineraryAndTipsFromItsOwnStart() throws Exception {
        // The older detail screen is started directly with ProductID 1201, the package opened from
        // the list in the other tests.
        android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.qualevan.activity.TravelDetail_FreeActivity.class).putExtra("ProductID", "1201");
        com.qualevan.activity.TravelDetail_FreeActivity detail = org.robolectric.Robolectric
                .buildActivity(com.qualevan.activity.TravelDetail_FreeActivity.class, open).setup().get();
        // The price text signals that the package has loaded.
        Screens.waitUntil(() -> "￥2980".equals(text(detail, R.id.tv_price_content)));
        assertEquals("4晚5天", text(detail, R.id.tv_travelday_content));
        assertEquals("飞机往/飞机返", text(detail, R.id.tv_traffic_content));
        List<String> rows = texts(detail.findViewById(R.id.ll_traffic_info));
        assertTrue(rows.toString(), rows.contains("MU5301/经济舱"));
        assertTrue(texts(detail.findViewById(R.id.ll_hotel_info)).contains("高级大床房"));
        assertTrue(texts(detail.findViewById(R.id.ll_set_meal)).contains("100元/份"));

        // 更换 the flights: the dialog lists the groups.
        detail.findViewById(R.id.bt_choose_traffic).performClick();
        android.app.AlertDialog groups = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Item 1 of the dialog is the second flight group, whose flight 9C8833 then replaces
        // MU5301.
        groups.getListView().performItemClick(null, 1, 1);
        Screens.settle();
        rows = texts(detail.findViewById(R.id.ll_traffic_info));
        assertTrue(rows.toString(), rows.contains("9C8833/经济舱"));

        detail.findViewById(R.id.rl_miniature_trip).performClick();
        com.qualevan.activity.TravelDetail_Stroke_Activity trip = Screens.next(detail);
        assertEquals("详细行程", text(trip, R.id.tv_header_title));
        assertEquals(List.of("三亚自由活动"), List.of(text(((ListView) trip.findViewById(R.id.lv_stroke_list)).getAdapter()
                .getView(1, null, (ListView) trip.findViewById(R.id.lv_stroke_list)), R.id.titleTextView)));

        detail.findViewById(R.id.rl_tips).performClick();
        com.qualevan.activity.Tips_Pic_Intro_Activity tips = Screens.next(detail);
        android.webkit.WebView web = (android.webkit.WebView) tips.findViewById(R.id.pic_webview);
        // The tips page loads HTML data into its web view, so the wait is on the shadow's last
        // loaded data.
        Screens.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("三亚紫外线强，请注意防晒"));
    }
}
