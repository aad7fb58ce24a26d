/*
 * An activity built on HeaderActivity that lists photos page by page, with pull-to-refresh,
 * load-more and keyword search. Each load runs PhotoFetchTask on a new thread, which calls the
 * PhotoList endpoint with the current page, photoType and keyword and hands the result to handler.
 * PhotoMessageHandler then parses the rows on the main thread, adds them to photos and advances
 * page. The public fields are the state shared with that handler and with the search listeners.
 */
package com.qualevan.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.util.HeaderActivity;
import com.qualevan.activity.util.HttpUtil;
import com.qualevan.activity.util.JsonResult;
import com.qualevan.util.AppConfig;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.PhoneValidator;
import com.qualevan.view.ClearEditText;
import com.qualevan.view.xlist.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoListFragment extends HeaderActivity implements
        XListView.OnXListViewListener {
    public JsonResult photoService = new JsonResult();
    /**
     * Rows shown so far; the handler appends each page, or takes over the parsed list when this
     * one is empty.
     */
    public ArrayList<PhotoListInfo> photos = new ArrayList<PhotoListInfo>();
    /**
     * Page asked for by the next fetch. The handler adds one after each successful response, so
     * once page 1 arrives, load-more asks for 2.
     */
    public int page = 1;

    public RelativeLayout normalLayout;
    public RelativeLayout searchLayout;
    public ClearEditText searchEdit;
    public ImageView searchButton;
    public ImageView searchIcon;
    public ImageView closeIcon;
    public RelativeLayout headerLayout = null;
    public XListView listView = null;
    public PhotoListAdapter adapter = null;
    public int photoType = 0;
    /**
     * Search text; null or empty means no SchollSearch parameter is sent.
     */
    public String keyword = null;
    public TextView cityText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_photo_list);
        this.headerTitleText = "精彩瞬间";
        super.initHeaderTitle();
        super.initBackButton();
        this.initViews();
        // The first fetch starts only after initViews, because the handler writes to listView,
        // adapter and headerLayout.
        this.loadPhotos();
    }

    public void initViews() {
        cityText = (TextView) this.findViewById(R.id.tv_start_city);
        cityText.setText("我要上墙");
        cityText.setOnClickListener(new CityClickListener());

        headerLayout = (RelativeLayout) this
                .findViewById(R.id.relativeLayoutMore);
        listView = (XListView) this.findViewById(R.id.lv_product_list);
        listView.setXListViewListener(this);
        adapter = new PhotoListAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PhotoItemClickListener());

        normalLayout = (RelativeLayout) this.findViewById(R.id.rl_product_normal);
        searchLayout = (RelativeLayout) this.findViewById(R.id.rl_product_search);
        searchEdit = (ClearEditText) this.findViewById(R.id.et_product_search);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton = (ImageView) this.findViewById(R.id.iv_search_bar);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));

    }

    public void loadPhotos() {
        // HttpUtil.get runs on this new thread, not on the UI thread; the outcome comes back
        // through handler.
        Thread taskThread = new Thread(new PhotoFetchTask());
        taskThread.start();
    }

    @Override
    public void onRefresh() {
        // photos is cleared here, so the handler appends refreshed rows to an empty list.
        photos.clear();
        adapter.notifyDataSetChanged();
        // page is reset before the thread starts, because the task reads it when it builds the
        // request.
        page = 0;
        Thread taskThread = new Thread(new PhotoFetchTask());
        taskThread.start();
    }

    @Override
    public void onLoadMore() {
        // page is not changed here: the handler already advanced it after the last successful
        // load.
        Thread taskThread = new Thread(new PhotoFetchTask());
        taskThread.start();
    }

    /**
     * PhotoMessageHandler calls the default Handler constructor, which binds it to the looper of
     * the thread creating the activity. That is the main thread, so handleMessage may touch views.
     */
    Handler handler = new PhotoMessageHandler(this);

    class PhotoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }
    }

    class PhotoFetchTask implements Runnable {

        @Override
        public void run() {
            Map<String, String> params = new HashMap<String, String>();
            params.put("Size", String.valueOf(AppConfig.pageSize));
            if (keyword != null && !keyword.equals("")) {
                params.put("SchollSearch", keyword);
            }
            params.put("Page", String.valueOf(page));
            params.put("type", String.valueOf(photoType));
            String result = HttpUtil.get("PhotoList", params);
            // PhotoMessageHandler later reads the parsed data or the error cause back from
            // photoService.
            CommonUtils.sendResult(photoService, result, handler);
        }

    }

    class CityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When isPhoneValid() returns false the photo upload screen opens; when it returns
            // true the login screen opens.
            if (!PhoneValidator.isPhoneValid()) {
                Intent intent = new Intent(PhotoListFragment.this,
                        UpdatePhotoActivity.class);
                PhotoListFragment.this.startActivity(intent);
            } else {
                Intent loginIntent = new Intent(PhotoListFragment.this,
                        UserLoginActivity.class);
                PhotoListFragment.this.startActivity(loginIntent);
            }
        }
    }
}
