/*
 * Shows one visa product's details. onCreate reads the visa ID, wires the views and starts a
 * worker thread (DetailLoader). That thread builds the request, fetches JSON over HTTP GET, stores
 * the first element of its "data" array and the downloaded default picture in shared fields, then
 * posts message 0 to the handler, or 1 when parsing fails. bindVisaData copies those fields into
 * the views, saves a browse-history record and schedules Task, which measures each long text and
 * enables tap-to-expand on those past their collapsed height. NavigationClickListener later hands
 * the bound JSON to the order page and the personnel string to the personnel page.
 */
package com.qualevan.activity.visa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.util.RemoteDrawableLoader;

import java.util.Date;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签证详情页面
 * 
 */
public class VisaDetailActivity extends Activity
{
	protected static final int DEFAULT_COUNT = 5;
	public static final String VISA_TITLE = "签证";
	
	private Context context = null;
	private String personnelType = null;
	private String visaId = null;

	private Intent intent = null;
	// 签证数据
	private String requestUrl = null;
	private ParamList requestParams = null;
	/**
	 * Set on the loader thread before message 0 is posted. bindVisaData reads it, and the whole
	 * object is serialized into the order page's intent.
	 */
	private JSONObject visaDetail = null;
	private Drawable defaultPicDrawable = null;
	
	/**
	 * Each count holds the full line count measured in Task. ExpandCollapseListener restores a
	 * text to this many lines when it is expanded.
	 */
	private int  noticeLineCount = 0;//注意事项的行数
	private int  customerLineCount = 0;//适用客源的行数
	private int  feeLineCount = 0;//费用包含的行数
	private int  reminderLineCount = 0;//温馨提醒的行数
	
	// progressdialog
	ProgressDialog progressDialog = null;
	// 返回按钮
	private ImageView backButton;
	
	// 签证详情视图
	private TextView timeTextView = null, entryNumberTextView = null, agencyDateTextView = null, priceTextView = null, stayDayTextView = null;
	private ImageView visaImageView = null;
	private TextView titleTextView = null, placeTextView = null;
	private TextView headerTextView = null;
	private TextView customerRangeTextView = null, feeTextView = null, noticeTextView = null, reminderTextView = null;
	private ImageView noticeOpenImage = null,noticeCloseImage = null, customerOpenImage = null,customerCloseImage = null, feeOpenImage = null,feeCloseImage = null,
			reminderOpenImage = null,reminderCloseImage = null;
	
	private Button bookNowButton;
	private RelativeLayout visaInfoLayout = null;
	
	/**
	 * Created during field initialization, before onCreate runs. The loader thread posts 0 on
	 * success and 1 on JSON failure to it, and bindVisaData also posts 1 when a field is missing.
	 */
	private Handler handler = createHandler();
	/**
	 * Read from the PrivilegePrice field in bindVisaData and passed to the order page as an int
	 * extra.
	 */
	public int privilegePrice = 0;
	
	// OnCreate方法
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_detail);
		// Starts in the loading state, with the footer and scroll view as the content views.
		// bindVisaData switches to content through postShowContent.
		loadingHelper = new LoadingView(this);
		loadingHelper.setContentViews(findViewById(R.id.layout_bottom_footer), findViewById(R.id.scrollView)).showLoading();
		// The ID must be read and the views found before the loader thread starts, because the
		// thread builds its request from visaId and its results are later bound into these views.
		readIntentExtras();
		initViews();
		// The network request and the image download run off the main thread. Results come back
		// through the handler instead of touching views here.
		Thread getDataThread = new Thread(new DetailLoader());
		getDataThread.start();
	}

	/**
	 * 获取传递的数据
	 */
	public void readIntentExtras()
	{
		// 获取跳转的Intent
		intent = getIntent();
		// getStringExtra returns null when the launching intent carries no "ID" extra.
		visaId = intent.getStringExtra("ID");
	}

	/**
	 * 初始化控件
	 */
	public void initViews()
	{
		((TextView)findViewById(R.id.tv_header_title)).setText("签证");
		// 返回
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new BackClickListener(this));
		((Button) findViewById(R.id.bt_book_tel)).setOnClickListener(new CallServiceListener(this));
		
		bookNowButton = (Button)findViewById(R.id.bt_book_now);
		bookNowButton.setVisibility(View.VISIBLE);
		// The same listener class serves both this button and visaInfoLayout, and it branches on
		// the clicked view's ID.
		bookNowButton.setOnClickListener(new NavigationClickListener());
		
		
		progressDialog = new ProgressDialog(this);
		visaImageView = (ImageView) findViewById(R.id.imageview);
		
		titleTextView = (TextView) findViewById(R.id.visa_title_main);
		priceTextView = (TextView) findViewById(R.id.priceTextView);
		placeTextView = (TextView)findViewById(R.id.placeTextView);
		timeTextView = (TextView)findViewById(R.id.timeTextView);		
		
		entryNumberTextView = (TextView) findViewById(R.id.entryNumberTextView);
		agencyDateTextView  = (TextView) findViewById(R.id.agencyDateTextView);
		stayDayTextView = (TextView) findViewById(R.id.stayDayTextView);
		customerRangeTextView = (TextView) findViewById(R.id.customerRangeTextView);
		feeTextView = (TextView)findViewById(R.id.feeTextView);		
		noticeTextView = (TextView) findViewById(R.id.noticeTextView);
		reminderTextView = (TextView) findViewById(R.id.reminderTextView);
		
		noticeOpenImage = (ImageView) this.findViewById(R.id.noticeOpenClickImg);
		noticeCloseImage = (ImageView) this.findViewById(R.id.noticeCloseClickImg);
		
		customerOpenImage = (ImageView) this.findViewById(R.id.customerOpenClickImg);
		customerCloseImage = (ImageView) this.findViewById(R.id.customerCloseClickImg);
		
		feeOpenImage = (ImageView) this.findViewById(R.id.feeOpenClickImg);
		feeCloseImage = (ImageView) this.findViewById(R.id.feeCloseClickImg);
		
		reminderOpenImage = (ImageView) this.findViewById(R.id.reminderOpenClickImg);
		reminderCloseImage = (ImageView) this.findViewById(R.id.reminderCloseClickImg);
		
		visaInfoLayout = (RelativeLayout) this.findViewById(R.id.visaInfoRl);
		visaInfoLayout.setOnClickListener(new NavigationClickListener());
	}

	/**
	 * 绑定Visa数据到视图
	 */
	public void bindVisaData()
	{
		// Each get, getInt and getString throws JSONException on a missing key, so a missing field
		// stops binding at that point. Views set earlier keep their text, Task is not run, no
		// history record is saved, and message 1 is sent instead.
		try
		{
			titleTextView.setText(visaDetail.get("Title").toString());
			// The drawable was downloaded on the loader thread and is shown as fetched.
			visaImageView.setImageDrawable(defaultPicDrawable);
			priceTextView.setText("￥" + visaDetail.get("DefaultPrice").toString());
			placeTextView.setText(visaDetail.get("Agency").toString());
			timeTextView.setText(visaDetail.get("EntryNumber").toString());
			entryNumberTextView.setText(visaDetail.get("EntryNumber").toString());
			agencyDateTextView.setText(visaDetail.get("Effective").toString());
			stayDayTextView.setText(visaDetail.get("StayDate").toString() + "天");
			noticeTextView.setText(visaDetail.get("Attention").toString());
			feeTextView.setText(visaDetail.get("Cost").toString());
			reminderTextView.setText(visaDetail.get("Prompt").toString());
			timeTextView.setText(visaDetail.get("AgencyDate").toString());
			customerRangeTextView.setText(visaDetail.get("Scope").toString());
			// getInt also accepts a numeric string but throws for any other text, which lands in
			// the catch below.
			privilegePrice = visaDetail.getInt("PrivilegePrice");
			
			
			// Task does nothing in the background. It only defers the line-count checks to
			// onPostExecute, which runs later on the main thread, after the texts set above have a
			// chance to be laid out. getLineCount returns 0 while a TextView has no layout.
			Task task = new Task();
			task.execute();
			loadingHelper.postShowContent();
			// 加入浏览历史
			BrowseRecord record = new BrowseRecord();
			record.productID = visaId;
			record.title = visaDetail.getString("Title");
			record.price = visaDetail.getString("DefaultPrice");
			record.defaultPic = visaDetail.getString("DefaultPic");
			record.time = new Date();
			// Unlike the getters above, optString does not throw when VisaType is missing.
			record.destination = visaDetail.optString("VisaType");
			record.head_title = VISA_TITLE;
			record.PBAS1ID = 2;
			BrowseRecordDao.save2(record);
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// This is the same message code DetailLoader sends when parsing fails.
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 根据各文本的行数决定是否显示展开按钮
	 */
	private class Task extends AsyncTask<Void,Void,Void>{

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		/**
		 * Collapsed heights are 3 lines for notice, fee and reminder, and 1 line for customer
		 * range. A text at or under its limit hides its open arrow and gets no click listener, so
		 * it can never be toggled. Example: a 5-line fee text stores feeLineCount 5, shows
		 * feeOpenImage and becomes clickable.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			noticeLineCount = noticeTextView.getLineCount();
			if (noticeLineCount <= 3) {
				noticeOpenImage.setVisibility(View.GONE);
			} else {
				noticeOpenImage.setVisibility(View.VISIBLE);
				noticeTextView.setOnClickListener(new ExpandCollapseListener());
			}
			
			customerLineCount = customerRangeTextView.getLineCount();
			if (customerLineCount <= 1) {
				customerOpenImage.setVisibility(View.GONE);
			} else {
				customerOpenImage.setVisibility(View.VISIBLE);
				customerRangeTextView.setOnClickListener(new ExpandCollapseListener());
			}
					
			feeLineCount = feeTextView.getLineCount();
			if (feeLineCount <= 3) {
				feeOpenImage.setVisibility(View.GONE);
			} else {
				feeOpenImage.setVisibility(View.VISIBLE);
				feeTextView.setOnClickListener(new ExpandCollapseListener());
			}
			
			reminderLineCount = reminderTextView.getLineCount();
			if (reminderLineCount <= 3) {
				reminderOpenImage.setVisibility(View.GONE);
			} else {
				reminderOpenImage.setVisibility(View.VISIBLE);
				reminderTextView.setOnClickListener(new ExpandCollapseListener());
			}
		}
	}
	/**
	 * Created in onCreate, and it must exist before bindVisaData calls postShowContent.
	 */
	private LoadingView loadingHelper;
	
	/**
	 * 构造请求参数
	 */
	public  void buildRequestParams()
	{
		// Called from the loader thread on each run, so the URL and the single VisaID parameter
		// are rebuilt from the current visaId.
		requestUrl = ApiUrls.VISA_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("VisaID", visaId);
	}

	/**
	 * Invoked from the handler field initializer, so it runs during construction, before onCreate.
	 * An override must not depend on fields that are set in onCreate.
	 */
	protected  Handler createHandler(){
		return new DetailHandler(this);
	}

	/**
	 * 获取数据的线程
	 */
	class DetailLoader implements Runnable
	{
		@Override
		public void run()
		{
			buildRequestParams();
			try
			{
				// sendGet发送请求并取回数据
				JSONObject jsonObject = new JSONObject(HttpGetHelper.sendGet(requestUrl, requestParams));
				// The "data" value is re-parsed as an array from its string form, and only element
				// 0 is used. An empty array makes get(0) throw JSONException, which is handled by
				// the catch below.
				JSONArray visaArray = new JSONArray(jsonObject.get("data").toString());
				visaDetail = (JSONObject) visaArray.get(0);
				
				// Kept as a raw string, which the personnel page parses as a JSON array of
				// categories.
				personnelType = visaDetail.get("PersonnelType").toString();
				// The picture download also runs on this worker thread, so message 0 is sent only
				// after it returns.
				defaultPicDrawable = RemoteDrawableLoader.downloadDrawable(visaDetail.get("DefaultPic").toString());
				// All three shared fields are written before this message, so the receiving side
				// can read them.
				handler.sendEmptyMessage(0);
			}
			catch (JSONException e)
			{
				handler.sendEmptyMessage(1);
				LogUtil.dTag("http", e.toString());
			}
		}
	}
	
	private class ExpandCollapseListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
		// Only the four detail TextViews get this listener, so the cast holds. Any other ID falls
		// to default and does nothing.
		TextView tv = (TextView)v;
			switch (tv.getId()) {
			case R.id.noticeTextView:
				// The open arrow's visibility doubles as the expanded or collapsed state. Example:
				// a 7-line notice starts with the arrow shown. A tap sets 7 lines and swaps to the
				// close arrow, and the next tap sets 3 lines and swaps back.
				if(noticeOpenImage.getVisibility() == View.VISIBLE){
					//全文
					tv.setLines(noticeLineCount);
					noticeOpenImage.setVisibility(View.GONE);
					noticeCloseImage.setVisibility(View.VISIBLE);
					
				}else{
					//收缩
					tv.setLines(3);
					noticeOpenImage.setVisibility(View.VISIBLE);
					noticeCloseImage.setVisibility(View.GONE);
				}				
				break;
			case R.id.feeTextView:
				if(feeOpenImage.getVisibility() == View.VISIBLE){
					tv.setLines(feeLineCount);
					feeOpenImage.setVisibility(View.GONE);
					feeCloseImage.setVisibility(View.VISIBLE);
				}else{
					tv.setLines(3);
					feeOpenImage.setVisibility(View.VISIBLE);
					feeCloseImage.setVisibility(View.GONE);
				}				
				break;
			case R.id.customerRangeTextView:
				if(customerOpenImage.getVisibility() == View.VISIBLE){
					tv.setLines(customerLineCount);
					customerOpenImage.setVisibility(View.GONE);
					customerCloseImage.setVisibility(View.VISIBLE);
				}else{
					// Customer range collapses to 1 line, matching its threshold in Task.
					tv.setLines(1);
					customerOpenImage.setVisibility(View.VISIBLE);
					customerCloseImage.setVisibility(View.GONE);
				}		
				break;
			case R.id.reminderTextView:
				if(reminderOpenImage.getVisibility() == View.VISIBLE){
					tv.setLines(reminderLineCount);
					reminderOpenImage.setVisibility(View.GONE);
					reminderCloseImage.setVisibility(View.VISIBLE);
					
				}else{
					tv.setLines(3);
					reminderOpenImage.setVisibility(View.VISIBLE);
					reminderCloseImage.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 点击导航按钮到选中页面的事件
	 * 
	 */
	private class NavigationClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.visaInfoRl:
					// Passes the raw PersonnelType string, which VisaDetail_Personal_Activity
					// parses as a JSON array.
					Intent intent = new Intent(VisaDetailActivity.this,VisaDetail_Personal_Activity.class);
					intent.putExtra("personnel", personnelType);
					startActivity(intent);
					break;
				case R.id.bt_book_now:
					Intent intent2 = new Intent(VisaDetailActivity.this,Visa_TakeOrder_Activity.class);
					// The whole detail object goes as a JSON string, together with the
					// privilegePrice read in bindVisaData.
					intent2.putExtra("info", visaDetail.toString());
					intent2.putExtra("PrivilegePrice", privilegePrice);
					startActivity(intent2);
				default:
					break;
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the analytics helper can
		// bracket the visit.
		AnalysisHelper.onPageStart(this, "签证详情");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		AnalysisHelper.onPageEnd(this, "签证详情");
	}

}
