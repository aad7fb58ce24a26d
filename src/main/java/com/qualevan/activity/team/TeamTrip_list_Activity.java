/*
 * Shows a paged, pull-to-refresh list of trips of one type. onCreate copies the type id from the
 * intent into one shared ExclusiveTripLoader, sets up the adapter and a loading panel, and then
 * requests page 1. refresh and loadMore reuse that same loader: they set its page and swap in
 * FirstPageCallBack or LoadMorePageCallBack. Those callbacks update the adapter, header and list
 * view fields of this activity directly. The callbacks read and roll back the loader's page field,
 * not the private page field.
 */
package com.qualevan.activity.team;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.main.TripData;
import com.qualevan.bean.team.ExclusiveTrip;
import com.qualevan.net.request.ExclusiveTripLoader;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.ui.common.ContentRouter;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBaseAdapter.YunViewHolderInject;
import me.lib.fine.FineBitmap;
import me.lib.fine.http.BaseCallBack;

public class TeamTrip_list_Activity extends FineActivity {

    public static final String EXTRA_TYPE_TITLE = "param_type_title";
    public static final String EXTRA_TYPE_ID    = "TypeID";

    @ViewInject(R.id.iv_back)
    ImageView      backButton;
    @ViewInject(R.id.tv_header_title)
    TextView       titleView;
    @ViewInject(R.id.bt_submit)
    TextView       submitButton;
    @ViewInject(R.id.lv_product_list)
    XListView      listView;
    @ViewInject(R.id.load_info)
    TextView       loadInfoView;

    TripListAdapter adapter;

    ExclusiveTripLoader tripLoader = new ExclusiveTripLoader();

    HeaderHelper headerPanel;

    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_xlist_load_activity);

        // The TypeID extra becomes the loader's type for every request. The title extra only fills
        // the header until FirstPageCallBack replaces it with the group title.
        String type = getIntent().getStringExtra(EXTRA_TYPE_ID);
        String typeTitle = getIntent().getStringExtra(EXTRA_TYPE_TITLE);
        tripLoader.type = type;

        // A missing title extra becomes an empty string, so setTitle never receives null.
        typeTitle = typeTitle == null ? "" : typeTitle;
        headerPanel = new HeaderHelper(context);
        headerPanel.setTitle(typeTitle);
        headerPanel.setBackVisible(true);

        listView.setPullRefreshEnable(true);
        listView.setOverScrollNever(true);
        listView.setPullLoadMoreAble(true);

        adapter = new TripListAdapter(context);
        listView.setAdapter(adapter);

        LoadingView loadPanel = new LoadingView(context);
        loadPanel.setContentViews(listView);
        // The loading panel is attached only for the initial load; refresh and loadMore detach it
        // by passing null before they send their requests.
        tripLoader.configLoadPanel(loadPanel);

        loadFirstPage();

        // refreshListener is a field initialised when the activity is constructed, so it is
        // already set here even though it is declared further down.
        listView.setXListViewListener(refreshListener);

        listView.setOnScrollListener(new TeamTripScrollListener(this));

    }

    /**
     * Starts over from page 1 and uses the first-page callback, which replaces the adapter's rows.
     */
    final void refresh() {

        tripLoader.configLoadPanel(null);

        page = 1;
        tripLoader.page = page;
        tripLoader.setCallBack(firstPageCallBack).load();

    }

    final void loadMore() {

        tripLoader.configLoadPanel(null);

        // The next page comes from the loader's page field. For example, after pages 1 and 2 have
        // loaded it holds 2, so this requests page 3; a failed load-more has already stepped it
        // back.
        page = tripLoader.page + 1;
        tripLoader.page = page;
        tripLoader.setCallBack(morePageCallBack).load();

    }


    private void loadFirstPage() {
        page = 1;
        tripLoader.page = page;
        tripLoader.setCallBack(firstPageCallBack).load();
    }

    /**
     * These listener and callback fields are created at construction, before onCreate runs, so
     * loadFirstPage and setXListViewListener find them set.
     */
    XListView.OnXListViewListener refreshListener = new TeamTripRefreshListener(this);

    BaseCallBack<ExclusiveTrip> firstPageCallBack = new FirstPageCallBack(this);

    BaseCallBack<ExclusiveTrip> morePageCallBack = new LoadMorePageCallBack(this);

    /**
     * Binds TripData rows to the info_list_travel_item layout using a single holder type; tapping
     * a row passes its data to ContentRouter.openContent.
     */
    class TripListAdapter extends FineBaseAdapter<TripData> {
        private ContentRouter tripPresenter;

        public TripListAdapter(Context context) {
            super(context);
            tripPresenter = new ContentRouter(context);
        }

        @Override
        public int getConvertViewId(int viewType) {
            return R.layout.info_list_travel_item;
        }

        @Override
        public YunViewHolderInject<TripData> getNewHolder(int itemViewType) {
            return new TripViewHolder();
        }

        @Override
        public void onItemClick(Integer itemPosition, TripData data) {

            openTrip(itemPosition, data);
        }

        @Override
        public boolean isItemClickAble() {
            return true;
        }

        public void openTrip(Integer itemPos, TripData data) {
            tripPresenter.openContent(data);
        }

        class TripViewHolder implements FineBaseAdapter.YunViewHolderInject<TripData> {
            @ViewInject(R.id.imageView)
            ImageView imageView;
            @ViewInject(R.id.travelDayTextView)
            TextView  dayView;
            @ViewInject(R.id.titleTextView)
            TextView  titleView;
            @ViewInject(R.id.travelPeopleCountTextView)
            TextView  peopleView;
            @ViewInject(R.id.priceTextView)
            TextView  priceView;
            @ViewInject(R.id.couponTextView)
            TextView  couponView;


            @Override
            public void loadData(TripData data, int position, View rootView) {
                bindTrip(data, position,rootView);
            }

            public void bindTrip(TripData item, int position, View rootView) {

                FineBitmap.display(imageView,item.DefaultPic);
                // set title
                titleView.setText(item.Title);

                // set day & night
                if (item.Night != null)
                    dayView.setText(item.Daynum + "天" + item.Night + "晚");
                else
                    dayView.setText(item.Daynum + "天");
                // set price
                priceView.setText(item.DefaultPrice + "");
                // set people
                if (item.TotalCount == 0) {
                    peopleView.setText("新线路");
                } else {
                    peopleView.setText(item.TotalCount + "人出游");
                }
                // Scores is shown as a percentage with a satisfaction prefix; for example, 98
                // gives "满意度：98%".
                couponView.setText("满意度：" + item.Scores + "%");


            }

        }
    }

}
