/*
 * Base for a product detail screen with an image gallery header, a collect button and four content
 * tabs hosted as fragments in one container inside a scroll view. onCreate calls initData then
 * initViews, then LoadDetailTask fetches the record off the UI thread, and on success
 * DetailLoadHandler calls setupHeader, which ends by selecting tab 0. The tab row exists twice:
 * once in the scrolling content and once as a copy shown only while the first is above
 * stickyOffset. Clicks on either row go through selectTab, which saves the leaving tab's scroll
 * state, swaps fragments and sets tabReady so the next layout pass lets ScrollSyncHandler restore
 * the scroll position.
 */
package com.qualevan.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.activity.login.UserSession;
import com.qualevan.util.CommonUtils;
import com.qualevan.view.MyScrollView;

import java.util.List;

import me.lib.logic.LogUtil;
import me.lib.statanilysis.AnalysisHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public abstract class TabbedDetailActivity extends FragmentActivity {

	public ProgressDialog progressDialog;

	public RelativeLayout privilegeLayout = null;
	public TextView privilegePriceText = null;
	public JSONObject detailJson = null;// 请求返回的json
	protected ViewFlow imageFlow;
	protected Boolean collected = false;
	protected static final int REQUEST_COLLECT_LOGIN = 1;
	public String errorCause = null;

	public RadioButton ticketTab = null;
	public RadioButton introduceTab = null;
	public RadioButton trafficTab = null;
	public RadioButton noticeTab = null;
	public RadioButton ticketTabOther = null;
	public RadioButton introduceTabOther = null;
	public RadioButton trafficTabOther = null;
	public RadioButton noticeTabOther = null;
	private FragmentManager fragmentManager = null;

	public Fragment ticketFragment, introduceFragment, trafficFragment,
			noticeFragment;

	MyScrollView scrollView = null;
	private RelativeLayout headerLayout = null;
	LinearLayout tabHeaderOther = null;
	LinearLayout tabHeader = null;

	protected String requestUrl = null;
	protected ParamList requestParams = null;
	public JSONArray detailArray = null;
	public String detailJsonText = null;
	protected String productId = null;
	protected String typeId = null;
	protected ListView listView = null;

	/**
	 * Scroll Y saved per tab index when that tab is left, in the order ticket 0, introduce 1,
	 * traffic 2, notice 3.
	 */
	public int[] savedScrollY = new int[4];

	/**
	 * 1 if the second tab row was visible when that tab was left, else 0; ScrollSyncHandler
	 * restores savedScrollY only when this is 1.
	 */
	public int[] savedTabShown = new int[4];

	public int tabIndex = 0;
	public int selectedTab = 0;

	private FrameLayout tabContainer = null;

	/**
	 * Null until initViews sets it; true from selectTab until ScrollSyncHandler handles the next
	 * sync.
	 */
	public Boolean tabReady = null;
	/**
	 * When true, the next selectTab recreates the ticket and introduce fragments with current
	 * arguments, then clears the flag.
	 */
	public Boolean needsRebuild = false;
	
	protected Button bookNowButton;
	
	protected Button callButton;
	
	/**
	 * Window y threshold: the second tab row is shown while the in-content row's top is above it.
	 */
	int stickyOffset;
	
	private ImageView backButton;
	
	protected List<String> imageUrls;
	
	protected Boolean headerEnabled = true;
	
	ImageView collectionButton;

	abstract protected void initData();// 初始化数据源头

	abstract protected void onBeforeLoad();// 开始加载之前的操作

	abstract protected void bindDetail();// 绑定数据

	

	/**
	 * Each create hook must assign the matching fragment field, because selectTab calls
	 * setArguments on it right after.
	 */
	abstract protected void createTicketTab();

	abstract protected void createIntroduceTab();

	abstract protected void createTrafficTab();

	abstract protected void createNoticeTab();
	
	public int privilegePrice = 0;

	/**
	 * Created with the activity on the main thread, so its messages, and those of the two handlers
	 * below, run where views may be touched.
	 */
	public Handler scrollHandler = new ScrollSyncHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		tabIndex = 0;
		// initData runs before initViews here, the reverse of BaseDetailActivity, so views found
		// in initViews are still null when initData runs.
		initData();
		initViews();
		new Thread(new LoadDetailTask()).start();
	}
	
	protected void initViews(){
		// Must come before the layout listener is registered: the listener unboxes this Boolean,
		// and a null would throw.
		tabReady = false;//指示tab页是否加载完毕
		privilegeLayout = (RelativeLayout) findViewById(R.id.rl_lijian);
		privilegePriceText = (TextView) findViewById(R.id.text_privilegeprice);
		tabContainer = (FrameLayout) findViewById(R.id.framelayout_viewpage_tab);
		tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutListener(this));
		
		// 进度条初始化
		progressDialog = new ProgressDialog(this);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new FinishOnClickListener(this));
		
		//初始化电话咨询
		((Button)findViewById(R.id.bt_book_tel)).setOnClickListener(new CallServiceClickListener(this));
		//初始化立即预订
		bookNowButton = (Button)findViewById(R.id.bt_book_now);
		bookNowButton.setVisibility(View.VISIBLE);
		//初始化收藏
		collectionButton = (ImageView)findViewById(R.id.iv_collection);
		collectionButton.setVisibility(View.VISIBLE);
		collectionButton.setOnClickListener(new FavoriteClickListener(this));
		
		headerLayout = (RelativeLayout) findViewById(R.id.layout_product_header);
		tabHeaderOther = (LinearLayout) findViewById(R.id.ticket_header_other);
		tabHeader = (LinearLayout) findViewById(R.id.ticket_header);
		ticketTab = (RadioButton) findViewById(R.id.header_ticket);
		introduceTab = (RadioButton) findViewById(R.id.header_introduce);
		trafficTab = (RadioButton) findViewById(R.id.header_traffic);
		noticeTab = (RadioButton) findViewById(R.id.header_notice);
		ticketTabOther = (RadioButton) findViewById(R.id.header_ticket_other);
		introduceTabOther = (RadioButton) findViewById(R.id.header_introduce_other);
		trafficTabOther = (RadioButton) findViewById(R.id.header_traffic_other);
		noticeTabOther = (RadioButton) findViewById(R.id.header_notice_other);

		ticketTab.setOnClickListener(new TabClickListener());
		introduceTab.setOnClickListener(new TabClickListener());
		trafficTab.setOnClickListener(new TabClickListener());
		noticeTab.setOnClickListener(new TabClickListener());

		ticketTabOther.setOnClickListener(new TabClickListener());
		introduceTabOther.setOnClickListener(new TabClickListener());
		trafficTabOther.setOnClickListener(new TabClickListener());
		noticeTabOther.setOnClickListener(new TabClickListener());
		
		scrollView = (MyScrollView) findViewById(R.id.myScrollview);
		scrollView.setOnScrollListener(new ScrollStateListener(this));
		scrollView.post(new HeaderOffsetUpdater(this));
	}

	/**
	 * Each row's button selects its tab and checks the matching button in the other row, keeping
	 * both rows on the same tab.
	 */
	class TabClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_ticket:
				selectTab(0);
				ticketTabOther.setChecked(true);
				break;
			case R.id.header_introduce:
				selectTab(1);
				introduceTabOther.setChecked(true);
				break;
			case R.id.header_traffic:
				selectTab(2);
				trafficTabOther.setChecked(true);
				break;
			case R.id.header_notice:
				selectTab(3);
				noticeTabOther.setChecked(true);
				break;
			case R.id.header_ticket_other:
				selectTab(0);
				ticketTab.setChecked(true);
				break;
			case R.id.header_introduce_other:
				selectTab(1);
				introduceTab.setChecked(true);
				break;
			case R.id.header_traffic_other:
				selectTab(2);
				trafficTab.setChecked(true);
				break;
			case R.id.header_notice_other:
				selectTab(3);
				noticeTab.setChecked(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Bottom edge from the second row's window top plus the first row's measured height; a top of
	 * 120 with a height of 48 returns 168.
	 */
	int getHeaderBottom() {
		int[] location = new int[2];
		tabHeaderOther.getLocationInWindow(location);
		return location[1] + tabHeader.getMeasuredHeight();
	}

	/**
	 * The parameter tabIndex shadows the field and must be 0 to 3, since it becomes selectedTab
	 * and indexes the saved arrays. Example: leaving tab 0 at scroll 850 with the second row shown
	 * stores savedScrollY[0]=850 and savedTabShown[0]=1 before tab 2 is shown.
	 */
	protected void selectTab(int tabIndex) {
		savedScrollY[selectedTab] = scrollView.getScrollY();
		if (tabHeaderOther.getVisibility() == View.VISIBLE) {
			savedTabShown[selectedTab] = 1;
		} else {
			savedTabShown[selectedTab] = 0;
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Only fragments already created are rebuilt; removing the old instance and adding the new
		// one happen in this same transaction.
		if (needsRebuild) {
			if (ticketFragment != null) {
				transaction.remove(ticketFragment);
				createTicketTab();
				Bundle data1 = new Bundle();
				data1.putString("jsonDetail", detailJsonText);
				data1.putInt("PrivilegePrice", privilegePrice);
				ticketFragment.setArguments(data1);
				transaction.add(R.id.framelayout_viewpage_tab, ticketFragment);
			}
			if (introduceFragment != null) {
				transaction.remove(introduceFragment);
				createIntroduceTab();
				Bundle data1 = new Bundle();
				data1.putString("jsonDetail", detailJsonText);
				introduceFragment.setArguments(data1);
				transaction.add(R.id.framelayout_viewpage_tab, introduceFragment);
			}
			needsRebuild = false;
		}

		// Detaching every existing fragment, including any just added above, leaves only the one
		// handled by the switch attached.
		detachFragments(transaction);
		switch (tabIndex) {
		case 0:
			if (ticketFragment == null) {
				createTicketTab();
				Bundle data1 = new Bundle();
				data1.putString("jsonDetail", detailJsonText);
				data1.putInt("PrivilegePrice", privilegePrice);
				ticketFragment.setArguments(data1);
				transaction.add(R.id.framelayout_viewpage_tab, ticketFragment);
			} else {
				transaction.attach(ticketFragment);
			}
			break;
		case 1:
			if (introduceFragment == null) {
				createIntroduceTab();
				Bundle data1 = new Bundle();
				data1.putString("jsonDetail", detailJsonText);
				introduceFragment.setArguments(data1);
				transaction.add(R.id.framelayout_viewpage_tab, introduceFragment);
			} else {
				transaction.attach(introduceFragment);
			}
			break;
		case 2:
			if (trafficFragment == null) {
				createTrafficTab();
				Bundle data1 = new Bundle();
				data1.putString("jsonDetail", detailJsonText);
				trafficFragment.setArguments(data1);
				transaction.add(R.id.framelayout_viewpage_tab, trafficFragment);
			} else {
				transaction.attach(trafficFragment);
			}
			break;
		case 3:
			if (noticeFragment == null) {
				createNoticeTab();
				Bundle data1 = new Bundle();
				data1.putString("jsonDetail", detailJsonText);
				noticeFragment.setArguments(data1);
				transaction.add(R.id.framelayout_viewpage_tab, noticeFragment);
			} else {
				transaction.attach(noticeFragment);
			}
			break;
		default:
			break;
		}

		// Set before committing, so the container's next layout pass triggers one scroll sync.
		tabReady = true;
		selectedTab = tabIndex;

		// executePendingTransactions applies the swap now rather than later; exceptions from
		// either call are caught and ignored.
		try {
			transaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		} catch (Exception e) {
		}
	}

	private void detachFragments(FragmentTransaction transaction) {
		if (ticketFragment != null) {
			transaction.detach(ticketFragment);
		}
		if (introduceFragment != null) {
			transaction.detach(introduceFragment);
		}
		if (trafficFragment != null) {
			transaction.detach(trafficFragment);
		}
		if (noticeFragment != null) {
			transaction.detach(noticeFragment);
		}
	}

	void showTabHeader() {
		tabHeaderOther.setVisibility(View.VISIBLE);
	}

	void hideTabHeader() {
		tabHeaderOther.setVisibility(View.GONE);
	}

	/**
	 * imageFlow is not assigned in this class, so a subclass must set it before this runs; a null
	 * or empty url list hides the gallery instead.
	 */
	protected void setupHeader() {
		if (null != imageUrls && imageUrls.size() > 0) {
			ImageGalleryAdapter adapter = new ImageGalleryAdapter(this);
			CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
			imageFlow.setFlowIndicator(indic);
	        adapter.setItems(imageUrls);
	        imageFlow.setAdapter(adapter, 0);
	        imageFlow.startAutoFlowTimer();
		} else {
			imageFlow.setVisibility(View.GONE);
		}

		// 初始化收藏按钮
		if (collected) {
			collectionButton.setSelected(true);
		} else {
			collectionButton.setSelected(false);
		}
		
		// A zero or negative price hides both the privilege layout and its text.
		if(privilegePrice > 0){
			privilegeLayout.setVisibility(View.VISIBLE);
			privilegePriceText.setText(privilegePrice + "");
		}else{
			privilegeLayout.setVisibility(View.GONE);
			privilegePriceText.setVisibility(View.GONE);
		}
		
		resetTabs();
	}
	
	/**
	 * Always ends on the ticket tab, with both rows checked.
	 */
	public void resetTabs(){
		ticketTab.setChecked(true);
		ticketTabOther.setChecked(true);
		selectTab(0);
	}
	
	public class LoadDetailTask implements Runnable {
		@Override
		public void run() {
			// onBeforeLoad and bindDetail run on this worker thread, so they must not touch views;
			// view work belongs in setupHeader, which is reached through message 0.
			onBeforeLoad();
			try {
				detailJson = new JSONObject(HttpGetHelper.sendGet(requestUrl,
						requestParams));
				if (detailJson.getInt("result") == 1) {
					bindDetail();
					detailLoadHandler.sendEmptyMessage(0);// 请求全部数据成功
				} else {
					// A failure reply without a string "cause" throws JSONException and is
					// reported as message 2.
					errorCause = detailJson.getString("cause");
					detailLoadHandler.sendEmptyMessage(1);// 返回失败
				}
			} catch (JSONException e) {
				detailLoadHandler.sendEmptyMessage(2);//网络错误
				LogUtil.dTag("error", e.toString());
			}
		}
	}
	
	protected Handler detailLoadHandler = new DetailLoadHandler(this);
	
	public Handler collectHandler = new CollectionStateHandler(this);
	
	public class AddCollectionTask implements Runnable {
		@Override
		public void run() {
			try {
				// Replaces the shared requestUrl and requestParams, so any later use of them sees
				// this collection request.
				requestUrl = ApiUrls.ADD_COLLECTION_URL;
				requestParams = new ParamList();
				requestParams.addItem("TypeID", typeId);
				requestParams.addItem("PBASID", productId);
				requestParams.addItem("UID", UserSession.userId);
				// typeId must be non-null: only JSONException is caught, so a null here ends the
				// thread with a NullPointerException and no message is sent.
				if(typeId.equals("1") || typeId.equals("4")) {
					requestParams.addItem("StationID","1");
				}
				JSONObject json = new JSONObject(HttpPostHelper.sendPost(
						requestUrl, requestParams));
				if (json.getInt("result") == 1) {
					collectHandler.sendEmptyMessage(1);// 收藏成功
				} else {
					errorCause = json.getString("cause");
					collectHandler.sendEmptyMessage(2);
				}
			} catch (JSONException e) {
				collectHandler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}
	}

	public class RemoveCollectionTask implements Runnable {
		@Override
		public void run() {
			try {
				// Sends only PBASID and UID; type and station are not part of the removal.
				requestUrl = ApiUrls.DEL_COLLECTION_URL;
				requestParams = new ParamList();
				requestParams.addItem("PBASID", productId);
				requestParams.addItem("UID", UserSession.userId);
				JSONObject json = new JSONObject(HttpPostHelper.sendPost(
						requestUrl, requestParams));
				if (json.getInt("result") == 1) {
					collectHandler.sendEmptyMessage(3);
				} else {
					errorCause = json.getString("cause");
					collectHandler.sendEmptyMessage(4);
				}
			} catch (JSONException e) {
				collectHandler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Reached when a screen started with REQUEST_COLLECT_LOGIN returns RESULT_OK; the collect
		// request is then sent with the dialog shown, and CollectionStateHandler dismisses the
		// dialog.
		case REQUEST_COLLECT_LOGIN:
			if (resultCode == Activity.RESULT_OK) {// 收藏,登录以后
				CommonUtils.showProgress(progressDialog, "正在收藏，请稍候...",
						false);
				new Thread(new AddCollectionTask()).start();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		AnalysisHelper.onResume(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		AnalysisHelper.onPause(this);
	}
}
