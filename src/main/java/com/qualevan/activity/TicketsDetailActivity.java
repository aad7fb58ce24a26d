/*
 * Shows one ticket's details: onCreate reads the ticket ID extra, wires the views and starts a
 * worker that fetches the detail, storing the detail array, privilege price, picture paths and
 * favorite flag in fields before signalling loadHandler with 0, or 1 on a JSON error. initPages
 * turns that data into a six-page ViewPager of four embedded child activities between two blank
 * padding pages, plus a picture gallery. Tab buttons and pager pages drive each other: a checked
 * button animates the indicator and moves the pager, and a selected page clicks its button. Adding
 * or removing the favorite runs in workers that report codes to actionHandler and need detailArray
 * already loaded.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.ticket.TicketIntroFragment;
import com.qualevan.activity.ticket.TicketPurchaseFragment;
import com.qualevan.activity.ticket.TicketTypeFragment;
import com.qualevan.activity.ticket.TrafficFragment;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.adapter.TicketTypeCheckAdapter;
import com.qualevan.config.ApiUrls;
import com.qualevan.model.ParamList;
import com.qualevan.net.HttpGetHelper;
import com.qualevan.net.HttpPostHelper;
import com.qualevan.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lib.logic.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * 
 * @描述 门票详情主页面activity
 */
@SuppressWarnings("deprecation")
public class TicketsDetailActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener {
	/*************************************** Widget **********************************************/
	private RadioGroup radioGroup;
	/**
	 * btn1 to btn4 correspond to pager pages 1 to 4; pages 0 and 5 are padding.
	 */
	private RadioButton btn1, btn2, btn3, btn4;
	private ImageView indicatorImage;

	private ViewPager viewPager;
	private ArrayList<View> pageViews;

	private Button bookButton;
	private ImageView backButton;

	private HorizontalScrollView scrollView;
	/**
	 * Left position of the indicator, taken from the checked button's dimension resource; each tab
	 * animation starts here and it is reset afterwards.
	 */
	private float indicatorOffset;

	ImageView collectButton;
	/**
	 * Set only by the load worker, for a logged-in user whose ticket has a nonzero IsDel;
	 * initPages copies it onto the collect button.
	 */
	private Boolean collected = false;
	/**
	 * Request code that onActivityResult answers by starting the collect worker when the result is
	 * RESULT_OK.
	 */
	private static final int REQUEST_COLLECT = 1;

	/*************************************** Properties **********************************************/
	String cause = null;
	// 忙等待
	public ProgressDialog progressDialog = null;
	
	//子activity管理
	private LocalActivityManager activityManager = null;
	
	//请求数据
	private String requestUrl = null;
	/**
	 * requestUrl and requestParams are shared by the load, collect and cancel workers, each
	 * overwriting them just before its request.
	 */
	private ParamList requestParams = null;
	/**
	 * Set from the reply's data array; element 0 is the ticket, read by the load worker, initPages
	 * and both favorite workers.
	 */
	JSONArray detailArray = null;		//门票详情

	/*************************************** Fields **********************************************/
	private String ticketId = null;
	private ListView typeListView = null;
	HashMap<Integer, Boolean> checkedStates = null;
	
	//票型
	private int privilegePrice = 0;
	
	//图片
	private List<String> picPaths;
	/**
	 * 初始化数据CODE
	 */
	Handler loadHandler = new TicketsDetailHandler(TicketsDetailActivity.this);
	/**
	 * Receives 1 after a collect, 2 when collect is refused, 3 after a cancel, 4 when cancel is
	 * refused and 0 on a JSON error; for 2 and 4 cause is set before the message is sent.
	 */
	public Handler actionHandler = new FavoriteHandler(
			TicketsDetailActivity.this); // 收藏
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_detail);
		
		//子Activity管理器
		activityManager = new LocalActivityManager(this, true);
		// Children started later through startTabActivity run under this manager; onResume,
		// onPause and onDestroy forward the rest of the lifecycle to it.
		activityManager.dispatchCreate(savedInstanceState);

		//取参数
		Intent intent = getIntent();
		ticketId = intent.getStringExtra("ID");

		/* 初始化组件 */
		initViews();

		/* 为组件添加监听 */
		bindListeners();

		/* 设置指示线的初始位置 */
		btn1.setChecked(true);
		// Listeners are already bound, so this check runs onCheckedChanged, animating the
		// indicator from offset 0 to btn1's position before the offset is stored here.
		indicatorOffset = getCheckedRadioLeft();

		//显示忙等待
		CommonUtils.showProgress(progressDialog, "正在加载数据，请稍候...", false);
		// 获取门票详细信息
		new Thread(new LoadDetailRunnable()).start();
	}

	class LoadDetailRunnable implements Runnable {
		@Override
		public void run() {
			// 构建请求
			buildDetailRequest();
			try {
				// Runs on the worker thread; the reply must be a JSON object whose data value
				// holds an array.
				String detail = HttpGetHelper.sendGet(requestUrl, requestParams);
				JSONObject detailObj = new JSONObject(detail);
				detailArray = new JSONArray(detailObj.get("data").toString());
				// Only the first ticket in the array is used.
				JSONObject ticketDetailObj = (JSONObject)detailArray.get(0);
				
				privilegePrice = ticketDetailObj.getInt("PrivilegePrice");
				
				//图片
				JSONArray picListArray = new JSONArray(ticketDetailObj.get("BigPic").toString());
				/* 如果是登陆状态 */
				if (!UserSession.userId.equals("0")) {
					// A userId of "0" is treated as logged out, here and in buildDetailRequest, so
					// the favorite flag is read only for a signed-in user.
					if (ticketDetailObj.getInt("IsDel") != 0) {
						// 已收藏
						collected = true;
					}
				}
				picPaths = new ArrayList<String>();
				// Each BigPic entry contributes its PicPath, in order, to the gallery list.
				for(int i=0;i<picListArray.length();i++){
					JSONObject picObject = (JSONObject) picListArray.get(i);
					picPaths.add(picObject.get("PicPath").toString());
				}
				// Sent only after every field is filled; a JSON failure partway leaves earlier
				// fields set and sends 1 instead.
				loadHandler.sendEmptyMessage(0);
			} catch (JSONException e) {
				// JSON转换错误
				loadHandler.sendEmptyMessage(1);
				LogUtil.dTag("error", e.toString());
			}
		}
	}

	private void buildDetailRequest() {
		requestUrl = ApiUrls.TICKET_INFO_URL;
		requestParams = new ParamList();
		requestParams.addItem("TicketID", ticketId);
		// UID is added only for a logged-in user, matching the check before IsDel is read.
		if(!UserSession.userId.equals("0")){
			requestParams.addItem("UID",UserSession.userId);
		}
	}
	
	/**
	 * 初始化加载pager队列
	 */
	final void initPages() {
		/* 为viewpager循环添加View */
		pageViews = new ArrayList<View>();
		// Index 0 and 5 are blank padding pages around the four child pages at 1 to 4;
		// PageChangeListener moves away from the padding.
		pageViews.add(getLayoutInflater().inflate(R.layout.activity_default,
				null));
		//intent参数
		Intent intent = new Intent(TicketsDetailActivity.this,TicketTypeFragment.class);
		// Each child activity gets the whole detail array as a JSON string under TicketDetail.
		intent.putExtra("TicketDetail", detailArray.toString());
		pageViews.add(startTabActivity("Ticket_info",intent));
		
		intent = new Intent(TicketsDetailActivity.this,TicketIntroFragment.class);
		intent.putExtra("TicketDetail", detailArray.toString());
		pageViews.add(startTabActivity("Ticket_introduce",intent));

		intent = new Intent(TicketsDetailActivity.this,TicketPurchaseFragment.class);
		intent.putExtra("TicketDetail", detailArray.toString());
		pageViews.add(startTabActivity("Ticket_purchase",intent));

		intent = new Intent(TicketsDetailActivity.this,TrafficFragment.class);
		intent.putExtra("TicketDetail", detailArray.toString());
		pageViews.add(startTabActivity("Ticket_trafic",intent));
		pageViews.add(getLayoutInflater().inflate(R.layout.activity_default,
				null));
		// The adapter is set only after all six views exist, since getCount and instantiateItem
		// read pageViews.
		viewPager.setAdapter(new TicketPagerAdapter());
		
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);  
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(this);  
          
        viewFlow.setFlowIndicator((CircleFlowIndicator) findViewById(R.id.viewflowindic));  
        // Gallery images come from picPaths filled by the load worker; with no pictures the list
        // is empty.
        adapter.setItems(picPaths);  
        viewFlow.setAdapter(adapter, 0);
		
		//设置默认页
		//刚开始从“门票类型”页开始，图片列表在父页
		viewPager.setCurrentItem(1);	
		if(collected){
			collectButton.setSelected(true);
		}else{
			collectButton.setSelected(false);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch animates the indicator from indicatorOffset to the button's dimension in 100
		// ms, keeps it there with fill-after, and shows the page of the same number: btn1 shows
		// page 1, btn4 shows page 4.
		AnimationSet animationSet = new AnimationSet(true);
		Log.i("zj", "checkedid=" + checkedId);
		if (checkedId == R.id.btn1) {// 门票
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorOffset, getResources().getDimension(R.dimen.rdo1),
					0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			indicatorImage.startAnimation(animationSet);
			viewPager.setCurrentItem(1);
		} else if (checkedId == R.id.btn2) {// 景区介绍
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorOffset, getResources().getDimension(R.dimen.rdo2),
					0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			indicatorImage.startAnimation(animationSet);
			viewPager.setCurrentItem(2);
		} else if (checkedId == R.id.btn3) {// 购买须知
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorOffset, getResources().getDimension(R.dimen.rdo3),
					0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			indicatorImage.startAnimation(animationSet);
			viewPager.setCurrentItem(3);
		} else if (checkedId == R.id.btn4) {// 交通信息
			TranslateAnimation translateAnimation = new TranslateAnimation(
					indicatorOffset, getResources().getDimension(R.dimen.rdo4),
					0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			indicatorImage.startAnimation(animationSet);
			viewPager.setCurrentItem(4);
		}
		indicatorOffset = getCheckedRadioLeft();
		Log.i("zj", "getCurrentCheckedRadioLeft=" + getCheckedRadioLeft());
		Log.i("zj",
				"getDimension="
						+ getResources().getDimension(R.dimen.rdo2));
		// Scrolls the tab strip so its left edge sits one rdo2 step before the chosen tab; e.g.
		// with rdo2 at 100 px and rdo3 at 200 px, choosing btn3 scrolls to x = 200 - 100 = 100.
		scrollView.smoothScrollTo((int)indicatorOffset - (int)getResources().getDimension(R.dimen.rdo2), 0);
	}

	/**
	 * 获取当前被选中的RadioButton的距离左侧的距离
	 * 
	 * @return
	 */
	private float getCheckedRadioLeft() {
		// Returns the dimension of the first checked button from btn1 to btn4, or 0 when none is
		// checked.
		if (btn1.isChecked()) {
			return getResources().getDimension(R.dimen.rdo1);
		} else if (btn2.isChecked()) {
			return getResources().getDimension(R.dimen.rdo2);
		} else if (btn3.isChecked()) {
			return getResources().getDimension(R.dimen.rdo3);
		} else if (btn4.isChecked()) {
			return getResources().getDimension(R.dimen.rdo4);
		}
		return 0;
	}

	/***
	 * 初始化监听
	 */
	private void bindListeners() {
		radioGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 
	 * @描述 初始化控件
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new TicketsDetailCloseListener(
				TicketsDetailActivity.this));
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		btn1 = (RadioButton) findViewById(R.id.btn1);
		btn1.setText("门票");
		btn2 = (RadioButton) findViewById(R.id.btn2);
		btn2.setText("景区介绍");
		btn3 = (RadioButton) findViewById(R.id.btn3);
		btn3.setText("购买须知");
		btn4 = (RadioButton) findViewById(R.id.btn4);
		btn4.setText("交通信息");
		
		// Created here so onCreate and onActivityResult can pass it to CommonUtils.showProgress.
		progressDialog = new ProgressDialog(TicketsDetailActivity.this);

		indicatorImage = (ImageView) findViewById(R.id.img1);
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		bookButton = (Button)findViewById(R.id.bt_book_now);
		bookButton.setVisibility(View.VISIBLE);
		bookButton.setOnClickListener(new TicketOrderClickListener(TicketsDetailActivity.this));
		
		collectButton = (ImageView)findViewById(R.id.iv_collection);
		collectButton.setVisibility(View.VISIBLE);
		collectButton.setOnClickListener(new FavoriteClickListener(TicketsDetailActivity.this));
	}

	/*************************************** ViewPage数据处理页面相关 *********************************************/
	private class TicketPagerAdapter extends PagerAdapter {
		/**
		 * Serves the prebuilt pageViews by position; each view is its own key, which
		 * isViewFromObject checks by identity.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	/**
	 * 页面切换时同步选中对应的标签
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Landing on padding page 0 or 5 moves to page 1 or 4; other pages click the matching
			// button, whose check change animates the indicator and sets the same page again.
			if (position == 0) {
				//垫页
				viewPager.setCurrentItem(1);
			} else if (position == 1) {
				btn1.performClick();
			} else if (position == 2) {
				btn2.performClick();
			} else if (position == 3) {
				btn3.performClick();
			} else if (position == 4) {
				btn4.performClick();
			} else if (position == 5) {
				//垫页
				viewPager.setCurrentItem(4); //垫页
			}
		}

	}

/*************************************** 动作事件回调 **********************************************/
	
	final void loadTypeList(){
		//票型列表
		View rootView = activityManager.getActivity("Ticket_info").findViewById(R.id.typeListView);
		// Needs the Ticket_info child started by initPages; the list adapter must be wrapped in a
		// HeaderViewListAdapter, otherwise the cast throws.
		typeListView = (ListView)rootView;
		TicketTypeCheckAdapter adapter2 = (TicketTypeCheckAdapter)((HeaderViewListAdapter)typeListView.getAdapter()).getWrappedAdapter();
	}
	
	/**
	 * Starts the child under activityId through the manager and returns its window's decor view to
	 * serve as a pager page.
	 */
	private View startTabActivity(String activityId, Intent intent) {
		activityManager.startActivity(activityId, intent);
		Window window = activityManager
				.startActivity(activityId, intent);
		return window.getDecorView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing tells the manager whether the embedded children are finishing along with
		// this activity.
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_COLLECT:
			// Only RESULT_OK starts the collect worker; any other result or request code is
			// ignored.
			if (resultCode == Activity.RESULT_OK) {
				CommonUtils.showProgress(progressDialog, "正在收藏，请稍候...", false);
				// 收藏门票
				new Thread(new CollectTicketRunnable()).start();
			}
			break;
		default:
			break;
		}
	}
	
/*************************************** 收藏、取消收藏 ********************************************/
	
	public class CollectTicketRunnable implements Runnable {

		@Override
		public void run() {
			try {
				// Needs the ticket loaded, since detailArray is null until the load succeeds.
				JSONObject ticketObj = (JSONObject) detailArray.get(0);
				requestUrl = ApiUrls.ADD_COLLECTION_URL;
				requestParams = new ParamList();
				requestParams.addItem("TypeID","3");
				requestParams.addItem("PBASID",ticketObj.get("ID").toString());
				requestParams.addItem("UID",UserSession.userId);
				String result = HttpPostHelper.sendPost(requestUrl,
						requestParams);
				JSONObject resultObject = new JSONObject(result);
				// Result 1 sends 1; any other value stores cause, then sends 2.
				if(resultObject.getInt("result")==1){
					// 连接成功，收藏成功
					actionHandler.sendEmptyMessage(1);
				}else{
					cause = resultObject.getString("cause");
					actionHandler.sendEmptyMessage(2);
				}
			} catch (JSONException e) {
				actionHandler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}

	}

	public class CancelCollectTicketRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// Same steps as collecting but without TypeID; success sends 3, other results
				// store cause and send 4.
				JSONObject ticketObj = (JSONObject) detailArray.get(0);
				requestUrl = ApiUrls.DEL_COLLECTION_URL;
				requestParams = new ParamList();
				requestParams.addItem("PBASID",ticketObj.get("ID").toString());
				requestParams.addItem("UID",UserSession.userId);
				String result = HttpPostHelper.sendPost(requestUrl,
						requestParams);
				JSONObject resultObject = new JSONObject(result);
				if(resultObject.getInt("result")==1){
					// 连接成功，取消收藏成功
					actionHandler.sendEmptyMessage(3);
				}else{
					cause = resultObject.getString("cause");
					actionHandler.sendEmptyMessage(4);
				}
			} catch (JSONException e) {
				actionHandler.sendEmptyMessage(0);
				e.printStackTrace();
			}
		}
	}

}
