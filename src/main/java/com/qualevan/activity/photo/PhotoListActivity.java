/*
 * Shows the user's photos in a pull-to-refresh list that loads further pages on demand.
 * PhotoPageListener drives one shared PhotoListLoader. The first load shows a loading panel over
 * the list, a pull to refresh reloads page 1 without it, and load-more asks for the following
 * page. Results come back through RefreshCallBack or LoadMoreCallBack. PhotoAdapter gives each row
 * a PhotoViewHolder that shows the image, the like count and the description, and activity results
 * are passed on to photoTake.
 */
package com.qualevan.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.photo.PhotoList;
import com.qualevan.net.request.PraiseRequest;
import com.qualevan.net.request.PhotoListLoader;
import com.qualevan.ui.common.ContentRouter;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.fine.FineCallBack;
import me.lib.fine.http.BaseCallBack;
import me.lib.view.MyPhotoTake;

public class PhotoListActivity extends FineActivity {

    /**
     * Shared by every load path; its page field holds the page of the latest request.
     */
    PhotoListLoader photoDataLoader = new PhotoListLoader();

    private View.OnClickListener addListener = new AddPhotoClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_list_activity);

        HeaderHelper helper = new HeaderHelper(context);
        helper.setTitle("我的照片");
        helper.setBackVisible(true);
        helper.setSubmitButton("发布", addListener);

        listView.setPullRefreshEnable(true);
        listView.setOverScrollNever(true);
        listView.setPullLoadMoreAble(true);

        adapter = new PhotoAdapter(context);
        listView.setAdapter(adapter);
        // The loading view wraps listView, but only the first load hands it to the loader.
        loadPanel = new LoadingView(context);
        loadPanel.setContentViews(listView);

        PhotoPageListener pageListener = new PhotoPageListener();
        listView.setXListViewListener(pageListener);
        pageListener.reloadWithPanel();
    }

    /**
     * Turns the list's pull and load-more gestures into loads; its page field mirrors
     * photoDataLoader.page after each call.
     */
    class PhotoPageListener implements XListView.OnXListViewListener {
        final PhotoListActivity photoListActivity = PhotoListActivity.this;
        private int page;

        @Override
        public void onRefresh() {
            reload();
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }

        private void reloadWithPanel() {
            // This is the only difference from reload: the loader gets the loading panel, so the
            // first load shows it.
            photoDataLoader.configLoadPanel(loadPanel);
            photoDataLoader.page = page = 1;
            photoDataLoader.setCallBack(refreshCallBack).load();
        }

        private void reload() {
            // null replaces the panel set by the first load, so later loads run without it.
            photoDataLoader.configLoadPanel(null);
            photoDataLoader.page = page = 1;
            photoDataLoader.setCallBack(refreshCallBack).load();
        }

        private void loadNextPage() {
            photoDataLoader.configLoadPanel(null);
            // Advanced from photoDataLoader.page: after page 1 the next request is page 2. The
            // counter moves forward before the request is sent.
            photoDataLoader.page = page = photoDataLoader.page + 1;
            photoDataLoader.setCallBack(loadMoreCallBack).load();
        }

        /**
         * Refresh and load-more results go to different callbacks, and both are given this
         * listener.
         */
        BaseCallBack<PhotoList> refreshCallBack = new RefreshCallBack(this);

        BaseCallBack<PhotoList> loadMoreCallBack = new LoadMoreCallBack(this);
    }

    public class PhotoAdapter extends FineBaseAdapter<PhotoList.Photo> {

        private ContentRouter contentRouter;

        public PhotoAdapter(Context context) {
            super(context);
            contentRouter = new ContentRouter(context);
        }

        @Override
        public int getConvertViewId(int position) {
            // Every row uses the same item_photo layout.
            return R.layout.item_photo;
        }

        @Override
        public FineBaseAdapter.YunViewHolderInject<PhotoList.Photo> getNewHolder(int position) {
            return new PhotoViewHolder();
        }

        /**
         * One PraiseRequest and one callback are shared by all rows of this adapter.
         */
        PraiseRequest praiseRequest = new PraiseRequest();

        FineCallBack photoCallBack = new BaseResultCallBack(this);

        /**
         * Binds one row; the ViewInject fields are the views inside item_photo.
         */
        class PhotoViewHolder implements YunViewHolderInject<PhotoList.Photo> {
            final PhotoAdapter adapter = PhotoAdapter.this;

            @ViewInject(R.id.img)
            ImageView image;

            @ViewInject(R.id.info1)
            TextView info1;

            @ViewInject(R.id.info2)
            TextView info2;

            @ViewInject(R.id.info3)
            TextView info3;

            @Override
            public void loadData(PhotoList.Photo data, final int position, final View plementConvertView) {
                bindPhoto(data, position, plementConvertView);
            }

            PhotoList.Photo photo;

            public void bindPhoto(final PhotoList.Photo data, final int position, final View plementConvertView) {
                // photo keeps the item bound last; the ItemClickListener below is given this
                // holder rather than the item itself.
                photo = data;


                FineBitmap.display(image, data.PhotoUrl);

                // With Count 12 and Describe "Beach", info1 reads "12人赞    Beach", where 人赞 means
                // people liked it.
                info1.setText(data.Count + "人赞    " + data.Describe);

                // A new listener is set on every bind, replacing the previous item's listener when
                // a row view is reused.
                info1.setOnClickListener(new ItemClickListener(this));


            }

        }
    }


    MyPhotoTake photoTake;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to photoTake; the base class's onActivityResult is not called.
        photoTake.onActivityResult(requestCode, resultCode, data);
    }

    @ViewInject(R.id.lv_product_list)
    XListView listView;

    PhotoAdapter adapter;

    private LoadingView loadPanel;
}
