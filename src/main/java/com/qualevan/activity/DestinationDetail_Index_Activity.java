/*
 * Destination home screen: loads a destination's photos and favourite state, shows the photos in
 * an auto-advancing ViewFlow gallery, and offers buttons that open the section pages. initViews
 * reads GaddrID, Title and the session user id. onBeforeLoad requests GADDR_INFO_URL with Type 0,
 * adding UID when a user is signed in. bindDetail fills photoUrls and the inherited collected flag
 * from detailJson, and onDataLoaded builds the gallery and sets the favourite icon.
 * prepareAddCollection and prepareRemoveCollection overwrite the same inherited requestUrl and
 * requestParams fields, replacing the request the page loaded with.
 */
package com.qualevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.strategy.DestinationDetail_Scenery_Activity;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.util.CommonUtils;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class DestinationDetail_Index_Activity extends BaseDetailActivity {

    private String gaddrId;
    private String title;
    /**
     * "0" marks that no user is signed in. With it, bindDetail never sets collected and
     * onBeforeLoad sends no UID. initViews replaces this default with UserSession.userId.
     */
    private String userId = "0";

    /**
     * Photo URLs from the reply's Pic array, in reply order. They feed both the gallery and the
     * per-photo loop in onDataLoaded.
     */
    private List<String> photoUrls;

    // 各项页面EVENT
    private TextView titleView;
    private ImageView backButton;
    private RelativeLayout summaryButton;
    private RelativeLayout travelsButton;
    private RelativeLayout sceneryButton;
    private RelativeLayout delicacyButton;
    private RelativeLayout trafficButton;
    private RelativeLayout shoppingButton;
    private RelativeLayout notesButton;
    private RelativeLayout hotelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_destination_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        titleView = (TextView) findViewById(R.id.tv_header_title);
        titleView.setText(title);

        // collectionIcon is an inherited field; onDataLoaded sets its selected state from
        // collected.
        collectionIcon = (ImageView) findViewById(R.id.iv_collection);
        collectionIcon.setVisibility(View.VISIBLE);
        collectionIcon.setOnClickListener(new DestinationIndexFavoriteListener(this));

        summaryButton = (RelativeLayout) findViewById(R.id.bt_summary);
        // Each button gets its own NavClickListener, which picks its target by the clicked view's
        // id. A new button therefore also needs a matching case in onClick.
        summaryButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        travelsButton = (RelativeLayout) findViewById(R.id.bt_travels);
        travelsButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        sceneryButton = (RelativeLayout) findViewById(R.id.bt_scenery);
        sceneryButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        delicacyButton = (RelativeLayout) findViewById(R.id.bt_delicacy);
        delicacyButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        trafficButton = (RelativeLayout) findViewById(R.id.bt_traffic);
        trafficButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        shoppingButton = (RelativeLayout) findViewById(R.id.bt_shopping);
        shoppingButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        notesButton = (RelativeLayout) findViewById(R.id.bt_notes);
        notesButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        hotelButton = (RelativeLayout) findViewById(R.id.bt_hotel);
        hotelButton.setOnClickListener(new DestinationDetail_Index_Activity.NavClickListener());

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new DestinationIndexCloseListener(this));
    }

    @Override
    protected void onDataLoaded() {

        ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        ImageGalleryAdapter viewFlowAdapter = new ImageGalleryAdapter(this);
        viewFlow.setFlowIndicator((CircleFlowIndicator) findViewById(R.id.viewflowindic));
        viewFlowAdapter.setItems(photoUrls);
        // Index 0 shows the first photo first; the timer then advances the gallery without user
        // input.
        viewFlow.setAdapter(viewFlowAdapter, 0);
        viewFlow.startAutoFlowTimer();

        // For each photo, a non-clickable RadioButton is built with its id equal to the photo's
        // index. It is 10dp wide with 5dp side margins, centred horizontally, and uses
        // gallery_rb_selector as its mark.
        for (int i = 0; i < photoUrls.size(); i++) {

            RadioButton rb = new RadioButton(this.activity);
            rb.setId(i);
            rb.setButtonDrawable(R.drawable.gallery_rb_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    CommonUtils.dpToPx(this.activity, 10),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            rb.setClickable(false);
            lp.setMargins(CommonUtils.dpToPx(this.activity, 5), 0, CommonUtils.dpToPx(this.activity, 5), 0);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            rb.setLayoutParams(lp);
        }

        // The icon's selected state mirrors collected as bindDetail left it.
        if (collected) {
            collectionIcon.setSelected(true);
        } else {
            collectionIcon.setSelected(false);
        }
    }

    @Override
    protected void bindDetail() {
        try {
            // photoUrls is created before any parsing. A failed or partial parse therefore leaves
            // an empty or shortened list for onDataLoaded's loop, not null.
            photoUrls = new ArrayList<String>();

            JSONObject data = detailJson.getJSONObject("data");
            // collected only becomes true here, for a signed-in user whose reply has a nonzero
            // IsDel. It is never reset to false in this method. For a guest, short-circuiting
            // skips getInt, so a missing IsDel does not abort the parse.
            if (!userId.equals("0")
                    && data.getInt("IsDel") != 0) {
                collected = true;
            }

            // If an entry lacks "Photo", parsing stops there and only the earlier URLs are kept.
            JSONArray photos = data.getJSONArray("Pic");
            for (int i = 0; i < photos.length(); i++) {
                JSONObject photo = photos.getJSONObject(i);
                photoUrls.add(photo.getString("Photo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.GADDR_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("GaddrID", gaddrId);
        requestParams.addItem("Type", "0");
        // Guests send no UID, so the reply is not tied to a user.
        if (!userId.equals("0")) {
            requestParams.addItem("UID", userId);
        }
    }

    @Override
    protected void initViews() {

        // The launching intent must carry extras; GaddrID and Title are read from that bundle.
        gaddrId = getIntent().getExtras().getString("GaddrID");
        title = getIntent().getExtras().getString("Title");
        // The session id is copied once here for onBeforeLoad and bindDetail. The collection
        // requests read UserSession.userId directly instead.
        userId = UserSession.userId;
    }

    @Override
    public void prepareAddCollection() {
        // super runs first, so the URL and parameters set below replace whatever it set.
        super.prepareAddCollection();
        requestUrl = ApiUrls.ADD_COLLECTION_URL;
        requestParams = new ParamList();
        // Adding sends TypeID 2 with the destination id as PBASID; removing sends no TypeID.
        requestParams.addItem("TypeID", "2");
        requestParams.addItem("PBASID", gaddrId);
        requestParams.addItem("UID", UserSession.userId);
    }

    @Override
    public void prepareRemoveCollection() {
        super.prepareRemoveCollection();
        requestUrl = ApiUrls.DEL_COLLECTION_URL;
        requestParams = new ParamList();
        requestParams.addItem("PBASID", gaddrId);
        requestParams.addItem("UID", UserSession.userId);
    }

    /**
     * 点击事件处理
     */
    private class NavClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            Intent intent = null;
            Bundle bundle = null;
            // Each case sets an intent and a bundle. Types "1" to "5" become
            // DestinationDetail_MainActivity's starting page index: delicacy sends "2", which
            // opens page 2, the delicacy child.
            switch(view.getId()) {

                case R.id.bt_summary:
                    intent = new Intent(DestinationDetail_Index_Activity.this.activity, DestinationDetail_MainActivity.class);
                    bundle = new Bundle();
                    bundle.putString("Type", "1");
                    break;
                case R.id.bt_travels:
                    intent = new Intent(DestinationDetail_Index_Activity.this.activity, TravelNotesList_Activity.class);
                    bundle = new Bundle();
                    break;
                case R.id.bt_scenery:
                    intent = new Intent(DestinationDetail_Index_Activity.this.activity, DestinationDetail_Scenery_Activity.class);
                    bundle = new Bundle();
                    break;
                case R.id.bt_delicacy:
                    intent = new Intent(DestinationDetail_Index_Activity.this.activity, DestinationDetail_MainActivity.class);
                    bundle = new Bundle();
                    bundle.putString("Type", "2");
                    break;
                case R.id.bt_traffic:
                    intent = new Intent(DestinationDetail_Index_Activity.this.activity, DestinationDetail_MainActivity.class);
                    bundle = new Bundle();
                    bundle.putString("Type", "3");
                    break;
                case R.id.bt_shopping:
                    intent = new Intent(DestinationDetail_Index_Activity.this.activity, DestinationDetail_MainActivity.class);
                    bundle = new Bundle();
                    bundle.putString("Type", "4");
                    break;
                // The hotel button only shows a toast; intent stays null, so no screen starts.
                case R.id.bt_hotel:
                    ToastUtil.show(DestinationDetail_Index_Activity.this.activity, "亲，酒店攻略正在筹划中");
                    break;
                case R.id.bt_notes:
                    intent = new Intent(DestinationDetail_Index_Activity.this.activity, DestinationDetail_MainActivity.class);
                    bundle = new Bundle();
                    bundle.putString("Type", "5");
                    break;
            }
            // Every started screen receives Title and GaddrID; the travels and scenery screens
            // receive only these two extras.
            if (intent != null) {
                if (bundle != null) {
                    bundle.putString("Title", title);
                    bundle.putString("GaddrID", gaddrId);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }
}
