/*
 * Search home screen: a search box plus a grid of eight hot-destination tiles loaded by
 * HotDestinationLoader. initView gathers the tiles, starts the load and creates two
 * DestinationPane wrappers; HotDestinationCallBack then binds the tiles and attaches handlers
 * whose posted tasks toggle the panes. Tiles 0–3 use the first pane and tiles 4–7 the second, and
 * each task hides the other pane before toggling its own.
 */
package com.qualevan.activity.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.Info;
import com.qualevan.bean.search.HotDestinationList;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.request.HotDestinationLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.logic.ViewHelp;
import me.lib.statanilysis.Analysis;

@Layout(value = R.layout.main_searche_activity)
@Analysis(value = "搜索首页")
public class SearchHomeFragment extends FineFragment {

    @ViewInject(R.id.categoryPane1)
    ViewGroup categoryPane1;

    @ViewInject(R.id.categoryPane2)
    ViewGroup categoryPane2;

    @ViewInject(R.id.subPane1)
    ViewGroup subPane1;

    @ViewInject(R.id.subPane2)
    ViewGroup subPane2;

    @ViewInject(R.id.destinationPane)
    ViewGroup destinationPane;

    @ViewInject(R.id.search_info1)
    TextView searchInfo1;

    @ViewInject(R.id.search_info2)
    TextView searchInfo2;

    /**
     * Wraps subPane1 for tiles 0–3; it stays null until initView creates it.
     */
    DestinationPane firstSubPane;

    DestinationPane secondSubPane;

    /**
     * Tile views in grid order: 0–3 from categoryPane1 and 4–7 from categoryPane2.
     * HotDestinationCallBack uses the same positions for the response list and the icon arrays.
     */
    ArrayList<View> destinationViews;

    HeaderHelper titleBar;

    HotDestinationLoader loader = new HotDestinationLoader();

    /**
     * Holds this fragment so the tile handlers it creates can reach the panes and views.
     */
    BaseCallBack<HotDestinationList> hotDestinationCallBack = new HotDestinationCallBack(this);

    @Override
    public boolean isCacheAble() {
        return true;
    }

    @OnClick(R.id.searchInput)
    public void onSearchClick(View v) {
        openResult(null);
    }

    /**
     * Detaches the home fragment found by its "f1" tag instead of removing it, and adds a
     * SearchResultFragment in the same back-stack transaction, so Back undoes both steps.
     * condition is a label's text, or null when called from the search box.
     */
    void openResult(String condition) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        tx.detach(fm.findFragmentByTag("f1"));
        SearchResultFragment resultFragment = new SearchResultFragment();
        tx.add(R.id.mainPane, resultFragment);
        // commit only schedules the transaction, so the pending search is already set when the
        // fragment is attached.
        resultFragment.setPendingSearch(condition, 0);
        tx.addToBackStack((String) null);
        tx.commit();
    }

    /**
     * titleBar and destinationViews must exist before load() starts, because the callback writes
     * to them. The panes can be created after load() because the tile task is sent with View.post
     * and so runs only after initView returns.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleBar = new HeaderHelper(view);
        titleBar.setTitle("龙龙帮您找产品");
        titleBar.setBackVisible(true);
        destinationViews = new ArrayList<View>();
        // Tiles sit at the even child positions 0, 2, 4 and 6 of each row pane; for example, i = 3
        // reads child 6.
        for (int i = 0; i < 4; i++) {
            View itemView = categoryPane1.getChildAt(i * 2);
            destinationViews.add(itemView);
        }

        for (int i = 0; i < 4; i++) {
            View itemView = categoryPane2.getChildAt(i * 2);
            destinationViews.add(itemView);
        }

        LoadingView loadPanel = new LoadingView(view);
        loadPanel.setContentViews(destinationPane);
        loader.configLoadPanel(loadPanel);
        loader.setCallBack(hotDestinationCallBack).load();
        firstSubPane = new DestinationPane(subPane1);
        secondSubPane = new DestinationPane(subPane2);
        // No tile is selected yet, so this only sets subPane1 GONE if the layout shows it;
        // subPane2 is left as laid out.
        firstSubPane.hide();
    }


    /**
     * Wraps one sub-pane ViewGroup: it tracks which tile opened the pane, highlights one of four
     * topLine entries, and fills columns held as pane children 1–3, each with labels at even child
     * positions.
     */
    class DestinationPane {

        public DestinationPane(ViewGroup pane) {
            this.pane = pane;
        }

        // 供子目的地点击监听器回到所属Fragment
        final SearchHomeFragment outer = SearchHomeFragment.this;

        /**
         * The tile that opened the pane, or null after hide(). Tile tasks compare a clicked view
         * with it by reference to choose between closing and switching.
         */
        private View selectedView;

        private ViewGroup pane;

        View.OnClickListener itemClickListener = new PaneTitleClickListener(this);

        public View getSelectedView() {
            return selectedView;
        }

        public boolean isVisible() {
            return pane.getVisibility() == View.VISIBLE;
        }

        /**
         * Indices 4–7 fold onto 0–3, so 6 highlights entry 2; an index outside 0–7 leaves every
         * topLine entry unselected.
         */
        public void select(View itemView, int selectedIndex) {
            if (selectedView != null && selectedView != itemView) {
                selectedView.setSelected(false);
            }
            selectedView = itemView;
            selectedView.setSelected(true);
            ViewHelp.visible(pane);
            ViewGroup topLine = (ViewGroup) pane.findViewById(R.id.topLine);
            if (selectedIndex >= 4) {
                selectedIndex = selectedIndex - 4;
            }
            for (int i = 0; i < 4; i++) {
                View item = topLine.getChildAt(i);
                if (selectedIndex == i) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }

        /**
         * Shows at most twelve child titles in columns of four, giving each label its child index
         * as its view id. The count picks the layout: 1–4 use column 1, 5–11 use columns 1 and 2,
         * and exactly 12 use all three. With no children no branch runs, and the columns keep
         * their previous content.
         */
        public void showChildren(HotDestinationList.HotDestination destination) {
            ArrayList<Info> children = destination.Children;
            int count = children.size();
            ViewGroup column1 = (ViewGroup) pane.getChildAt(1);
            ViewGroup column2 = (ViewGroup) pane.getChildAt(2);
            ViewGroup column3 = (ViewGroup) pane.getChildAt(3);
            // The cap keeps count / 4 at most 3; for example, 15 children show only the first
            // twelve.
            if (count > 12) {
                count = 12;
            }
            // Unused slots become INVISIBLE rather than GONE, so each column keeps its four-slot
            // height; with 3 children, only slot 3 is hidden.
            if (count > 0 && count <= 4) {
                ViewHelp.visible(column1);
                ViewHelp.gone(column2);
                ViewHelp.gone(column3);
                for (int i = 0; i < 4; i++) {
                    TextView subItem = (TextView) column1.getChildAt(i * 2);
                    if (i < count) {
                        subItem.setVisibility(View.VISIBLE);
                        Info childDestination = children.get(i);
                        subItem.setText(childDestination.Title);
                        subItem.setId(i);
                        subItem.setOnClickListener(itemClickListener);
                    } else {
                        subItem.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Integer division: 8 to 11 children fill two full columns, so with 9–11 only the
            // first eight are shown. E.g. 10 / 4 == 2. With 5–7 the unused second-column slots
            // turn INVISIBLE.
            if (count > 4 && count / 4 <= 2) {
                ViewHelp.visible(column1);
                ViewHelp.visible(column2);
                ViewHelp.gone(column3);
                for (int i = 0; i < 4; i++) {
                    TextView subItem = (TextView) column1.getChildAt(i * 2);
                    subItem.setVisibility(View.VISIBLE);
                    Info childDestination = children.get(i);
                    subItem.setText(childDestination.Title);
                    subItem.setId(i);
                    subItem.setOnClickListener(itemClickListener);
                }
                for (int i = 0; i < 4; i++) {
                    TextView subItem = (TextView) column2.getChildAt(i * 2);
                    if (i + 4 < count) {
                        subItem.setVisibility(View.VISIBLE);
                        Info childDestination = children.get(i + 4);
                        subItem.setText(childDestination.Title);
                        subItem.setId(i + 4);
                        subItem.setOnClickListener(itemClickListener);
                    } else {
                        subItem.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // This branch is reached only with exactly twelve children after the cap, so every
            // slot is filled. This method never makes column3 labels INVISIBLE, so they need no
            // reset.
            if (count / 4 == 3) {
                ViewHelp.visible(column1);
                ViewHelp.visible(column2);
                ViewHelp.visible(column3);
                for (int i = 0; i < 4; i++) {
                    TextView subItem = (TextView) column1.getChildAt(i * 2);
                    subItem.setVisibility(View.VISIBLE);
                    Info childDestination = children.get(i);
                    subItem.setText(childDestination.Title);
                    subItem.setId(i);
                    subItem.setOnClickListener(itemClickListener);
                }
                for (int i = 0; i < 4; i++) {
                    TextView subItem = (TextView) column2.getChildAt(i * 2);
                    subItem.setVisibility(View.VISIBLE);
                    Info childDestination = children.get(i + 4);
                    subItem.setText(childDestination.Title);
                    subItem.setId(i + 4);
                    subItem.setOnClickListener(itemClickListener);
                }
                for (int i = 0; i < 4; i++) {
                    TextView subItem = (TextView) column3.getChildAt(i * 2);
                    Info childDestination = children.get(i + 8);
                    subItem.setText(childDestination.Title);
                    subItem.setId(i + 8);
                    subItem.setOnClickListener(itemClickListener);
                }

            }

        }

        /**
         * Acts only on a visible pane; on a GONE pane the call leaves selectedView as it is.
         */
        public void hide() {
            if (pane.getVisibility() == View.VISIBLE) {
                ViewHelp.gone(pane);
                if (selectedView != null) {
                    selectedView.setSelected(false);
                    selectedView = null;
                }
            }
        }


    }

}
