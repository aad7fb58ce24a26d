/*
 * Drives the self-drive section end to end under Robolectric against the stub server: the list and
 * its filters, one trip's detail tabs, and the booking form with its fee, date, login and stored
 * order. openList and openDetail each wait until the screen they return has loaded, and the tests
 * build on them. inRows, all and pickDay reach into adapter rows and the calendar's month views.
 * The shared helpers chooseIn, collect and filter come from FreeTravelTest. Every expected title
 * and price is seeded stub data, so the tests depend on that data staying unchanged.
 */
package com.qualevan.free;

import static com.qualevan.Screens.text;
import static com.qualevan.Screens.texts;
import static com.qualevan.Screens.titles;
import static com.qualevan.Screens.type;
import static com.qualevan.free.FreeTravelTest.chooseIn;
import static com.qualevan.free.FreeTravelTest.collect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.Detail_Pic_Intro_Activity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.order.TakeOrder_Success_Activity;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;
import com.qualevan.activity.self.TravelInfoList_SelfDriving_Activity;
import com.qualevan.activity.self.Travel_SelfD_TakeOrder_Activity;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.calendar.view.CalendarCellView;
import com.qualevan.net.db.BrowseRecordDao;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browse the self-drive trips, read one, and book a package of it for a date. */
@RunWith(RobolectricTestRunner.class)
public class SelfDriveTest extends AppTest {

    /** From the home tab's menu 自驾游 to the list. */
    static TravelInfoList_SelfDriving_Activity openList() throws Exception {
        // Menu slot 3 of the home tab opens this list.
        TravelInfoList_SelfDriving_Activity list = Screens.fromHomeMenu(3);
        // The adapter fills after the server answers, so callers get a list that is already
        // visible and has at least one trip.
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE && list.adapter.getCount() > 0);
        return list;
    }

    /** The list, then the first trip's detail, loaded on its packages tab. */
    static TravelDetail_SelfDActivity_zsh openDetail() throws Exception {
        TravelInfoList_SelfDriving_Activity list = openList();
        // Position 1 opens 千岛湖自驾2日游, the trip the booking tests assert on.
        list.listView.performItemClick(null, 1, 1);
        TravelDetail_SelfDActivity_zsh detail = Screens.next(list);
        // The packages list view appears only once the detail has loaded, so its presence is the
        // readiness signal.
        Screens.waitUntil(() -> detail.findViewById(R.id.typeListView) != null);
        return detail;
    }

    /** The views of this id in the rows that the list's adapter makes (header and footer included). */
    static List<View> inRows(ListView list, int id) {
        List<View> out = new ArrayList<>();
        // Rows are built straight from the adapter with no convertView, so views the ListView has
        // not laid out are searched too; each call makes fresh views, and clicks go to those
        // copies.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), id, out);
        }
        return out;
    }

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    @Test
    public void theListOpensATripWithItsPackagesIntroductionAndTraffic() throws Exception {
        TravelInfoList_SelfDriving_Activity list = openList();
        assertEquals("自驾游", text(list, R.id.tv_header_title));
        assertEquals(List.of("千岛湖自驾2日游", "莫干山民宿自驾3日游", "黄山自驾3日游"), titles(list.listView));

        // The detail is opened by hand here rather than through openDetail, because the same list
        // is checked first.
        list.listView.performItemClick(null, 1, 1);
        TravelDetail_SelfDActivity_zsh detail = Screens.next(list);
        Screens.waitUntil(() -> detail.findViewById(R.id.typeListView) != null);
        List<String> packages = texts(detail.findViewById(R.id.typeListView));
        // containsAll keeps the check independent of row order and of the other texts in the rows.
        assertTrue(packages.toString(), packages.containsAll(List.of("双人湖景套餐", "599", "￥699", "家庭套餐(2大1小)")));
        assertEquals("套餐含一晚湖景房及两张景区门票，节假日需补差价。", text(detail, R.id.noticeContentTextView));

        detail.findViewById(R.id.header_introduce).performClick();
        // Switching tabs needs the main looper to run before the intro fields are filled.
        Screens.settle();
        assertEquals("浙江省淳安县千岛湖镇", text(detail, R.id.tv_intro1));
        assertEquals("千岛湖位于浙江淳安，湖中大小岛屿1078座。", text(detail, R.id.tv_intro2_content));
        detail.findViewById(R.id.Ll_pic_introduce).performClick();
        // The pictures screen is a separate activity started by the click.
        Detail_Pic_Intro_Activity pictures = Screens.next(detail);
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.pic_webview).getVisibility());

        detail.findViewById(R.id.header_traffic).performClick();
        Screens.settle();
        List<String> traffic = texts(detail.findViewById(R.id.traficLineListView));
        assertTrue(traffic.toString(), traffic.containsAll(List.of("自驾", "出发地：上海", "目的地：千岛湖",
                "路线：沪昆高速转杭千高速，约4小时。", "大巴")));

        // The notice tab's reviews load asynchronously, so the test waits for the empty-review
        // label rather than asserting at once.
        detail.findViewById(R.id.header_notice).performClick();
        // No review of this trip yet.
        Screens.waitUntil(() -> detail.findViewById(R.id.tv_none_customer) != null
                && detail.findViewById(R.id.tv_none_customer).getVisibility() == View.VISIBLE);
    }

    /** Opens the calendar, taps this day (a selectable one, drawn black) and hands the date back. */
    static void pickDay(Travel_SelfD_TakeOrder_Activity form, LocalDate date) throws Exception {
        form.findViewById(R.id.datePicker).performClick();
        // chooseIn hands the started calendar to the lambda and brings its result back to the
        // form.
        chooseIn(form, (CalendarPickActivity calendar) -> {
            ListView months = (ListView) calendar.findViewById(R.id.calendar_view);
            View cell = null;
            // Months are searched in adapter order and the outer loop stops at the first month
            // holding a match, so an earlier month wins when the same day number appears twice.
            for (int m = 0; m < months.getAdapter().getCount() && cell == null; m++) {
                // Calendar cells are gathered as the views carrying View.NO_ID in each freshly
                // built month view.
                for (View v : all(months.getAdapter().getView(m, null, months), View.NO_ID)) {
                    // Black text marks a selectable day, and matching on the day number alone is
                    // why the colour check is needed to skip greyed days.
                    if (v instanceof CalendarCellView && ((TextView) v).getCurrentTextColor() == Color.BLACK
                            && ((TextView) v).getText().toString().equals(String.valueOf(date.getDayOfMonth()))) {
                        cell = v;
                        break;
                    }
                }
            }
            cell.performClick();
            // The done button returns the chosen date to the form.
            calendar.findViewById(R.id.done_button).performClick();
        });
    }

    @Test
    public void bookingAPackageForADateAfterLoggingInStoresTheOrder() throws Exception {
        TravelDetail_SelfDActivity_zsh detail = openDetail();
        Travel_SelfD_TakeOrder_Activity form = Screens.book(detail);
        ListView list = (ListView) form.findViewById(R.id.takeOrderList);
        assertEquals("自驾游预定", text(form, R.id.tv_header_title));
        assertEquals("千岛湖自驾2日游", text(list, R.id.mainTitle));
        // One package of 599 for 2 people, less 20 per person.
        assertEquals("559", text(form, R.id.order_fee_tv));
        // Two packages: 2 × 599 − 4 × 20 = 1198 − 80 = 1118.
        inRows(list, R.id.bt_increase).get(0).performClick();
        assertEquals("1118", text(form, R.id.order_fee_tv));
        ((CheckBox) inRows(list, R.id.reservationCheckBox).get(0)).setChecked(true);
        // The insurance, 10 for each of the 4 people included.
        assertEquals("1158", text(form, R.id.order_fee_tv));

        // The contact fields are filled first, so the next refusal can only come from the missing
        // date.
        type(list, R.id.contactNameET, "张伟");
        type(list, R.id.contactNumET, "13800138000");
        form.findViewById(R.id.bt_book_now).performClick();
        assertEquals("请选择发团日期", ShadowToast.getTextOfLatestToast());
        // Tomorrow is used so the day is selectable; LocalDate.toString gives the yyyy-MM-dd form
        // that the form and the stored order both show.
        String date = LocalDate.now().plusDays(1).toString();
        pickDay(form, LocalDate.now().plusDays(1));
        assertEquals(date, text(list, R.id.dateTextView));

        // With a date set, the next obstacle is that no user is logged in, so this click opens the
        // login screen.
        form.findViewById(R.id.bt_book_now).performClick();
        chooseIn(form, (UserLoginActivity login) -> {
            try {
                // Logging in throws a checked InterruptedException, which is rethrown unchecked
                // from inside the lambda.
                Screens.logInSeedUser(login);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // The third click books, now that both the date and the login are in place.
        form.findViewById(R.id.bt_book_now).performClick();
        // The order goes to the stub server first, so the success screen starts only after it
        // answers.
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        TakeOrder_Success_Activity success = Screens.next(form);
        assertEquals("￥1158", text(success, R.id.tv_order_price));
        assertEquals("千岛湖自驾2日游", text(success, R.id.tv_order_title));

        // The first order held by the stub server must be this one, with the same number, total,
        // product type 13 and start date that the screens showed.
        JsonObject stored = server.StubServer.get().list("orders").get(0).getAsJsonObject();
        assertEquals(text(success, R.id.orderNumTV), stored.get("OrderNo").getAsString());
        assertEquals(1158, stored.get("TotalMoney").getAsInt());
        assertEquals(13, stored.get("ProductType").getAsInt());
        assertEquals(date, stored.get("ProductStartTime").getAsString());
    }

    @Test
    public void aTripWithoutPicturesStillOpensAndIsRecorded() throws Exception {
        // Trip 1301's detail is given an empty picture list before it is opened.
        server.StubServer.get().data().getAsJsonObject("driveDetails").getAsJsonObject("1301").add("BigPic", new JsonArray());
        openDetail();
        // The browse record for the opened trip is the first entry that findAll2 returns.
        assertEquals("千岛湖自驾2日游", BrowseRecordDao.findAll2().get(0).title);
    }

    @Test
    public void thePackageCountStaysWithinItsBookingBounds() throws Exception {
        TravelDetail_SelfDActivity_zsh detail = openDetail();
        // The second package's own 预订 button: 家庭套餐, 899 for 3 people, 2 to 3 packages.
        FreeTravelTest.collectAll(detail.findViewById(R.id.typeListView), R.id.typeBookBtn).get(1).performClick();
        Travel_SelfD_TakeOrder_Activity form = Screens.next(detail);
        // The fee reads "0" until the form has loaded the package.
        Screens.waitUntil(() -> !text(form, R.id.order_fee_tv).equals("0"));
        ListView list = (ListView) form.findViewById(R.id.takeOrderList);
        List<String> rows = new ArrayList<>();
        // All rows are gathered so the check below does not depend on which row shows the package
        // name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.contains("家庭套餐(2大1小)(包含3人)"));
        // Starts at the minimum: 2 x 899, less 20 for each of the 6 people.
        assertEquals("1678", text(form, R.id.order_fee_tv));
        // Going below the minimum of 2 shows a toast and leaves the fee as it was.
        inRows(list, R.id.bt_decrease).get(0).performClick();
        assertEquals("亲，此产品最少起订份数为2份", ShadowToast.getTextOfLatestToast());
        assertEquals("1678", text(form, R.id.order_fee_tv));
        inRows(list, R.id.bt_increase).get(0).performClick();
        // Three packages: 3 × 899 − 9 × 20 = 2697 − 180 = 2517.
        assertEquals("2517", text(form, R.id.order_fee_tv));
        inRows(list, R.id.bt_increase).get(0).performClick();
        // Going past the maximum of 3 is refused the same way, keeping 2517.
        assertEquals("亲，此产品当前最多只能订3份", ShadowToast.getTextOfLatestToast());
        assertEquals("2517", text(form, R.id.order_fee_tv));
    }

    @Test
    public void theFiltersKeepTheTripsOfTheirThemeAndDestination() throws Exception {
        TravelInfoList_SelfDriving_Activity list = openList();
        // This list shows the theme filter and hides the departure-city button.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_forth).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.bt_start_city).getVisibility());
        // 主题: 不限主题, 湖光山色, 乡村民宿
        FreeTravelTest.filter(list, R.id.rl_forth, list.forthFilterList, 2);
        assertEquals("乡村民宿", text(list, R.id.tv_forth));
        assertEquals(List.of("莫干山民宿自驾3日游"), titles(list.listView));
        FreeTravelTest.filter(list, R.id.rl_forth, list.forthFilterList, 1);
        // Index 1, 湖光山色, keeps two trips in their original order.
        assertEquals(List.of("千岛湖自驾2日游", "黄山自驾3日游"), titles(list.listView));
        FreeTravelTest.filter(list, R.id.rl_forth, list.forthFilterList, 0);
        // Index 0 clears the theme, bringing back all three trips.
        assertEquals(3, list.adapter.getCount());
        // 目的地: 不限目的地, 千岛湖, 莫干山, 黄山
        FreeTravelTest.filter(list, R.id.rl_first, list.firstLevelList, 3);
        // The destination filter stays set while the price filter is added, so the two narrow
        // together to nothing.
        assertEquals(List.of("黄山自驾3日游"), titles(list.listView));
        // 价格 500-1000元 keeps no 黄山 trip (1280)
        FreeTravelTest.filter(list, R.id.rl_third, list.thirdFilterList, 2);
        assertEquals(0, list.adapter.getCount());
    }
}
