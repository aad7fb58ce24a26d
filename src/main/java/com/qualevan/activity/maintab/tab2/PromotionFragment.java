/*
 * Lists the user's promotions in a paged XListView with pull-to-refresh, and animates each row in
 * with a swing. initView builds the adapter and the paging listener, then starts the first page. A
 * single PromotionListLoader serves every load, and each load first sets its page number and the
 * callback that will handle the reply. A first-page reply replaces the adapter data and a later
 * page is appended. Each reply turns pull-up loading on or off by comparing the item count with a
 * fixed size. Tapping a row shows a status toast, opens the promotion's page in WebActivity, or
 * passes its type to ActionRouter.
 */
package com.qualevan.activity.maintab.tab2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.qualevan.R;
import com.qualevan.bean.tab2.PromotionList;
import com.qualevan.bean.tab2.PromotionList.Promotion;
import com.qualevan.ui.common.ActionRouter;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.request.NewsListLoader;
import com.qualevan.net.request.PromotionListLoader;
import com.qualevan.net.request.UserIdeasLoader;
import com.qualevan.util.ToastUtil;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.logic.MyIntent;
import me.lib.logic.MyShadow;
import me.lib.statanilysis.Analysis;

@Layout(R.layout.tab_fragment_2)
@Analysis(value = "tab2活动页")
public class PromotionFragment extends FineFragment {

    @ViewInject(R.id.lv_product_list) XListView listView;
    @ViewInject(R.id.load_info) TextView loadInfo;
    PromotionAdapter adapter;

    private LoadingView loadPanel;
    /**
     * Created in the constructor so it exists before initView. Because it is shared, its page and
     * callback fields are overwritten by each request.
     */
    PromotionListLoader loader;

    public PromotionFragment() {
        loader = new PromotionListLoader();
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @ViewInject fields to the inflated view before any of them is used below.
        ViewUtils.inject(this, view);
        HeaderHelper header = new HeaderHelper(view);
        header.setTitle("我的活动");
        header.applyShadow(true);
        listView.setPullRefreshEnable(true);
        listView.setOverScrollNever(true);
        listView.setPullLoadMoreAble(true);
        adapter = new PromotionAdapter(context);
        // The wrapper adds the swing-in animation, and setAbsListView tells it which list it
        // animates. The list shows the wrapper, while data changes go to the inner adapter.
        SwingBottomInAnimationAdapter adapterWrapper = new SwingBottomInAnimationAdapter(adapter);
        adapterWrapper.setAbsListView(listView);
        listView.setAdapter(adapterWrapper);
        loadPanel = new LoadingView(view);
        loadPanel.setContentViews(listView);
        PagingListener pagingListener = new PagingListener();
        listView.setXListViewListener(pagingListener);
        // The first load passes loadPanel to the loader. Pull-to-refresh and load-more pass null
        // instead.
        pagingListener.loadFirstPage();
    }

    /** 活动信息的分页变量及回调 */
    class PagingListener implements XListView.OnXListViewListener {

        /**
         * Set together with loader.page on each request.
         */
        private int page;
        BaseCallBack<PromotionList> refreshCallBack = new FirstPageCallBack();
        BaseCallBack<PromotionList> loadMoreCallBack = new NextPageCallBack();

        @Override public void onRefresh() {
            refresh();
        }

        @Override public void onLoadMore() {
            loadNextPage();
        }

        private void loadFirstPage() {
            loader.configLoadPanel(loadPanel);
            // Both the first load and a refresh restart at page 1 and use refreshCallBack, so the
            // reply replaces the list rather than appending to it.
            loader.page = page = 1;
            loader.setCallBack(refreshCallBack).load();
        }

        private void refresh() {
            loader.configLoadPanel(null);
            loader.page = page = 1;
            loader.setCallBack(refreshCallBack).load();
        }

        private void loadNextPage() {
            loader.configLoadPanel(null);
            // page advances from loader.page before the request, and NextPageCallBack.onFailure
            // steps loader.page back. After a failed load, the next pull asks for the same page
            // again. A refresh resets it to 1.
            loader.page = page = loader.page + 1;
            loader.setCallBack(loadMoreCallBack).load();
        }
    }

    /** 刷新动作 活动列表最初的回调 */
    class FirstPageCallBack extends BaseCallBack {
        /**
         * The raw BaseCallBack hands over an Object, which is cast to PromotionList before
         * handling.
         */
        @Override public void onLoadSuccess(Object listContainer) {
            handleFirstPage((PromotionList) listContainer);
        }

        public void handleFirstPage(PromotionList promotionList) {
            ArrayList<Promotion> promotions = promotionList.data.List;
            // setData replaces the whole list, so a refresh drops any pages loaded before.
            adapter.setData(promotions);
            listView.stopRefresh();// 刷新完毕
            // A short page means there is nothing more to fetch. Fewer items than
            // UserIdeasLoader.SIZE turns pull-up off, and a full page turns it back on, which also
            // re-enables it after an earlier short page.
            if (promotions.size() < UserIdeasLoader.SIZE) {// 数据不足一页，不再上拉加载
                listView.setPullLoadMoreAble(false);
            } else {
                listView.setPullLoadMoreAble(true);
            }
        }

        /**
         * The rows already shown are kept. Only the refresh indicator stops, and a generic toast
         * appears whatever errorMsg says.
         */
        @Override public void onFailure(String errorMsg) {
            listView.stopRefresh();
            ToastUtil.show(context, "网络连接错误");
        }
    }

    /** 加载更多动作的回调 */
    class NextPageCallBack extends BaseCallBack {
        @Override public void onLoadSuccess(Object listContainer) {
            handleNextPage((PromotionList) listContainer);
        }

        public void handleNextPage(PromotionList promotionList) {
            ArrayList<Promotion> promotions = promotionList.data.List;
            // The same short-page check is made against NewsListLoader.SIZE before the new items
            // are appended.
            if (promotions.size() < NewsListLoader.SIZE) {
                listView.setPullLoadMoreAble(false);
            } else {
                listView.setPullLoadMoreAble(true);
            }
            adapter.addData(promotions);
            // notifyDataSetChanged follows addData so the appended rows are drawn.
            adapter.notifyDataSetChanged();
            listView.stopLoadMore();
        }

        @Override public void onFailure(String errorMsg) {
            // Only loader.page steps back. For example, after a request for page 3 fails,
            // loader.page is 2, so the next pull asks for 3 again.
            loader.page--;
            listView.stopLoadMore();
            ToastUtil.show(context, "网络连接错误");
        }
    }

    /**
     * 每项活动的点击事件
     */
    class PromotionClickListener implements View.OnClickListener {
        final PromotionAdapter.PromotionHolder holder;
        private final Promotion promotion;

        PromotionClickListener(PromotionAdapter.PromotionHolder promotionHolder, Promotion promotion) {
            holder = promotionHolder;
            this.promotion = promotion;
        }

        @Override public void onClick(View v) {
            // When WapStatus is 1, ActivityStatus picks the branch: 0 gives the coming-soon toast,
            // 1 opens WebActivity, and any other value gives the ended toast. Any other WapStatus
            // goes to ActionRouter with ActivityType and Expand1.
            if (promotion.WapStatus == 1) {
                if (promotion.ActivityStatus == 0) {
                    ToastUtil.show(adapter.context, "亲，此活动即将上线，敬请期待！");
                } else if (promotion.ActivityStatus == 1) {
                    MyIntent myIntent = MyIntent.create(adapter.context, WebActivity.class);
                    myIntent.put(WebActivity.EXTRA_URL, promotion.WapUrl);
                    myIntent.put(WebActivity.EXTRA_SHARE_TITLE, promotion.ShareTitle);
                    myIntent.put(WebActivity.EXTRA_SHARE_CONTENT, promotion.ShareContent);
                    myIntent.put(WebActivity.EXTRA_SHARE_URL, promotion.ShareUrl);
                    // The list picture also serves as the share image.
                    myIntent.put(WebActivity.EXTRA_SHARE_IMG, promotion.Picture);
                    myIntent.start();
                } else {
                    ToastUtil.show(adapter.context, "亲，此活动已结束，谢谢关注！");
                }
            } else {
                adapter.imageHelper.openDetail(promotion.ActivityType, promotion.Expand1);
            }
        }
    }

    /**
     * 活动列表的Adapter
     */
    class PromotionAdapter extends FineBaseAdapter<Promotion> {
        /**
         * Built once with the adapter's context and used by PromotionClickListener for promotions
         * that are not web pages.
         */
        ActionRouter imageHelper;

        public PromotionAdapter(Context context) {
            super(context);
            imageHelper = new ActionRouter(context);
        }

        @Override public int getConvertViewId(int position) {
            // Every row uses the same layout, whatever its position.
            return R.layout.item_promotion_list;
        }

        @Override public YunViewHolderInject<Promotion> getNewHolder(int position) {
            return new PromotionHolder();
        }

        class PromotionHolder implements YunViewHolderInject {
            @ViewInject(R.id.img) ImageView picture;
            @ViewInject(R.id.flag) ImageView flag;
            @ViewInject(R.id.info1) TextView title;
            @ViewInject(R.id.info2) TextView subtitle;
            @ViewInject(R.id.clickPane) View clickPane;

            @Override public void loadData(Object objData, int position, View convertView) {
                bind((Promotion) objData, position, convertView);
            }

            /**
             * Rows are recycled, so each bind sets a new click listener that captures this row's
             * promotion. A reused row therefore opens the item it now shows.
             */
            public void bind(Promotion data, int position, View convertView) {
                FineBitmap.display(picture, data.Picture);
                FineBitmap.display(flag, data.getFlagImg());
                title.setText(data.Title);
                subtitle.setText(data.SubTitle);
                // The shadow is applied to the title on every bind.
                MyShadow.makeDefaultShadow(title);
                clickPane.setOnClickListener(new PromotionClickListener(this, data));
            }
        }
    }
}
