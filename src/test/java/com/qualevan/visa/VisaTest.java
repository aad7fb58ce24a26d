/*
 * Covers browsing visas, from the home menu to the list and on to a visa's detail and its document
 * page. openList waits until the list has rows, and both tests start from it. The first test opens
 * one visa, checks its facts and the hotline dialog, then switches applicant types from the
 * document page's bottom menu. The second test applies the two-level destination filter, then the
 * type filter, then a keyword search. The type filter stays in force when the keyword search runs.
 */
package com.qualevan.visa;

import static com.qualevan.Screens.text;
import static com.qualevan.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.AppTest;
import com.qualevan.R;
import com.qualevan.Screens;
import com.qualevan.activity.visa.VisaDetailActivity;
import com.qualevan.activity.visa.VisaDetail_Personal_Activity;
import com.qualevan.activity.visa.VisaInfoListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Browse visas — the list and its filters, a visa's facts, and the documents per applicant type. */
@RunWith(RobolectricTestRunner.class)
public class VisaTest extends AppTest {

    /** From the home tab's menu 签证 to the loaded list. */
    static VisaInfoListActivity openList() throws Exception {
        VisaInfoListActivity list = Screens.fromHomeMenu(6);
        // Waits for both visibility and at least one row, so titles are not read before the list
        // loads.
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE && list.adapter.getCount() > 0);
        return list;
    }

    @Test
    public void theListOpensAVisaWithItsFactsAndTheDocumentsOfEachApplicantType() throws Exception {
        VisaInfoListActivity list = openList();
        assertEquals("签证", text(list, R.id.tv_header_title));
        assertEquals(List.of("日本单次旅游签证", "法国申根旅游签证"), texts(list.listView, R.id.titleTextView));

        // Position 1 opens the first title, 日本单次旅游签证, as the detail assertions show.
        list.listView.performItemClick(null, 1, 1);
        VisaDetailActivity detail = Screens.next(list);
        Screens.waitUntil(() -> text(detail, R.id.visa_title_main).length() > 0);
        assertEquals("日本单次旅游签证", text(detail, R.id.visa_title_main));
        assertEquals("￥350", text(detail, R.id.priceTextView));
        assertEquals("单次", text(detail, R.id.entryNumberTextView));
        assertEquals("15天", text(detail, R.id.stayDayTextView));
        assertEquals("护照有效期需半年以上。", text(detail, R.id.noticeTextView));

        detail.findViewById(R.id.bt_book_tel).performClick();
        // The hotline button only opens a dialog, so the test checks that it is showing and places
        // no call.
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertTrue(hotline.isShowing());

        detail.findViewById(R.id.visaInfoRl).performClick();
        // The document page opens on 在职人员, shown in its header.
        VisaDetail_Personal_Activity documents = Screens.next(detail);
        ListView rows = (ListView) documents.findViewById(R.id.visaPersonnelLV);
        assertEquals("在职人员", text(documents, R.id.tv_header_title));
        assertEquals(List.of("护照原件", "在职证明"), texts(rows, R.id.TitleTextView));
        // iv_collection opens the bottom menu of applicant types; its children are the options.
        documents.findViewById(R.id.iv_collection).performClick();
        ViewGroup menu = (ViewGroup) documents.findViewById(R.id.layout_bottom_menu);
        assertEquals("学生", ((TextView) menu.getChildAt(1)).getText().toString());
        menu.getChildAt(1).performClick();
        assertEquals(List.of("护照原件", "在读证明"), texts(rows, R.id.TitleTextView));
        // Choosing a type also closes the option popup.
        assertEquals(View.GONE, documents.findViewById(R.id.layout_option_popup).getVisibility());
        // The menu closed after the last choice, so it is opened again before choosing child 4.
        documents.findViewById(R.id.iv_collection).performClick();
        menu.getChildAt(4).performClick();
        assertEquals(List.of("护照原件", "出生证明"), texts(rows, R.id.TitleTextView));
    }

    @Test
    public void theContinentCountryTypeAndKeywordFiltersChangeTheList() throws Exception {
        VisaInfoListActivity list = openList();
        // 目的地: 全部目的地, 日韩 (东京), 欧洲 (巴黎)
        list.findViewById(R.id.rl_first).performClick();
        ListView continents = (ListView) list.findViewById(R.id.lv_first_level_list);
        assertEquals(List.of("全部目的地", "日韩", "欧洲"), texts(continents, R.id.destinationTextView));
        // Index 2 is 欧洲, which opens a second level listing only 巴黎 instead of reloading the list.
        continents.performItemClick(null, 2, 2);
        ListView countries = (ListView) list.findViewById(R.id.lv_second_level_list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_second_level).getVisibility());
        assertEquals(List.of("巴黎"), texts(countries, R.id.destinationTextView));
        // Choosing the city reloads the list and puts 巴黎 into the destination tab.
        countries.performItemClick(null, 0, 0);
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("法国申根旅游签证"), texts(list.listView, R.id.titleTextView));
        assertEquals("巴黎", text(list, R.id.tv_first));
        list.findViewById(R.id.rl_first).performClick();
        // 全部目的地 has no second level, so one click reloads both visas.
        continents.performItemClick(null, 0, 0);
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
        assertEquals(2, texts(list.listView, R.id.titleTextView).size());

        // 签证类型: 旅游签证, 商务签证
        list.findViewById(R.id.rl_second).performClick();
        ((ListView) list.findViewById(R.id.lv_second)).performItemClick(null, 0, 0);
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("日本单次旅游签证"), texts(list.listView, R.id.titleTextView));
        assertEquals("旅游签证", text(list, R.id.tv_second));

        list.findViewById(R.id.iv_search_bar).performClick();
        ((TextView) list.findViewById(R.id.et_product_search)).setText("申根");
        list.findViewById(R.id.bt_search).performClick();
        Screens.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE);
        // 法国申根旅游签证 is the only title holding 申根, and the 旅游签证 filter already dropped it. An empty
        // list therefore shows that the keyword search keeps that filter.
        assertEquals(List.of(), texts(list.listView, R.id.titleTextView));
    }
}
