/*
 * Displays a ticket detail page by overriding hooks of a tabbed detail base class. initData reads
 * the ticket ID from the intent, and onBeforeLoad builds the request URL and parameters.
 * bindDetail parses the response into price, map coordinates, image URLs and the collected flag,
 * saves a browsing record and reveals the content. The tab factories build the ticket type,
 * introduction, map and purchase notice fragments, and the map tab uses the coordinates that
 * bindDetail stored. onResume and onPause mark the page start and end for analytics.
 */
package com.qualevan.activity.ticket;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.TabbedDetailActivity;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.activity.login.UserSession;
import com.qualevan.config.ApiUrls;
import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.LoadingView;

import java.util.ArrayList;
import java.util.Date;

import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.ViewFlow;

public class TicketsDetailActivity_zsh extends TabbedDetailActivity {

    private LoadingView loadingView;
    private static final String TITLE = "景区门票";

    private double longitude;
    private double latitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set ahead of super.onCreate, so anything the base does during onCreate
        // already sees this layout.
        setContentView(R.layout.activity_ticket_detail_zsh);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        TextView t1 = (TextView) findViewById(R.id.tv_header_title);
        imageFlow = (ViewFlow) findViewById(R.id.viewflow);
        ScrollView scrollView = (ScrollView) findViewById(R.id.myScrollview);
        View footer = findViewById(R.id.layout_bottom_footer);
        imageFlow.a(scrollView);
        t1.setText(TITLE);
        // headerEnabled is cleared before super.initViews runs, so the base sees the new value.
        headerEnabled = false;
        super.initViews();
        loadingView = new LoadingView(this);
        loadingView.setContentViews(scrollView, footer);
        // The scroll view and footer stay behind the loading indicator until bindDetail calls
        // postShowContent.
        loadingView.showLoading();
        bookNowButton.setVisibility(View.VISIBLE);
        bookNowButton.setOnClickListener(new DetailOrderClickListener(this));

    }

    @Override
    protected void onBeforeLoad() {
        requestUrl = ApiUrls.TICKET_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("TicketID", productId);
        // UID is sent only when UserSession.userId is not "0". The same check guards the IsDel
        // read in bindDetail.
        if (!UserSession.userId.equals("0")) {
            requestParams.addItem("UID", UserSession.userId);
        }
    }

    @Override
    protected void initData() {
        //初始化参数
        productId = getIntent().getStringExtra("ID");
        // typeId is fixed at "3", the same value saved as PBAS1ID in the browsing record.
        typeId = "3";
    }

    @Override
    protected void bindDetail() {
        try {
            // A missing key or a wrong type stops the rest of the parsing. The exception is only
            // printed, so fields set after that point keep their earlier values.
            detailArray = new JSONArray(detailJson.get("data").toString());
            detailJsonText = detailArray.toString();
            JSONObject bs = (JSONObject) detailArray.get(0);
            // getInt truncates a decimal price toward zero, so a PrivilegePrice of 12.9 becomes
            // 12.
            this.privilegePrice = bs.getInt("PrivilegePrice");
            longitude = bs.getDouble("MapLng");
            latitude = bs.getDouble("MapLat");
            JSONArray bigPic = new JSONArray(bs.get("BigPic").toString());
            if (!UserSession.userId.equals("0")) {
                // Any non-zero IsDel marks the ticket as collected; for example, 1 sets collected.
                // A value of 0 leaves the flag unchanged.
                int collect = bs.getInt("IsDel");
                if (collect != 0)
                    this.collected = true;
            }
            imageUrls = new ArrayList<String>();
            // Each BigPic entry adds its PicPath in array order, so the first picture becomes the
            // record's default picture.
            for (int k = 0; k < bigPic.length(); k++) {
                JSONObject curObject = (JSONObject) bigPic.get(k);
                String curImageUrl = curObject.get("PicPath").toString();
                imageUrls.add(curImageUrl);
            }

            //Save to BrowseHistory
            BrowseRecord history = new BrowseRecord();
            history.productID = productId;
            history.title = bs.getString("Title");
            history.price = bs.getString("DefaultPrice");
            // An empty BigPic array leaves the default picture empty.
            history.defaultPic = imageUrls.isEmpty() ? "" : imageUrls.get(0);
            history.time = new Date();
            history.destination = bs.getString("Destination");
            history.head_title = TITLE;
            history.PBAS1ID = 3;
            BrowseRecordDao.save2(history);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // This is reached whether or not parsing succeeded, so the content is requested to show in
        // both cases.
        loadingView.postShowContent();
    }

    @Override
    protected void createTicketTab() {
        ticketFragment = new TicketTypeFragment();
    }

    @Override
    protected void createIntroduceTab() {
        introduceFragment = new TicketIntroFragment();
    }

    @Override
    protected void createTrafficTab() {
        // The coordinates come from bindDetail. If this tab is created before a successful parse,
        // both are still 0.0.
        trafficFragment = new MapFragment();
        ((MapFragment) trafficFragment).setLocation(latitude, longitude);
    }

    @Override
    protected void createNoticeTab() {
        noticeFragment = new TicketPurchaseFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so the start and end events name
        // one page.
        AnalysisHelper.onPageStart(this, "门票详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPageEnd(this, "门票详情");
    }
}
