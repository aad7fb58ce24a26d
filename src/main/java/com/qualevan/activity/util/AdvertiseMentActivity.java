/*
 * Shows an advertisement detail screen by filling in the hooks of BaseDetailActivity. The product
 * ID comes from the launching intent, and the views are looked up once. onBeforeLoad supplies the
 * request URL and the ProductID parameter. bindDetail reads Title and Url from the "data" object
 * of detailJson. onDataLoaded puts the title in the header and, only when a URL was read, starts
 * loading the cover bitmap.
 */
package com.qualevan.activity.util;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.model.ParamList;
import com.qualevan.util.BitmapLoader;

import org.json.JSONObject;

public class AdvertiseMentActivity extends BaseDetailActivity {
    public TextView headerTitleView = null;
    public ImageView coverImageView = null;
    public String title = null;
    public String url = null;
    public BitmapLoader imageLoader = null;
    public String productId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advertisement);
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        // The launching intent must carry a string "ID" extra; without it getStringExtra returns
        // null and the toString call throws a NullPointerException.
        productId = this.getIntent().getStringExtra("ID").toString();
    }

    public void loadCoverImage() {
        this.coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader = new BitmapLoader();
        // A non-null return is shown at once; the AdvertisementImageCallback passed in sets the
        // bitmap on the same view whenever the loader reports one.
        Bitmap bitmap = imageLoader.loadBitmap(url,
                new AdvertisementImageCallback(this));
        if (bitmap != null) {
            coverImageView.setImageBitmap(bitmap);
        } else {
            coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    protected void initData() {
        headerTitleView = (TextView) findViewById(R.id.tv_header_title);
        headerTitleView.setText("");
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new AdvertiseFinishListener(this));
        coverImageView = (ImageView) this.findViewById(R.id.image_cover);
    }

    @Override
    protected void bindDetail() {
        try {
            // getJSONObject and getString throw when a key is missing; the catch only logs, so
            // title and url keep their earlier values, null on a first load.
            JSONObject jsonObject = detailJson.getJSONObject("data");
            title = jsonObject.getString("Title");
            url = jsonObject.getString("Url");
        } catch (Exception e) {
            Log.e("AdvertiseMentActivity", "Advertisement detail incomplete", e);
        }
    }

    @Override
    protected void onDataLoaded() {
        headerTitleView.setText(title);
        // A null url, left by a failed bindDetail, skips the image load and leaves the cover view
        // empty.
        if (url != null) {
            loadCoverImage();
        }
    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = com.qualevan.config.ApiUrls.BASE_URL + "Get/Advertising.ashx";
        requestParams = new ParamList();
        // productId must already be set by initViews, which onCreate runs before any load can be
        // requested.
        requestParams.addItem("ProductID", productId);
    }
}
