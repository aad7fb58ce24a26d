/*
 * Detail screen for one travel note, using the BaseDetailActivity hooks. initViews reads the ID,
 * title, author, time and browse count from the intent extras, and initData finds the views and
 * wires the back button. onBeforeLoad sets up a TRAVEL_INFO_URL request with the ID as TravelID,
 * and bindDetail extracts data.Content from detailJson. onDataLoaded fills the text views and
 * renders the content as HTML, with images supplied by HtmlImageGetter. onBeforeLoad needs the id
 * set in initViews, and onDataLoaded needs the views from initData and the content from
 * bindDetail.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.BaseDetailActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.util.HtmlImageGetter;

import org.json.JSONException;

//<editor-fold desc="游记详情UI">
public class TravelNotesDetail_Activity extends BaseDetailActivity{
    private String id;
    private String title;
    private String author;
    private String createTime;
    private String browseCount;
    private String content;
    private ImageView backButton;
    private TextView titleView;
    private TextView authorView;
    private TextView timeView;
    private TextView browseView;
    private TextView contentView;
    private HtmlImageGetter contentImageGetter;

    @Override //<editor-fold desc="生命周期">
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made by the base class
        // during onCreate find these views.
        setContentView(R.layout.activity_travel_notes_detail);
        super.onCreate(savedInstanceState);
    }//</editor-fold>

    @Override //<editor-fold desc="数据-读取传递参数">
    protected void initViews() {
        //获得意图对象
        Bundle bundle = getIntent().getExtras();
        //取出传递的数据
        id = bundle.getString("ID");
        title = bundle.getString("Title");
        author = bundle.getString("Author");
        createTime = bundle.getString("CreateTime");
        browseCount = bundle.getString("BrowseCount");
    }

    @Override //<editor-fold desc="个性方法-初始化">
    protected void initData() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new TravelNotesDetailCloseListener(this));
        titleView = (TextView)findViewById(R.id.tv_notes_title);
        authorView = (TextView)findViewById(R.id.tv_notes_author);
        timeView = (TextView)findViewById(R.id.tv_notes_time);
        browseView = (TextView)findViewById(R.id.tv_notes_browse);
        contentView = (TextView)findViewById(R.id.tv_notes_content);
    }

    @Override //<editor-fold desc="个性方法-后续加载">
    protected void onDataLoaded() {
        titleView.setText(title);
        authorView.setText("作者：" + author);
        timeView.setText("时间：" + createTime);
        // For example, browseCount "12" shows 点击12次.
        browseView.setText("点击" + browseCount + "次");
        contentImageGetter = new HtmlImageGetter(activity, contentView);
        // content is still null when bindDetail could not read data.Content.
        contentView.setText(Html.fromHtml(content, contentImageGetter, null));
    }//</editor-fold>

    @Override //<editor-fold desc="功能方法-绑定">
    protected void bindDetail() {
        try {
            // Expects a response shaped like {"data":{"Content":...}}; on failure the stack trace
            // is printed and content keeps its previous value.
            content = detailJson.getJSONObject("data").getString("Content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override //<editor-fold desc="功能方法-载入地址">
    protected void onBeforeLoad() {
        // The note is requested by the ID taken from the intent in initViews.
        requestUrl = ApiUrls.TRAVEL_INFO_URL;
        requestParams = new ParamList();
        requestParams.addItem("TravelID", id);
    }//</editor-fold>
}//</editor-fold>
