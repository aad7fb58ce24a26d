/*
 * Shows a poster screen: onCreate wraps the content pane in a loading view, fetches one FeiyangGPS
 * result from a fixed URL through GpsLoader, and hands its list of groups to GpsListAdapter. Each
 * adapter row shows a group title and lays the group's items out two per line, with even indices
 * in the left cell and odd ones in the right, hiding the right half of the last line when the
 * count is odd. Tapping a cell calls openItem, which picks a detail screen from the item's PBAS1ID
 * and OperType or shows an update prompt for an unknown PBAS1ID. The header's collect button gets
 * a share listener, and resume and pause are reported to AnalysisHelper.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.cruise.Cruise_Detail_Activity;
import com.qualevan.activity.free.TravelDetail_Free_zsh_Activity;
import com.qualevan.activity.self.TravelDetail_SelfDActivity_zsh;
import com.qualevan.activity.team.TeamTrip_Detail_Activity;
import com.qualevan.activity.ticket.TicketsDetailActivity_zsh;
import com.qualevan.activity.visa.VisaDetailActivity;
import com.qualevan.bean.BaseBean;
import com.qualevan.bean.FeiyangGPS;
import com.qualevan.config.ApiUrls;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.ui.common.UpdateAction;
import com.qualevan.util.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;
import me.lib.logic.MyIntent;
import me.lib.logic.ViewHelp;
import me.lib.statanilysis.AnalysisHelper;

/**
 * 海报产品列表
 * */
@Layout(R.layout.act_feiyang_gps)
public class FeiyangGPSActivity extends FineActivity {

	@ViewInject(R.id.tv_header_title)
	TextView titleView;
	@ViewInject(R.id.iv_collection)
	ImageView collectButton;
	@ViewInject(R.id.listView1)
	ListView listView;
	@ViewInject(R.id.dialog)
	TextView dialogView;
	@ViewInject(R.id.pane1)
	View contentPane;
	
	/**
	 * Last loaded result; it is set only in GpsLoader.showGps and used there to fill the adapter.
	 */
	FeiyangGPS gpsData;
	
	/**
	 * Created with the activity; onCreate gives it a loading panel and then starts its single
	 * load.
	 */
	GpsLoader loader = new GpsLoader();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading view wraps contentPane and is attached to the loader before load() is
        // called, so the loader has its panel before the request starts.
        LoadingView lv=new LoadingView(context);
        lv.setContentViews(contentPane);
        initHeader();
        loader.configLoadPanel(lv);
        loader.load();
    }
    
    private void initHeader(){
    	HeaderHelper headerHelper = new HeaderHelper(context);
    	headerHelper.setTitle("云帆海报");
    	headerHelper.setBackVisible(true);
        collectButton.setVisibility(View.VISIBLE);
        // The collect icon is made visible here and acts as the share button for this screen, with
        // this activity passed to the listener.
        collectButton.setOnClickListener(new FeiyangGPSShareListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        AnalysisHelper.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalysisHelper.onPause(this);
    }
    
    /**
     * Adapter over the result's group list, where each list row is one group; it also serves as a
     * SectionIndexer whose labels come from setSections.
     */
    public class GpsListAdapter extends FineBaseAdapter<FeiyangGPS.MyList> implements SectionIndexer {

        public GpsListAdapter(Context context) {
            super(context);
        }
        
        @Override
        public int getConvertViewId(int position) {
            return R.layout.act_info_list_gps_item;
        }

        @Override
        public FineBaseAdapter.YunViewHolderInject<FeiyangGPS.MyList> getNewHolder(
                int position) {
            return new GpsRowHolder();
        }
        
        class GpsRowHolder implements FineBaseAdapter.YunViewHolderInject<FeiyangGPS.MyList> {
            final GpsListAdapter adapter = GpsListAdapter.this;

            @ViewInject(R.id.item_title)
            TextView titleView;
            
            @ViewInject(R.id.container)
            ViewGroup container;
            
            @Override
            public void loadData(FeiyangGPS.MyList bean, int position, View convertView) {
                bindRow(bean, position, convertView);
            }
            
            /**
             * Clears container first because a recycled convertView still holds the line views of
             * the group it showed before. It then adds count/2 lines for an even count, or leaves
             * an odd count to bindOddRow. An empty Data list leaves only the title. For 4 items it
             * adds 2 lines holding indices 0,1 and 2,3.
             */
            public void bindRow(FeiyangGPS.MyList item, int position, View convertView){

                ArrayList<FeiyangGPS.ListData> dataList = item.Data;
                int count = dataList.size();
                titleView.setText(item.Title);
                container.removeAllViews();
                if (count <= 0) return;
                if (count % 2 == 0) {
                    
                    int lineCount = count/2;
                    for(int i=0; i<lineCount; i++){
                        View lineView = getLayoutInflater().inflate(R.layout.act_info_list_gps_item_lineitem, null);
                        container.addView(lineView);
                        bindLeftCell(dataList, i, lineView);
                        bindRightCell(dataList, i, lineView);
                    }
                } else {
                    bindOddRow(dataList, count);
                }
            }
            
            private void bindOddRow(ArrayList<FeiyangGPS.ListData> dataList, int listSize){

                int lineCount = listSize/2;
                lineCount += 1;
                for(int i=0; i<lineCount; i++){
                    View lineView = getLayoutInflater().inflate(R.layout.act_info_list_gps_item_lineitem, null);
                    container.addView(lineView);
                    // Only the last line is half filled; binding its right cell would read index
                    // listSize, which is past the end of the list.
                    if (i == lineCount - 1){
                        bindLeftCell(dataList, i, lineView);
                        lineView.findViewById(R.id.panel2).setVisibility(View.GONE);
                    }else{
                        bindLeftCell(dataList, i, lineView);
                        bindRightCell(dataList, i, lineView);
                    }
                }
            }
            
            /**
             * Fills the left half of a line with item rowPos*2. Each line view is freshly
             * inflated, so the hidden price views and smaller text size set here never carry over
             * to another item.
             */
            private void bindLeftCell(ArrayList<FeiyangGPS.ListData> dataList, int rowPos, View lineView){

                ImageView img = (ImageView) lineView.findViewById(R.id.img1);
                TextView flag = (TextView) lineView.findViewById(R.id.flag1);
                TextView price = (TextView) lineView.findViewById(R.id.price2);
                TextView title = (TextView) lineView.findViewById(R.id.info_title1);
                TextView junior = (TextView) lineView.findViewById(R.id.price1);
                TextView senior = (TextView) lineView.findViewById(R.id.price3);
                
                int itemIndex = rowPos*2;
                final FeiyangGPS.ListData itemData = dataList.get(itemIndex);
                // A non-blank Note switches the cell to a text layout: the price field shows Title
                // in the small font, the title field shows Note, and the other two price views are
                // hidden.
                if (itemData.Note != null && itemData.Note.trim().length() > 0) {
                    ViewHelp.gone(junior);
                    ViewHelp.gone(senior);
                    FineBitmap.display(img, itemData.DefaultPic);
                    flag.setText(itemData.SubTitle);
                    price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_10));
                    price.setText(itemData.Title + "");
                    title.setText(itemData.Note);
                } else {
                    FineBitmap.display(img, itemData.DefaultPic);
                    flag.setText(itemData.SubTitle);
                    // A zero DefaultPrice is shown as 请电询 in the small font instead of the number.
                    if (itemData.DefaultPrice == 0) {
                        ViewHelp.gone(junior);
                        ViewHelp.gone(senior);
                        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                                R.dimen.font_size_10));
                        price.setText("请电询");
                    } else {
                        price.setText(itemData.DefaultPrice + "");
                    }
                    title.setText(itemData.Title);
                }
                // 根据类型显示文本标签展示
                if (itemData.ImageType == 1) {
                    flag.setBackgroundResource(R.drawable.gps_grid_item_flag_green);
                } else if (itemData.ImageType == 2) {
                    flag.setBackgroundResource(R.drawable.gps_grid_item_flag_yellow1);
                } else {
                    flag.setBackgroundResource(R.drawable.gps_grid_item_flag_yellow1);
                }
                ViewGroup panel = (ViewGroup)lineView.findViewById(R.id.panel1);
                // The listener captures the final itemData, so each panel opens the item it was
                // bound with.
                panel.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        openItem(itemData);
                    }
                });
            }
            
            /**
             * Right-hand counterpart of bindLeftCell: it uses the *_2 view ids and panel2 and
             * shows item rowPos*2+1, so rowPos 1 reads index 3.
             */
            private void bindRightCell(ArrayList<FeiyangGPS.ListData> dataList, int rowPos, View lineView){
                ImageView img = (ImageView) lineView.findViewById(R.id.img2);
                TextView flag = (TextView) lineView.findViewById(R.id.flag2);
                TextView price = (TextView) lineView.findViewById(R.id.price2_2);
                TextView title = (TextView) lineView.findViewById(R.id.info_title2);
                TextView junior = (TextView) lineView.findViewById(R.id.price1_2);
                TextView senior = (TextView) lineView.findViewById(R.id.price3_2);
                
                int itemIndex = rowPos*2+1;
                final FeiyangGPS.ListData itemData = dataList.get(itemIndex);
                if (itemData.Note != null && itemData.Note.trim().length() > 0) {
                    ViewHelp.gone(junior);
                    ViewHelp.gone(senior);
                    FineBitmap.display(img, itemData.DefaultPic);
                    flag.setText(itemData.SubTitle);
                    price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_10));
                    price.setText(itemData.Title + "");
                    title.setText(itemData.Note);
                } else {
                    FineBitmap.display(img, itemData.DefaultPic);
                    flag.setText(itemData.SubTitle);
                    if (itemData.DefaultPrice == 0) {
                        ViewHelp.gone(junior);
                        ViewHelp.gone(senior);
                        price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                                R.dimen.font_size_10));
                        price.setText("请电询");
                    } else {
                        price.setText(itemData.DefaultPrice + "");
                    }
                    title.setText(itemData.Title);
                }
                // 根据类型显示文本标签展示
                if (itemData.ImageType == 1) {
                    flag.setBackgroundResource(R.drawable.gps_grid_item_flag_green);
                } else if (itemData.ImageType == 2) {
                    flag.setBackgroundResource(R.drawable.gps_grid_item_flag_yellow1);
                } else {
                    flag.setBackgroundResource(R.drawable.gps_grid_item_flag_yellow1);
                }
                ViewGroup panel = (ViewGroup)lineView.findViewById(R.id.panel2);
                panel.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        openItem(itemData);
                    }
                });
            }
        }
        
        /**
         * 如何点击打开产品详情
         * 
         * */
        void openItem(FeiyangGPS.ListData itemData) {
            // PBAS1ID 50 with OperType 2 opens DestinationDetail_Index_Activity. OperType 1 picks
            // a detail screen by PBAS1ID, and any other combination does nothing.
            if (itemData.PBAS1ID == 50 && itemData.OperType == 2) {
                MyIntent.create(context,
                        DestinationDetail_Index_Activity.class)
                        .put("GaddrID", itemData.ID)
                        .put("Title", itemData.Title)
                        .start();

            } else {
                // Each branch passes the item ID under the key its target reads: ProductID for
                // PBAS1ID 12, a string ID for 18, and an int ID for the rest.
                if (itemData.OperType == 1) {
                    // 直接在程序内跳转
                    if (itemData.PBAS1ID == 1) {
                        MyIntent.create(context,
                                TeamTrip_Detail_Activity.class)
                                .put("ID", itemData.ID).put("Title", "线路详情")
                                .start();
                    } else if (itemData.PBAS1ID == 2) { // 签证
                        MyIntent.create(context, VisaDetailActivity.class)
                                .put("ID", itemData.ID).start();
                    } else if (itemData.PBAS1ID == 3) { // 机票
                        MyIntent.create(context,
                                TicketsDetailActivity_zsh.class)
                                .put("ID", itemData.ID).start();
                    } else if (itemData.PBAS1ID == 13) {
                        MyIntent.create(context,
                                TravelDetail_SelfDActivity_zsh.class)
                                .put("ID", itemData.ID).start();
                    } else if (itemData.PBAS1ID == 12) {
                        MyIntent.create(context,
                                TravelDetail_Free_zsh_Activity.class)
                                .put("ProductID", itemData.ID)
                                .start();
                    }else if (itemData.PBAS1ID == 18) { // 邮轮
                        MyIntent.create(context,
                                Cruise_Detail_Activity.class)
                                .put("ID", itemData.ID+"")
                                .start();
                    } else {
                        // An unrecognized PBAS1ID under OperType 1 shows an upgrade prompt. The
                        // cast needs the adapter's context to be an Activity, which holds when
                        // showGps builds it from this activity.
                        UpdateAction updater = new UpdateAction((Activity) context);
                        updater.updateMessage = "当前不是最新版本，会影响某些功能的使用，请升级到最新版本以便访问更多活动讯息!";
                        updater.showUpdatePrompt();
                    }
                }
            }
        }
        
        /**
         * Labels returned by getSections; null until setSections is called.
         */
        public String[] sections;
        
        public void setSections(String[] sections){
            this.sections = sections;
        }

        @Override
        public int getPositionForSection(int section) {
            return section;
        }
        
        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        @Override
        public Object[] getSections() {
            return sections;
        }
    }
    
    /**
     * Requests the poster data from ApiUrls.FEIYANG_GPS_URL with no extra parameters; the response
     * is typed as FeiyangGPS.
     */
    class GpsLoader extends BaseLoader{
        
        @Override
        protected void onLoadSuccess(BaseBean b) {
            // The cast matches the class that getClazz returns.
            showGps((FeiyangGPS)b);
        }

        @Override
        protected String getUrl() {
            return ApiUrls.FEIYANG_GPS_URL;
        }

        @Override
        protected Class<?> getClazz() {
            return FeiyangGPS.class;
        }

        @Override
        protected void onAddParams(FineHttpGet http) {
            // no request params
        }
        
        /**
         * Builds a new adapter on each success and replaces the list's adapter with it. data.List
         * supplies the rows and getSections supplies the indexer labels.
         */
        protected void showGps(FeiyangGPS result){
            gpsData = result;
            GpsListAdapter adapter = new GpsListAdapter(FeiyangGPSActivity.this.context);
            adapter.setData(gpsData.data.List);
            adapter.setSections(gpsData.getSections());
            listView.setAdapter(adapter);
        }

        @Override
        protected void onLoadFailure(String string) {
            // A failure only shows a toast, and gpsData keeps its earlier value, which is null on
            // the first load.
            ToastUtil.showLoadFailed(FeiyangGPSActivity.this.context);
        }
    }

}
