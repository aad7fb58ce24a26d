/*
 * Shows the detail page of a free-travel product, built on a tabbed detail base class. initData
 * reads the product id and user, onBeforeLoad builds the request, bindDetail parses the response
 * into productJson, productInfo and the image list and saves a browse record, and setupHeader
 * fills the header or shows a network error. Choosing another departure date sets needsRebuild and
 * reruns the request on a worker thread. That thread reports through the handler with 0 for
 * success, 1 for a server-side error cause and 2 for unparsable JSON.
 */
package com.qualevan.activity.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.CommentsFragment;
import com.qualevan.activity.FreeDetailInfoFragment;
import com.qualevan.activity.FreeTripInfoFragment;
import com.qualevan.activity.TicketPurchaseFragment;
import com.qualevan.activity.login.UserSession;
import com.qualevan.base.TabbedDetailActivity;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.config.ApiUrls;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.model.ParamList;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.ViewFlow;

public class TravelDetail_Free_zsh_Activity extends TabbedDetailActivity {
    private static final String FREE_TRAVEL_TITLE = "自由行";
    /**
     * REQUEST_TRAFFIC and REQUEST_HOTEL are matched in onActivityResult, where each result carries
     * the chosen id as a string extra.
     */
    protected static final int REQUEST_TRAFFIC = 2;
    protected static final int REQUEST_HOTEL = 3;
    protected static final int REQUEST_DATE = 5;
    /**
     * Passed to the base class as the string "4" in initData.
     */
    private static final int FREE_TYPE_ID = 4;
    PopupWindow popupWindow = null;
    private TextView titleText = null;
    private TextView priceText = null;
    private TextView travelDayText = null;
    private TextView trafficText = null;
    private LoadingView footerHelper;
    private TextView sendWordText = null;
    private TextView noticeText = null;
    private TextView designerText = null;
    private TextView scoresText;
    private List<Map<String, Object>> dateList = null;
    private Button bookButton = null;
    private Button secondButton = null;
    /**
     * Flat copy of the product fields used by the header and the browse record. It stays null when
     * parsing fails before it is created, and setupHeader treats that as a load error.
     */
    Map<String, Object> productInfo = null;
    JSONObject productJson = null;
    /**
     * The string "0" means no logged-in user. In that case UID is left out of the request and the
     * collected flag is never set.
     */
    private String userId = "0";
    /**
     * PPRODID of the chosen departure. 0 means none has been chosen yet, so the first request
     * omits PPRODID and bindDetail then takes the first DateTime entry.
     */
    int selectedPprodId = 0;
    private String selectedDateTime = null;
    private JSONArray dateTimeArray = null;
    /**
     * adultNum and childNum are set from BookingMin and BookingMax of the chosen departure in
     * onActivityResult. hideTabHeader then writes them into detailJsonText.
     */
    private int adultNum = 0;
    private int childNum = 0;
    public boolean loaded = false;
    /**
     * Receives the result codes that DataLoadRunnable posts from its worker thread.
     */
    protected Handler handler = new TravelDetailHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so any view lookup made during the base
        // class's creation finds this layout's views.
        setContentView(R.layout.activity_freetravel_detail_zsh);
        super.onCreate(savedInstanceState);
        footerHelper = new LoadingView(this);
        // Switches the bottom footer and scroll view between loading, content and error states. It
        // starts in the loading state until bindDetail or setupHeader changes it.
        footerHelper.setContentViews(findViewById(R.id.layout_bottom_footer),
                findViewById(R.id.myScrollview))
                .showLoading();
    }

    @Override
    protected void initData() {
        productId = getIntent().getStringExtra("ProductID");
        userId = UserSession.userId;
        typeId = FREE_TYPE_ID + "";
    }

    @Override
    protected void onBeforeLoad() {
        // Rebuilt on every load, including the worker-thread reload, so the parameters reflect the
        // current selectedPprodId and userId.
        requestUrl = ApiUrls.FREE_LINE_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("ProductID", productId);
        if (selectedPprodId != 0) {
            requestParams.addItem("PPRODID", String.valueOf(selectedPprodId));
        }
        if (!userId.equals("0")) {
            requestParams.addItem("UID", userId);
        }
    }

    @Override
    protected void initViews() {
        TextView headerText = (TextView) findViewById(R.id.tv_header_title);
        // Assigned before super.initViews is called, so the base class already sees this view when
        // it runs.
        imageFlow = (ViewFlow) findViewById(R.id.viewflow);
        imageFlow.a((ScrollView) findViewById(R.id.myScrollview));
        headerText.setText(FREE_TRAVEL_TITLE);
        super.initViews();
        titleText = (TextView) findViewById(R.id.tv_title_content);
        priceText = (TextView) findViewById(R.id.tv_price_content);
        travelDayText = (TextView) findViewById(R.id.tv_travelday_content);
        trafficText = (TextView) findViewById(R.id.tv_traffic_content);
        sendWordText = (TextView) findViewById(R.id.tv_send_word);
        bookButton = (Button) findViewById(R.id.bt_book_now);
        scoresText = (TextView) findViewById(R.id.tv_scores);
        // The scores stay invisible until setupHeader has data to show.
        getHeaderBottom();
        bookButton.setOnClickListener(new TravelDetailOrderClickListener(this));

        designerText = (TextView) findViewById(R.id.tv_designer);
        designerText
                .setOnClickListener(new TravelDetailPopupShowListener(this));
        // Inflated with no parent, so the notice layout is shown only through the popup window
        // created below.
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_notice_item, null);
        noticeText = (TextView) view.findViewById(R.id.tv_notice_intro);
        RelativeLayout rl = (RelativeLayout) view
                .findViewById(R.id.rl_notice_item);
        rl.setOnClickListener(new TravelDetailPopupDismissListener(this));
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the notice popup
        // covers the whole window.
        popupWindow = new PopupWindow(view, -1, -1);
    }

    private void getHeaderBottom() {
        scoresText.setVisibility(View.INVISIBLE);
    }

    private void showTabHeader() {
        scoresText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindDetail() {
        try {
            // Reset first so that a reload does not append to the images of the previous response.
            imageUrls = new ArrayList<String>();
            productJson = new JSONObject(detailJson.get("data").toString());
            JSONArray picJson = new JSONArray(productJson.get("BigPic")
                    .toString());
            for (int i = 0; i < picJson.length(); i++) {
                JSONObject pitem = (JSONObject) picJson.get(i);
                imageUrls.add(pitem.getString("PicPath"));
            }
            // The first DateTime entry becomes the default departure. With an empty array,
            // getJSONObject(0) throws and control goes to the catch block.
            dateTimeArray = productJson.getJSONArray("DateTime");
            selectedPprodId = dateTimeArray.getJSONObject(0).getInt("PPRODID");
            // The default departure is copied into productJson under lowercase keys, which become
            // part of detailJsonText for the tabs. For example, an entry with BookingMin 2 and
            // BookingMax 6 gives adultNum 2 and childNum 6.
            productJson.put("dateTime", dateTimeArray.getJSONObject(0)
                    .getString("StartTime"));
            productJson.put("dateTimeId", selectedPprodId);
            productJson.put("adultNum", dateTimeArray.getJSONObject(0)
                    .getInt("BookingMin"));
            productJson.put("childNum", dateTimeArray.getJSONObject(0)
                    .getInt("BookingMax"));

            // Serialized before productInfo is built, so a failure later in this block still
            // leaves detailJsonText set.
            detailJsonText = productJson.toString();

            productInfo = new HashMap<String, Object>();
            productInfo.put("ID", productJson.getInt("ID"));
            productInfo.put("BasicNO", productJson.getString("BasicNO"));
            productInfo.put("WebTitle", productJson.getString("WebTitle"));
            productInfo.put("SubTitle", productJson.getString("SubTitle"));
            productInfo.put("DefaultPrice",
                    productJson.getString("DefaultPrice"));
            productInfo.put("Night", productJson.getString("Night"));
            productInfo.put("Day", productJson.getString("Day"));
            productInfo.put("Go_Traffic", productJson.getString("Go_Traffic"));
            productInfo.put("Round_Traffic",
                    productJson.getString("Round_Traffic"));
            productInfo.put("Remarks", productJson.getString("Remarks"));
            productInfo.put("WarmPrompt", productJson.getString("WarmPrompt"));
            productInfo
                    .put("CommentCount", productJson.getInt("CommentCount"));

            // Marked as collected only for a logged-in user whose product record has a non-zero
            // IsDel.
            if (!userId.equals("0"))
                if (productJson.getInt("IsDel") != 0)
                    collected = true;

            privilegePrice = productJson.getInt("PrivilegePrice");

        } catch (JSONException e) {
            // A parse error is logged. Without productInfo (e.g. no departure date) the browse
            // record is skipped and setupHeader shows the failure.
            e.printStackTrace();
            if (productInfo == null) {
                return;
            }
        }

        // 加入足迹记录
        BrowseRecord record = new BrowseRecord();
        record.productID = productId;
        record.title = productInfo.get("WebTitle").toString();
        record.price = productInfo.get("DefaultPrice").toString();
        // Uses the first image; with no BigPic entry it is left empty.
        record.defaultPic = imageUrls.isEmpty() ? "" : imageUrls.get(0);
        record.time = new Date();
        // Day and Night were stored as strings, so they are parsed back to ints. For example, "5"
        // gives 5.
        record.day = Integer.parseInt(productInfo.get("Day").toString());
        record.night = Integer.parseInt(productInfo.get("Night").toString());
        record.head_title = FREE_TRAVEL_TITLE;
        record.PBAS1ID = 12;
        BrowseRecordDao.save2(record);

        // Content is shown only on this path. The early return in the catch block leaves the error
        // display to setupHeader.
        footerHelper.postShowContent();
    }

    @Override
    protected void setupHeader() {
        // A null productInfo means bindDetail failed. The network error replaces the loading state
        // and the base header setup is skipped.
        if (productInfo == null) {
            footerHelper.showNetworkError();
            return;
        }
        super.setupHeader();
        // 设置头部信息
        titleText.setText(productInfo.get("WebTitle").toString());
        priceText.setText("￥" + productInfo.get("DefaultPrice").toString());
        // Nights come first, so Night "4" and Day "5" read as 4晚5天.
        travelDayText
                .setText(productInfo.get("Night").toString()
                        + "晚"
                        + productInfo.get("Day").toString()
                        + "天");
        // Outbound and return traffic are joined as A往/B返 from Go_Traffic A and Round_Traffic B.
        trafficText.setText(productInfo.get("Go_Traffic").toString() + "往"
                + "/" + productInfo.get("Round_Traffic").toString() + "返");
        noticeText.setText(productInfo.get("Remarks").toString());

        showTabHeader();
    }

    @Override
    protected void createTicketTab() {
        ticketFragment = new FreeDetailInfoFragment();
    }

    @Override
    protected void createIntroduceTab() {
        introduceFragment = new FreeTripInfoFragment();
    }

    @Override
    protected void createTrafficTab() {
        trafficFragment = new TicketPurchaseFragment();
    }

    @Override
    protected void createNoticeTab() {
        noticeFragment = new CommentsFragment();
    }

    /**
     * Rebuilds detailJsonText from the raw response plus the current date selection, passenger
     * counts and a few productInfo fields, then resets the tabs so they read the new text. Because
     * it reads productInfo and dateTimeArray, bindDetail must have succeeded first.
     */
    final void hideTabHeader() {
        try {
            JSONObject data = new JSONObject(detailJson.get("data").toString());
            data.put("dateTime", selectedDateTime);
            data.put("DateTime", dateTimeArray);
            data.put("dateTimeId", selectedPprodId);
            data.put("adultNum", adultNum);
            data.put("childNum", childNum);
            data.put("ID", productInfo.get("ID"));
            data.put("WarmPrompt", productInfo.get("WarmPrompt"));
            data.put("WebTitle", productInfo.get("WebTitle"));
            detailJsonText = data.toString();

            resetTabs();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TRAFFIC:
                if (resultCode == RESULT_OK) {
                    System.out.println(data.getStringExtra("TrafficId"));
                    ((FreeDetailInfoFragment) ticketFragment).setTrafficId(Integer
                            .valueOf(data.getStringExtra("TrafficId")));
                }
                break;
            case REQUEST_HOTEL:
                if (resultCode == RESULT_OK) {
                    System.out.println(data.getStringExtra("HotelId"));
                    ((FreeDetailInfoFragment) ticketFragment).setHotelId(Integer
                            .valueOf(data.getStringExtra("HotelId")));
                }
                break;
            // 选择出发日期
            case 4:
                if (resultCode == RESULT_OK) {
                    Bundle bundleData = data.getExtras();

                    int id = bundleData.getInt("id");
                    try {
                        if (selectedPprodId != dateTimeArray.getJSONObject(id)
                                .getInt("PPRODID")) {
                            selectedDateTime = bundleData.getString("selectData");

                            selectedPprodId = dateTimeArray.getJSONObject(id)
                                    .getInt("PPRODID");
                            adultNum = dateTimeArray.getJSONObject(id)
                                    .getInt("BookingMin");
                            childNum = dateTimeArray.getJSONObject(id)
                                    .getInt("BookingMax");
                            // Set before the thread starts, so the flag is already in place when
                            // the worker posts its result.
                            needsRebuild = true;
                            CommonUtils.showProgress(progressDialog,
                                    "正在加载数据，请稍候...", false);
                            // The network request runs off the main thread. The onBeforeLoad call
                            // inside it sends the new selectedPprodId as PPRODID.
                            new Thread(new DataLoadRunnable()).start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same page name, 自由行详情, so the two analytics calls pair
        // up.
        AnalysisHelper.onPageStart(this, FREE_TRAVEL_TITLE + "详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPageEnd(this, FREE_TRAVEL_TITLE + "详情");
    }

    /**
     * Reloads the detail JSON for the current selection. It posts 0 when result is 1, posts 1 with
     * errorCause set when the server reports any other result, and posts 2 when the response is
     * not valid JSON.
     */
    private class DataLoadRunnable implements Runnable {

        @Override
        public void run() {
            onBeforeLoad();
            try {
                detailJson = new JSONObject(HttpGetHelper.sendGet(requestUrl,
                        requestParams));
                if (detailJson.getInt("result") == 1)
                    handler.sendEmptyMessage(0);
                else {
                    errorCause = detailJson.getString("cause");
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                handler.sendEmptyMessage(2);
                LogUtil.dTag("error", e.toString());
            }
        }

    }
}
