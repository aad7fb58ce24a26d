/*
 * Shows the detail screen for one travel route and routes the user to booking, calendar,
 * route-map, comment and consultation screens. onCreate wires every clickable view to a shared
 * ClickDispatcher, then starts LineInfoLoader, which requests the route by the product id taken
 * from the launching intent. Most handlers first check that lineInfo (or jsonData) is non-null, so
 * taps that arrive before the data is present do nothing. Each detail panel opens a dialog
 * assembled from one of the MySkinDialog or MySimpleDialog builders. The nested helper classes
 * cover comment paging, the five-tab "about" panel, the comfort-score summary, the list adapters
 * and a small state machine for the promo video, which is inflated from a ViewStub on first play.
 */
package com.qualevan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ObjectAnimator;
import com.qualevan.APP;
import com.qualevan.AppEnv;
import com.qualevan.AppInfo;
import com.qualevan.R;
import com.qualevan.activity.team.order.Travel_Team_TakeOrder_Activity;
import com.qualevan.activity.util.zsh_StrokeActivity;
import com.qualevan.adapter.ImageGalleryAdapter;
import com.qualevan.bean.lineinfo.Attractions;
import com.qualevan.bean.lineinfo.Comment;
import com.qualevan.bean.lineinfo.DateTime;
import com.qualevan.bean.lineinfo.LineInfo;
import com.qualevan.bean.lineinfo.TravelTeamLineInfo;
import com.qualevan.calendar.CalendarPickActivity;
import com.qualevan.config.ApiUrls;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.TextFormat;
import com.qualevan.util.CommonUtils;
import com.qualevan.view.xlist.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import me.lib.alert.MyDialog;
import me.lib.alert.MySimpleDialog;
import me.lib.alert.MySkinDialog;
import me.lib.fine.FineActivity;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;
import me.lib.logic.GsonManager;
import me.lib.logic.LogUtil;
import me.lib.logic.MyIntent;
import me.lib.logic.MyNetWorkConnect;
import me.lib.logic.MyShadow;
import me.lib.logic.ViewHelp;
import me.lib.view.MyVideoView;
import me.lib.view.RateView;

import org.taptwo.android.widget.ViewFlow;

/**
 * 分 【 线路 】 详情
 * 
 * 
 */

@Layout(R.layout.act_lineinfo_detail)
public class ALineInfo_Detail_Activity extends FineActivity {
	private static final String sectionLabelTitle = "查看线路惬意指数";
	private static final String tipLabel = "温馨提示";
	private static final String lineReviewLabel = "线路鉴赏";
	private static final String openPublishLabel = "开诚布公";
    private static final String specialtyLabel = "特有品质";
    private static final String exclusiveLabel = "独家爆料";
	private static final String friendMouthLabel = "飞友口碑";
	/**
	 * Index (0 to 4) of the last tab picked in AboutPanel. It is static, so every instance of this
	 * activity shares one value.
	 */
	static int selectedAboutIndex = 0;

	/**
	 * Section order is fixed: index i here matches sectionScores[i], row i of ScoreView's
	 * container and choiceViews[i].
	 */
	private static final String[] sectionNames = { exclusiveLabel,
                                                   specialtyLabel,
                                                   friendMouthLabel,
                                                   openPublishLabel,
                                                   lineReviewLabel, tipLabel };
	/**
	 * Points each section adds to the comfort total when chosen. The six values sum to 100, so the
	 * total ranges from 0 to 100.
	 */
	private static final int[] sectionScores = { 20, 20, 20, 10, 10, 20 };

    @ViewInject(R.id.act_lineinfo_panel4) ViewGroup panel4;
    @ViewInject(R.id.act_lineinfo_panel5) ViewGroup panel5;	   //	费用
    @ViewInject(R.id.act_lineinfo_panel6) ViewGroup panel6;    //	线路鉴赏
    @ViewInject(R.id.act_lineinfo_panel7) ViewGroup panel7;    //	开诚布公

    @ViewInject(R.id.dujia_choice)  ImageView duJiaChoice;     //  独家爆料 ----指数
    @ViewInject(R.id.pinzhi_choice)  ImageView pinZhiChoice;   //  特有品质
    @ViewInject(R.id.feiyou_choice)  ImageView feiYouChoice;
    @ViewInject(R.id.kaicheng_choice)  ImageView kaiChengChoice;
    @ViewInject(R.id.feiwo_choice)  ImageView feiWoChoice;
    @ViewInject(R.id.wenxin_choice)  ImageView wenXinChoice;

	/**
	 * Raw route JSON forwarded unchanged to the booking screen. btn_bot_take_order does nothing
	 * while it is null.
	 */
	protected String jsonData;
	/**
	 * Parsed route data read by most handlers. Each of them checks it for null before use.
	 */
	TravelTeamLineInfo lineInfo;
	/**
	 * Same order as sectionNames: exclusive, specialty, word of mouth, openness, appreciation,
	 * tips.
	 */
	ImageView[] choiceViews;// 自选线路惬意指数图标列表
	ImageGalleryAdapter attractionAdapter;// 景点图片画廊
	/**
	 * Set to this at the start of initViews and used as the Context for every dialog, toast and
	 * intent below.
	 */
	ALineInfo_Detail_Activity activity;

	/**
	 * Stays null until the first togglePlayback inflates the video stub. onDestroy relies on that
	 * null check.
	 */
	private MyVideoView videoView;// 推广视频
	@ViewInject(R.id.item4_tip) TextView item4Tip;// 4号面板
	/**
	 * Taken from the "ID" extra in initViews and sent as the "productid" query parameter by
	 * LineInfoLoader.
	 */
	private String productId;// 产品id


	LineInfoLoader lineInfoLoader;

	@ViewInject(R.id.img_video_preview) ImageView videoPreview;
	@ViewInject(R.id.stub_video) ViewStub videoStub;
    @ViewInject(R.id.btn_play_video)
    ImageView btnPlayVideo;				//    播放按钮
    @ViewInject(R.id.text_night_and_day)
    TextView textNightAndDay;			//    天数   【隐藏】
    @ViewInject(R.id.info_fullfill)
    TextView infoFullfill;				//    【隐藏】
    @ViewInject(R.id.info_flow_tag1)
    TextView infoFlowTag1;				//    【隐藏】
    @ViewInject(R.id.info_flow_tag2)
    TextView infoFlowTag2;				//    【隐藏】
    @ViewInject(R.id.btn_bot_info_match)
    TextView btnBotInfoMatch;			// 线路匹配
    @ViewInject(R.id.btn_go_Date)
    View btnGoDate;					    //	 查看成团日期
    @ViewInject(R.id.iv_phone)
    ImageView ivPhone;				    //	 快速咨询

    @ViewInject(R.id.btn_bot_take_order)
    TextView btnBotTakeOrder;			//   立即预订
    @ViewInject(R.id.iv_collection)
    ImageView ivCollection;			    //   收藏
    @ViewInject(R.id.viewflow)
    ViewFlow viewFlow;					//   【线路】景区滑动图片
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;				//   ScrollView


    //【标题区域】
    @ViewInject(R.id.text_title)
    TextView textTitle;				    //   线路规则标题
	@ViewInject(R.id.text_price)
    TextView textPrice;				    //   价格
	@ViewInject(R.id.text_depart_content)
    TextView textDepartContent;		    //   出发地
	@ViewInject(R.id.text_traffic)
    TextView textTraffic;				//   交通方式
	@ViewInject(R.id.text_scores)
    TextView textScores;				//   总分
	@ViewInject(R.id.text_already_visit)
    TextView textAlreadyVisit;			//   已出发次数
	@ViewInject(R.id.text_already_browse)
    TextView textAlreadyBrowse;		    //   查看次数
	@ViewInject(R.id.text_go_date_content)
    TextView textGoDateContent;		    //   出发日期

    //【面板  / 模块 】
    @ViewInject(R.id.act_lineinfo_panel1) ViewGroup panel1;
    @ViewInject(R.id.act_lineinfo_panel2) ViewGroup panel2;    //	特色
    @ViewInject(R.id.act_lineinfo_panel3) ViewGroup panel3;    //	线路路线

	int state = 0;
	/**
	 * One listener instance is shared by all clickable views. It tells them apart by object
	 * identity.
	 */
	ClickDispatcher clickDispatcher = new ClickDispatcher();
	APP app = APP.getInstance();

	/**
	 * Built during construction, so it already exists when onCreate hands it to the loader.
	 */
	BaseCallBack<TravelTeamLineInfo> lineInfoCallBack = new LineInfoLoadCallBack(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These title-area views start hidden and are not made visible again anywhere in this
		// class.
		ViewHelp.gone(textNightAndDay);
        ViewHelp.gone(textDepartContent);
        ViewHelp.gone(infoFlowTag1);
        ViewHelp.gone(infoFlowTag2);
        ViewHelp.gone(infoFullfill);
        //  ----------------  初始化布局 ----------------
        initViews();
        //  ----------------  设置自选线路信息图标列表 ----------------
		choiceViews = new ImageView[] { duJiaChoice, pinZhiChoice, feiYouChoice, kaiChengChoice,
										feiWoChoice, wenXinChoice };
        //  ----------------  初始化数据加载 ----------------
		lineInfoLoader = new LineInfoLoader();
		// This order matters: initViews has already stored productId, which onAddParams reads, and
		// the callback is attached before load() starts the request.
		lineInfoLoader.configProgressDialog(new ProgressDialog(this));
		lineInfoLoader.setCallBack(lineInfoCallBack);
		lineInfoLoader.load();

		state = 0;

		state = 1;

		ViewHelp.visible(ivPhone);

        // Puts the video player back in its idle state and marks the play button as selected
        // before any playback.
        videoPlayer.resetState();
    }


	/**
	 * 初始化布局
	 */
	private void initViews() {

		// Must come first, because the header helper and every later handler use this field as
		// their context.
		this.activity = this;
		String title = getIntent().getStringExtra("Title");
		productId = getIntent().getStringExtra("ID");
		// A missing or empty "Title" extra falls back to the default heading.
		if (title == null || title.length() == 0) {
			title = "线路选秀";// 默认标题
		}
		ivPhone.setVisibility(View.VISIBLE);

		HeaderHelper header = new HeaderHelper(this.activity);
		header.setTitle(title);
		header.setBackVisible(true);

		attractionAdapter = new ImageGalleryAdapter(this);
        // Start the attraction gallery at position 0. The adapter is filled later, from outside
        // this method.
        viewFlow.setAdapter(attractionAdapter, 0); // 设置数据适配器，设置初始显示的位置
        viewFlow.a(scrollView);// 在ViewFlow嵌套在ScrollView中，需要设置父ScrollView
		/**
		 * 设置按钮阴影
		 */
        MyShadow.makeShadow(btnBotTakeOrder);
        MyShadow.makeShadow(btnBotInfoMatch);
        MyShadow.makeShadow(infoFlowTag1);
        MyShadow.makeShadow(infoFlowTag2);
        MyShadow.makeShadow(infoFullfill);

        // The date button and all seven panels get the same item background, so they look like one
        // family of tappable rows.
        makeAct_lineinfo_item_back(btnGoDate);
        makeAct_lineinfo_item_back(panel1);
        makeAct_lineinfo_item_back(panel2);
        makeAct_lineinfo_item_back(panel3);
        makeAct_lineinfo_item_back(panel4);
        makeAct_lineinfo_item_back(panel5);
        makeAct_lineinfo_item_back(panel6);
        makeAct_lineinfo_item_back(panel7);


		// Every button and panel goes through clickDispatcher, which forwards to the matching
		// public handler below.
		btnPlayVideo.setOnClickListener(clickDispatcher);
        btnBotInfoMatch.setOnClickListener(clickDispatcher);
        btnGoDate.setOnClickListener(clickDispatcher);
        btnBotTakeOrder.setOnClickListener(clickDispatcher);
        panel1.setOnClickListener(clickDispatcher);
        panel2.setOnClickListener(clickDispatcher);
        panel3.setOnClickListener(clickDispatcher);
        panel4.setOnClickListener(clickDispatcher);
        panel5.setOnClickListener(clickDispatcher);
        panel6.setOnClickListener(clickDispatcher);
        panel7.setOnClickListener(clickDispatcher);
        ivPhone.setOnClickListener(clickDispatcher);



	}

    /**
     * Applies the shared item background drawable to a single view.
     */
    public void makeAct_lineinfo_item_back( View v){
        v.setBackgroundResource(R.drawable.xml_lineinfo_item_back);
    }


	/**
	 * 适应惬意指数的异常的表情图
	 */
	final void setIgnoreExpression(ImageView v) {
		v.setImageResource(R.drawable.expression_ignore_big);
	}

	/**
	 * 设置顶呱呱的大表情
	 */
	final void setClapExpression(ImageView v) {
		v.setImageResource(R.drawable.expression_clap_big);
	}


    /**
     * 【-- 确认播放 --】
     */
    public void btn_play_video(View v) {
        // A null type means no connection and shows a toast. "mobile" asks for confirmation in a
        // dialog first. Only "wifi" starts playback directly, and any other string does nothing.
        String type = MyNetWorkConnect.getNetworkState(activity);
        if(type == null){
            Toast.makeText(activity, "无网络连接，请连接网络后播放", Toast.LENGTH_LONG).show();
        }else if( type.equals("mobile")){
            // 移动网络下先弹窗确认
            MySimpleDialog.create(activity).init()
                    .start(new MobileDataWarningDialogStart(this))
                    .leftClick(new DialogLeftClickAction(this))
                    .show();
        }else  if(type.equals("wifi")){
            videoPlayer.togglePlayback();
        }
    }

    /**
     * 【-- 查看成团日期 --】
     * @param v
     */
    public void btn_go_Date(View v) {
        // The booking intent is built first and nested as "bookIntent" inside the calendar intent.
        // The calendar screen gets type "4" and the departure list serialized to JSON.
        if (lineInfo != null) {
            Intent intent = MyIntent.create(activity, Travel_Team_TakeOrder_Activity.class)
                    .put("jsonData", jsonData)
                    .getIntent();

            MyIntent
                    .create(activity, CalendarPickActivity.class)
                    .put("type", "4")
                    .put("dateTime", GsonManager.toJson(lineInfo.data.DateTime))
                    .put("bookIntent", intent)
                    .start();
        }
    }

    /**
     * 【-- 快速咨询 --】
     */
    public void ivPhoneClick(View v) {
        CommonUtils.showServiceDialog(activity, "4000000000");
    }

	/**
	 * 【-- 线路匹配 --】
	 * @param v
	 */
	public void btn_bot_info_match(View v) {
		// Builds a new comfort-index dialog on every tap and shows it only once route data exists.
		if (lineInfo != null) {
			MyDialog dialog = buildMatchDialog();
			dialog.show();
		}
	}

	/**
	 * 【-- 立即预订 --】
	 * @param v
	 */
	public void btn_bot_take_order(View v) {

		// Requires jsonData. hasTeamPlan then reads lineInfo, so both must be set by the time this
		// runs.
		if (jsonData != null) {
			if(hasTeamPlan()){
				MyIntent
						.create(activity, Travel_Team_TakeOrder_Activity.class)
						.put("jsonData", jsonData).start();
			}else{
				Toast.makeText(activity, "没有发团计划，请电询", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns true as soon as any departure has SiteNums > 0. A null or empty list returns false.
	 * For example, seat counts {0, 0, 3} give true and {0, 0} gives false.
	 */
	private boolean hasTeamPlan(){

		ArrayList<DateTime> planList = lineInfo.data.DateTime;
		if(planList != null && planList.size() > 0){
			for(DateTime plan : planList){
				if(plan.SiteNums > 0)
					return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Pauses the video only if it was ever inflated. Otherwise videoView is still null.
		if (videoView != null) {
			videoView.pause();
		}
		super.onDestroy();
	}

	/**
	 * 【-- 独家爆料 --】
	 * @param v
	 */
	public void act_lineinfo_panel1(View v) {
		// Panels 1, 2 and 4 to 7 share one pattern: build a fresh dialog, hide its close button
		// and show it. Panel 3 instead opens another screen.
		if (lineInfo != null) {
			MyDialog dialog = buildPanel1Dialog();
			dialog.noCloseBtn().show();
		}
	}

	/**
	 * 【-- 特有品质 --】
	 * @param v
	 */
	public void act_lineinfo_panel2(View v) {
		if (lineInfo != null) {
			MyDialog dialog = buildPanel2Dialog();
			dialog.noCloseBtn().show();
		}
	}

	/**
	 * 线路路线
	 */
	public void act_lineinfo_panel3(View v) {
		if (lineInfo != null) {
           // Opens the route-stroke screen and passes the route ID as "Id".
           MyIntent
                    .create(activity, zsh_StrokeActivity.class)
					.put("Id", lineInfo.data.ID)
                    .start();
		}
	}

	/**
	 * 【--飞友口碑--】
	 * @param v
	 */
	public void act_lineinfo_panel4(View v) {
		if (lineInfo != null) {
			MyDialog dialog = buildPanel4Dialog();
			dialog.noCloseBtn().show();
		}
	}

	/**
	 * 【-- 费用 --】
	 * @param v
	 */
	public void act_lineinfo_panel5(View v) {
		if (lineInfo != null) {
			MyDialog dialog = buildPanel5Dialog();
			dialog.noCloseBtn().show();
		}
	}

	/**
	 * 【-- 线路鉴赏 --】
	 * @param v
	 */
	public void act_lineinfo_panel6(View v) {
		if (lineInfo != null) {
			MyDialog dialog = buildPanel6Dialog();
			dialog.noCloseBtn().show();
		}
	}

	/**
	 * 【-- 开诚布公 --】
	 * @param v
	 */
	public void act_lineinfo_panel7(View v) {
		if (lineInfo != null) {
			MyDialog dialog = buildPanel7Dialog();
			dialog.noCloseBtn().show();
		}
	}

	/**
	 * All panel dialogs use skin 1 and share the activity's leftClick and rightClick handlers. The
	 * MySkinDialog variants inflate their own layout, while the MySimpleDialog variants use the
	 * default one.
	 */
	final MyDialog buildPanel1Dialog() {
		return MySkinDialog.create(activity).skin(1)
				.init(R.layout.act_lineinfo_a1)
				.start(new ExclusiveTipsDialogStart(this)).leftClick(leftClick).rightClick(rightClick);
	}

	final MyDialog buildPanel2Dialog() {

		return MySimpleDialog.create(activity).skin(1).init().start(new FeaturesDialogStart(this))
				.leftClick(leftClick).rightClick(rightClick);
	}

	final MyDialog buildPanel5Dialog() {

		return MySimpleDialog.create(activity).skin(1).init()
				.start(new FeeServiceDialogStart(this))
				.leftClick(leftClick).rightClick(rightClick);

	}

	final MyDialog buildPanel6Dialog() {
		return MySkinDialog.create(activity).skin(1).init(R.layout.act_lineinfo_a6)
				.start(new AttractionsDialogStart(this)).leftClick(leftClick).rightClick(rightClick);
	}

	/**
	 * Same pattern as the other builders, with the warm-prompt content and the shared click
	 * handlers.
	 */
	private MyDialog buildPanel3Dialog() {
		return MySimpleDialog.create(activity).skin(1).init().start(new WarmPromptDialogStart(this))
				.leftClick(leftClick).rightClick(rightClick);
	}

	final MyDialog buildPanel7Dialog() {
		return MySkinDialog.create(activity).skin(1)
				.init(R.layout.act_lineinfo_a7)
				.start(new LineInfoDialogStart(this))
				.leftClick(leftClick).rightClick(rightClick);
	}

	final MyDialog buildPanel4Dialog() {
		return MySkinDialog.create(activity).skin(1)
				.init(R.layout.act_lineinfo_a4)
				.start(new WordOfMouthDialogStart(this))
				.leftClick(leftClick).rightClick(rightClick);
	}

	/**
	 * Unlike the panel dialogs, this one sets its own button labels and its own left and right
	 * handlers instead of the shared pair.
	 */
	final MyDialog buildMatchDialog() {
		return MySkinDialog.create(activity).skin(1)
				.init(R.layout.act_lineinfo_exponent)
				.left("再看看其他路线")
				.right("惬意~立即预定")
				.start(new ComfortIndexDialogStart(this))
				.leftClick(new OpenLineLeftClick(this))
				.rightClick(new RightClickTrigger(this));
	}

	/**
	 * Wraps a comment list view in pages of 10. create() injects the views, and bindData() must
	 * run before any load, because the loads read lineInfo and context.
	 */
	static class CommentSection {
		
		private static final String TAG_PAGE = "10";
		
		/**
		 * The view fields are injected from the container at creation, so the container must hold
		 * listView1 and head.
		 */
		public static CommentSection create(View container) {
			final CommentSection wrapper = new CommentSection();
			wrapper.context = container.getContext();
			ViewUtils.inject(wrapper, container);
			return wrapper;
		}

		/**
		 * Shows the comments already in the route data. Pull-to-load-more is on and
		 * pull-to-refresh is off. The head view and the list listener both call back into this
		 * wrapper.
		 */
		public void bindData(TravelTeamLineInfo data) {

			this.lineInfo = data;
			commentListView.setPullLoadMoreAble(true);
			commentListView.setPullRefreshEnable(false);
			commentAdapter = new CommentAdapter(context);
			commentAdapter.setData(data.data.CommentsList);

			commentListView.setAdapter(commentAdapter);

			headView.setOnClickListener(new CommentsClickListener(this));
			commentListView
					.setXListViewListener(new CommentsListViewListener(this));
		}

		@ViewInject(R.id.listView1) XListView commentListView;
		@ViewInject(R.id.head) TextView headView;
		
		private Context context;
		private TravelTeamLineInfo lineInfo;
		CommentAdapter commentAdapter;

		/**
		 * Number of the last page requested, starting at 1. loadFirstPage resets it and
		 * loadNextPage advances it.
		 */
		int pageIndex = 1;
		
		Toast buildLoadedToast(int count) {
			final String message = new StringBuilder("全部")
				.append("评论").append("加载完成").toString();
			final int duration = Toast.LENGTH_LONG;
			return Toast.makeText(context, message, duration);
		}

		/**
		 * Re-enables load-more and asks for page 1 again, with size 10 and state "11". The refresh
		 * callback handles the reply.
		 */
		final void loadFirstPage() {
			commentListView.setPullLoadMoreAble(true);
			pageIndex = 1;
			FineHttpGet get = new FineHttpGet();
			get.addParameter("ProductID", lineInfo.data.ID + "");
			get.addParameter("state", "11");
			get.addParameter("Page", "1");
			get.addParameter("Size", "10");
			get.get(ApiUrls.COMMENTS_LIST_URL, new CommentsRefreshCallback(this));
		}

		/**
		 * Increments pageIndex before sending, so the request always carries the new page. For
		 * example, starting from 1 the first call asks for Page=2.
		 */
		final void loadNextPage() {
			pageIndex += 1;
			FineHttpGet get = new FineHttpGet();
			get.addParameter("ProductID", lineInfo.data.ID + "");
			get.addParameter("state", "11");
			get.addParameter("Page", pageIndex + "");
			get.addParameter("Size", "10");
			get.get(ApiUrls.COMMENTS_LIST_URL, new CommentsLoadMoreCallback(this));
			
		}

		/**
		 * Opens the full customer-comment screen and passes the product ID and the total comment
		 * count.
		 */
		public void onMoreCommentsClick(View v) {
			MyIntent.create(context, TravelDetail_Customer_Activity.class)
				.put("ProductID", lineInfo.data.ID)
				.put("mCount", lineInfo.data.CommentCount)
				.start();
		}
		
		
        /**
         * Each row inflates info_list_customer_item and binds one Comment through its view holder.
         */
        public class CommentAdapter extends FineBaseAdapter<Comment>{
        	
            public CommentAdapter(Context context) {
                super(context);
            }

            @Override
            public int getConvertViewId(int position) {
                return R.layout.info_list_customer_item;
            }

            @Override
            public YunViewHolderInject<Comment> getNewHolder(int position) {
                return new CommentViewHolder();
            }
            
            class CommentViewHolder implements YunViewHolderInject<Comment> {
            	@ViewInject(R.id.userTextView) TextView userNameView;
            	@ViewInject(R.id.dateTextView) TextView dateView;
            	@ViewInject(R.id.staisfaction_num) TextView satisfactionView;
            	@ViewInject(R.id.contentTextView) TextView contentView;

                @Override
                public void loadData(Comment data, int position, View rootView) {
                    bind(data, position, rootView);
                }

                public void bind(Comment data, int position, View convertView) {

    				userNameView.setText(data.FullName);
    				dateView.setText(data.RvTime);
    				// The numeric score is shown as a star string instead of a number.
    				satisfactionView.setText(CommonUtils
    						.toStars(data.TotalScores));
    				contentView.setText(data.Notes);
                }
            }
        }
		
	}
	
	/**
	 * Comment list shown in a fixed-height view. Unlike CommentSection, view injection waits until
	 * bindData, so create() only stores the root view.
	 */
	static class CommentList {

		public static CommentList create(View rootView) {
			final CommentList wrapper = new CommentList();
			wrapper.rootView = rootView;
			return wrapper;
		}

		/**
		 * context and view injection are set here first, because the adapter and list setup below
		 * need both.
		 */
		public void bindData(TravelTeamLineInfo data) {
			context = rootView.getContext();
			this.lineInfo = data;
			ViewUtils.inject(this, rootView);

			commentAdapter = new CommentListAdapter(context);
			commentListView.setPullLoadMoreAble(true);
			commentAdapter.setData(data.data.CommentsList);
			commentListView.setAdapter(commentAdapter);
			
			ViewGroup.LayoutParams params = commentListView.getLayoutParams();
			// The height is 400 units times AppInfo.scale, in pixels. A scale of 1.5 gives 600 px
			// and 2.0 gives 800 px.
			params.height = (int) (400.0F * AppInfo.scale);

			commentListView.setLayoutParams(params);

			commentListView
					.setXListViewListener(new PagedListViewListener(this));

		}

		Toast buildLoadedToast(int count) {
			final String message = new StringBuilder("全部")
				.append("评论").append("加载完成").toString();
			final int duration = Toast.LENGTH_LONG;
			return Toast.makeText(context, message, duration);
		}

		final void loadFirstPage() {

			pageIndex = 1;
			FineHttpGet get = new FineHttpGet();
			get.addParameter("ProductID", lineInfo.data.ID);
			get.addParameter("state", "11");
			get.addParameter("Page", "1");
			get.addParameter("Size", "10");

			commentListView.setPullLoadMoreAble(true);

			PagedRefreshCallback callback = new PagedRefreshCallback(this);
			get.get(ApiUrls.COMMENTS_LIST_URL, callback);
		}

		/**
		 * Unlike CommentSection.loadNextPage, the caller chooses the page, and it is stored before
		 * the request is sent.
		 */
		final void loadPage(int pageIndex) {
			this.pageIndex = pageIndex;
			FineHttpGet get = new FineHttpGet();
			get.addParameter("ProductID", lineInfo.data.ID + "");
			get.addParameter("state", "11");
			get.addParameter("Page", pageIndex + "");
			get.addParameter("Size", "10");
			PagedLoadMoreCallback callback = new PagedLoadMoreCallback(this);
			get.get(ApiUrls.COMMENTS_LIST_URL, callback);
		}

		private View rootView;
		private TravelTeamLineInfo lineInfo;
		int pageIndex = 1;

		@ViewInject(R.id.lv_product_list) XListView commentListView;
		
		private Context context;
		CommentListAdapter commentAdapter;
		private static final String TAG_PAGE = "10";

		public class CommentListAdapter extends FineBaseAdapter<Comment> {
			public CommentListAdapter(Context context) {
				super(context);
			}

			@Override
			public int getConvertViewId(int position) {
				return R.layout.info_list_customer_item;
			}

			@Override
			public YunViewHolderInject<Comment> getNewHolder(int position) {
				return new CommentListViewHolder();
			}

			class CommentListViewHolder implements YunViewHolderInject<Comment> {

				@ViewInject(R.id.userTextView) 
				TextView userNameView;
				@ViewInject(R.id.dateTextView) 
				TextView dateView;
				@ViewInject(R.id.staisfaction_num)
				TextView satisfactionView;
				@ViewInject(R.id.contentTextView) 
				TextView contentView;

				@Override
				public void loadData(Comment data, int position, View rootView) {
					bind(data, position, rootView);
				}

				public void bind(Comment data, int position, View convertView) {
					userNameView.setText(data.FullName);
					dateView.setText(data.RvTime);
					satisfactionView.setText(CommonUtils
							.toStars(data.TotalScores));
					contentView.setText(data.Notes);
				}
			}
		}
	}

	/**
	 * Five-tab panel (traffic, sightseeing, lodging, dining, guide) that shows the matching text
	 * from the route data in one shared text view.
	 */
	static class AboutPanel {


		public static AboutPanel create(View rootView) {
			final AboutPanel wrapper = new AboutPanel();
            wrapper.rootView = rootView;
			return wrapper;
		}

		/**
		 * Must be called before resetTabs or selectTab, because it looks up every view and fills
		 * tabLayouts. The colors are read here as well. It returns this so calls can be chained.
		 */
		public AboutPanel bindData(TravelTeamLineInfo lineInfo) {
			this.lineInfo = lineInfo;

            Resources res = rootView.getResources();
			colorNormal = res.getColor(R.color.black);
			colorSelected = res.getColor(R.color.red);

            trafficTab = (RelativeLayout) rootView.findViewById(R.id.rl_about_traffic);
            tourTab = (RelativeLayout) rootView.findViewById(R.id.rl_about_tour);
            stayTab = (RelativeLayout) rootView.findViewById(R.id.rl_about_stay);
            diningTab = (RelativeLayout) rootView.findViewById(R.id.rl_about_dining);
            guideTab = (RelativeLayout) rootView.findViewById(R.id.rl_about_guide);
			// The array order sets the tab index: 0 is traffic, 1 is tour, 2 is stay, 3 is dining
			// and 4 is guide. These match the values the click listener stores in
			// selectedAboutIndex.
			tabLayouts = new ViewGroup[] { trafficTab, tourTab, stayTab,diningTab,guideTab};
			
            trafficIcon = (ImageView) this.rootView.findViewById(R.id.image_traffic);
            browseIcon = (ImageView) this.rootView.findViewById(R.id.image_browse);
			hotelIcon = (ImageView) this.rootView.findViewById(R.id.image_hotel);
			footIcon = (ImageView) this.rootView.findViewById(R.id.image_foot);
			guideIcon = (ImageView) this.rootView.findViewById(R.id.image_guide);
            trafficText = (TextView) this.rootView.findViewById(R.id.text_traffic);
            browseText = (TextView) this.rootView.findViewById(R.id.text_browse);
			hotelText = (TextView) this.rootView.findViewById(R.id.text_hotel);
			footText = (TextView) this.rootView.findViewById(R.id.text_foot);
			guideText = (TextView) this.rootView.findViewById(R.id.text_guide);


			infoText = (TextView) this.rootView.findViewById(R.id.text_info);

			AboutTabClickListener listener = new AboutTabClickListener();

            trafficTab.setOnClickListener(listener);
            tourTab.setOnClickListener(listener);
            stayTab.setOnClickListener(listener);
            diningTab.setOnClickListener(listener);
            guideTab.setOnClickListener(listener);

			return this;
		}


        /**
         * Returns all five tabs to their unselected background, text color and icon, so that
         * exactly one highlight remains after a click.
         */
        public void resetTabs() {

             trafficTab.setBackgroundResource(R.color.main_background);
             tourTab.setBackgroundResource(R.color.main_background);
             stayTab.setBackgroundResource(R.color.main_background);
             diningTab.setBackgroundResource(R.color.main_background);
             guideTab.setBackgroundResource(R.color.main_background);



             trafficText.setTextColor(colorNormal);
             browseText.setTextColor(colorNormal);
             hotelText.setTextColor(colorNormal);
             footText.setTextColor(colorNormal);
             guideText.setTextColor(colorNormal);

             trafficIcon.setImageResource(R.drawable.about_traffic);
           	 browseIcon.setImageResource(R.drawable.about_browse);
			 hotelIcon.setImageResource(R.drawable.about_hotel);
			 footIcon.setImageResource(R.drawable.about_foot);
			 guideIcon.setImageResource(R.drawable.about_guide);

		
		}

		/**
		 * Selects a tab by simulating a click, so it runs through the same listener. idx must be
		 * between 0 and 4, or the array lookup throws.
		 */
		public void selectTab(int idx) {
			ViewGroup layout = tabLayouts[idx];
			layout.performClick();
		}

		// 旅游详情下的底部点击事件
		class AboutTabClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// Clears every tab first, then highlights only the tapped tab and shows its
				// formatted text.
				resetTabs();

				switch (v.getId()) {

					case R.id.rl_about_traffic:
						trafficTab.setBackgroundResource(R.color.bgcolor);
						 trafficIcon.setImageResource(R.drawable.about_traffic_click);
						 infoText.setText(TextFormat
								 .formatText(lineInfo.data.AboutTraffic));
						 trafficText.setTextColor(colorSelected);
						 selectedAboutIndex = 0;
						break;
					case R.id.rl_about_tour:
						tourTab.setBackgroundResource(R.color.bgcolor);
						browseIcon.setImageResource(R.drawable.about_browse_click);
						 infoText.setText(TextFormat
                                .formatText(lineInfo.data.AboutVisit));
						 browseText.setTextColor(colorSelected);
						 selectedAboutIndex = 1;
						break;
					case R.id.rl_about_stay:
						stayTab.setBackgroundResource(R.color.bgcolor);
						hotelIcon.setImageResource(R.drawable.about_hotel_click);
						 infoText.setText(TextFormat
								 .formatText(lineInfo.data.AboutQuarter));
						 hotelText.setTextColor(colorSelected);
						 selectedAboutIndex= 2;
						break;
					case R.id.rl_about_dining:
						diningTab.setBackgroundResource(R.color.bgcolor);
						footIcon.setImageResource(R.drawable.about_foot_click);
						 infoText.setText(TextFormat
								 .formatText(lineInfo.data.AboutEatery));
						 footText.setTextColor(colorSelected);
						 selectedAboutIndex=  3;
						break;
					case R.id.rl_about_guide:
						guideTab.setBackgroundResource(R.color.bgcolor);
						guideIcon.setImageResource(R.drawable.about_guide_click);
						 infoText.setText(TextFormat
								 .formatText(lineInfo.data.AboutDragoman));
						 guideText.setTextColor(colorSelected);
						 selectedAboutIndex = 4;
						break;
				}
			}
		}

        private View rootView;
        private TextView infoText;

		public RelativeLayout trafficTab = null;
		public RelativeLayout tourTab = null;
		public RelativeLayout stayTab = null;
		public RelativeLayout diningTab = null;
		public RelativeLayout guideTab = null;

		public ImageView trafficIcon = null;
		public ImageView browseIcon = null;
		public ImageView hotelIcon = null;
		public ImageView footIcon = null;
		public ImageView guideIcon = null;

		   public TextView trafficText = null;
		public TextView browseText = null;
	   public TextView hotelText = null;
		public TextView footText = null;
		public TextView guideText = null;

		private int colorNormal;
		private int colorSelected;

		private TravelTeamLineInfo lineInfo;
		private ViewGroup[] tabLayouts;

	}

	/**
	 * Fills the comfort-score breakdown rows and moves the rate view to the total.
	 */
	static class ScoreView {
		
		@ViewInject(R.id.container) ViewGroup container;
		@ViewInject(R.id.rateview) RateView rateView;
		
		public static ScoreView create(View container) {
			final ScoreView wrapper = new ScoreView();
			ViewUtils.inject(wrapper, container);
			return wrapper;
		}

		/**
		 * Each scores[i] is 1 (chosen), 0 (not good enough) or -1 (not chosen). Any other value
		 * leaves row i unchanged. scores must have at least as many entries as the container has
		 * children, and there can be at most six children, the length of sectionNames.
		 */
		public void showScores(int[] scores) {
			final int childCount = container.getChildCount();
			int totalScores = 0;

			// Only value 1 adds points. For example, {1, 1, -1, 0, 1, 1} adds 20+20+10+20 = 70,
			// and all six chosen gives 100.
			for (int i = 0; i < childCount; i++) {
				final View view = container.getChildAt(i);
				final TextView info1View = (TextView) view.findViewById(R.id.info1);
				final TextView info3View = (TextView) view.findViewById(R.id.info3);
				final ImageView info2View = (ImageView) view.findViewById(R.id.info2);
				final ImageView info4View = (ImageView) view.findViewById(R.id.info4);


			
				// 1嬉皮，-1未选 ,0哭泣
				if (scores[i] == 1) {


					info1View.setText(sectionNames[i] + "您选择");
					info3View.setText(",   获得" + sectionScores[i] + "惬意分数");
					info2View.setImageResource(R.drawable.expression_clap);
					info4View.setImageResource(R.drawable.expression_small);
					totalScores += sectionScores[i];

				} else if (scores[i] == 0) {
					info1View.setText(sectionNames[i] + "您选择");
					info3View.setText(",   此项还不够好哦");
					info2View.setImageResource(R.drawable.expression_ignore);
					info4View.setImageResource(R.drawable.expression_tear);
				} else if (scores[i] == -1) {

					info1View.setText(sectionNames[i] + "您未选择");

					info2View.setVisibility(View.GONE);
					info3View.setVisibility(View.GONE);
					info4View.setVisibility(View.GONE);

				}
			}

			// The total is scrolled to once, after every row has been processed.
			rateView.scrollToScore(totalScores);
		}

	}

	/**
	 * Compares by reference with the injected fields. A view that matches none of them is silently
	 * ignored.
	 */
	class ClickDispatcher implements View.OnClickListener {
		@Override
		public void onClick(View view) {

            if(btnPlayVideo == view){                 //    播放按钮
                btn_play_video(btnPlayVideo);
            }else if(btnBotInfoMatch == view){        //    线路匹配
                btn_bot_info_match(btnBotInfoMatch);
            }else if(btnGoDate == view){              //    查看成团日期
                btn_go_Date(btnGoDate);
            }else if(btnBotTakeOrder == view){        //    立即预订
                btn_bot_take_order(btnBotTakeOrder);
            }else if(panel1 == view){                 //    独家爆料
                act_lineinfo_panel1(panel1);
            }else if(panel2 == view){                 //    特有品质
                act_lineinfo_panel2(panel2);
             }else if(panel3 == view){                 //    线路路线
                act_lineinfo_panel3(panel3);
             }else if(panel4 == view){                 //    飞友口碑
                act_lineinfo_panel4(panel4);
             }else if(panel5 == view){                 //    费用
                act_lineinfo_panel5(panel5);
             }else if(panel6 == view){                 //    线路鉴赏
                act_lineinfo_panel6(panel6);
             }else if(panel7 == view){                 //    开诚布公
                act_lineinfo_panel7(panel7);
             }else if(ivPhone == view){                //    快速咨询
                ivPhoneClick(ivPhone);
            }
		}

	}

	/**
	 * Request settings for the route detail. BaseLoader calls these to build the GET and parse the
	 * reply into TravelTeamLineInfo.
	 */
	class LineInfoLoader extends BaseLoader<TravelTeamLineInfo> {

		@Override
		protected String getUrl() {
			return ApiUrls.LINE_INFO_URL;
		}

		@Override
		protected Class<?> getClazz() {
			return TravelTeamLineInfo.class;
		}

		@Override
		protected void onAddParams(FineHttpGet get) {
			// productId comes from the launching intent, so initViews must run before load().
			// onCreate keeps that order.
			get.addParameter("productid", productId);
		}
	}

	/**
	 * Colors rows by position. Row 0 gets main_color for the title and zihei for the other two
	 * fields. The last row gets main_color on all three.
	 */
	class LineInfoAdapter extends FineBaseAdapter<LineInfo> {
		public LineInfoAdapter(Context context) {
			super(context);
		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.act_lineinfo_a1_item;
		}

		@Override
		public YunViewHolderInject<LineInfo> getNewHolder(int position) {
			return new LineInfoViewHolder();
		}

		class LineInfoViewHolder implements YunViewHolderInject<LineInfo> {
			@ViewInject(R.id.info1) TextView titleText;
			@ViewInject(R.id.info2) TextView qualevanText;
			@ViewInject(R.id.info3) TextView otherText;

			@Override
			public void loadData(LineInfo data, int position, View rootView) {
				bind(data, position, rootView);
			}

			public void bind(LineInfo data, int position, View rootView) {
				// With a single item, position 0 is also the last position, but only this first
				// branch applies.
				if (position == 0) {
					titleText.setTextColor(getResources().getColor(
							R.color.main_color));
					qualevanText.setTextColor(getResources().getColor(
							R.color.font_color_zihei));
					otherText.setTextColor(getResources().getColor(
							R.color.font_color_zihei));
				} else {
					if (position == getCount() - 1) {
						titleText.setTextColor(getResources().getColor(
								R.color.main_color));
						qualevanText.setTextColor(getResources().getColor(
								R.color.main_color));
						otherText.setTextColor(getResources().getColor(
								R.color.main_color));
					}
				}

				titleText.setText(data.Title);
				qualevanText.setText(data.Qualevan);
				otherText.setText(data.Other);
			}
		}

	}

	/**
	 * Adapter for attraction rows, each showing an image and a title. It keeps a reference to the
	 * outer activity for use by its holders.
	 */
	class AttractionAdapter extends FineBaseAdapter<Attractions> {
		final ALineInfo_Detail_Activity activity = ALineInfo_Detail_Activity.this;

		public AttractionAdapter(Context context) {
			super(context);
		}

		@Override
		public int getConvertViewId(int position) {
			return R.layout.act_lineinfo_a6_item;
		}

		@Override
		public YunViewHolderInject<Attractions> getNewHolder(int position) {
			return new AttractionViewHolder();
		}

		class AttractionViewHolder implements YunViewHolderInject<Attractions> {
			final AttractionAdapter adapter = AttractionAdapter.this;
			@ViewInject(R.id.img) ImageView imageView;
			@ViewInject(R.id.info) TextView infoView;

			@Override
			public void loadData(Attractions data, int position, View rootView) {
				bind(data, position, rootView);
			}

			public void bind(Attractions data, int position, View convertView) {
				// A new open listener is attached on every bind, so a recycled row always points
				// at its current holder.
				convertView.setOnClickListener(new DestinationOpenListener(this));

				FineBitmap.display(imageView, data.getImageUrlStr());
				infoView.setText(data.Title);
			}
		}
	}
	
	int pageState = 0;
	/**
	 * One entry per section in sectionNames order. Every entry starts at -1, the value
	 * ScoreView.showScores treats as not chosen.
	 */
	int[] panelStates = {-1, -1,-1,-1,-1,-1};
	/**
	 * The panel dialogs all share this pair, built once with this activity.
	 */
	MyDialog.LeftClick leftClick = new SetFlagZeroLeftClick(this);
    MyDialog.RightClick rightClick = new SetFlagOneRightClick(this);
    
    VideoPlayer videoPlayer = new VideoPlayer();
    /**
     * Small playback state machine. currentState decides what the next togglePlayback does, and
     * pauseVideo and playVideo also fade the play button.
     */
    class VideoPlayer {
    	/**
    	 * 0 is the idle value. The constants 1 to 3 are prepare, pause and play.
    	 */
    	int state = 0;
        int STATE_PREPARE = 1;
        int STATE_PAUSE = 2;
        int STATE_PLAY = 3;

        int currentState = state;

        void togglePlayback() {
            try {
                // Idle means the stub has not been inflated yet. A ViewStub inflates only once, so
                // this branch sets PREPARE at once and prepare handling follows right away.
                if (currentState == state) {
                    videoPreview.setVisibility(View.GONE);
                    videoView = inflateVideoView();
                    currentState = STATE_PREPARE;
                    videoView.setOnVideoCallBack(new VideoCallbackForwarder(this));
                }
                // STATE_PAUSE makes the toggle pause the view, and STATE_PLAY makes it start
                // again.
                if (currentState == STATE_PREPARE) {
                    startVideo();
                } else if (currentState == STATE_PAUSE) {
                	videoView.pause();
                } else if (currentState == STATE_PLAY) {
                	videoView.start();
                }
            } catch (Exception e) {
                // Any exception, for example from a missing play URL or a stub already inflated,
                // is logged and not rethrown.
                LogUtil.d(e);
            }
        }

        private void startVideo() {
            videoView.requestFocus();
            // A MediaController is attached only when AppEnv enables it. The URI is parsed from
            // the route data's PlayUrl.
            if(AppEnv.isMediaControllerEnabled())
            	videoView.setMediaController(new MediaController(ALineInfo_Detail_Activity.this.activity));
            videoView.setVideoURI(Uri.parse(lineInfo.data.PlayUrl));
            videoView.start();
        }

        private MyVideoView inflateVideoView() {
            // Replaces the stub with the stub_video layout and keeps the MyVideoView found inside
            // it.
            videoStub.setLayoutResource(R.layout.stub_video);
            videoView = (MyVideoView) videoStub.inflate().findViewById(R.id.videoView);

            return videoView;
        }

        /**
         * Returns to idle and marks the play button as selected. onCreate calls this before any
         * data arrives.
         */
        private void resetState() {
            currentState = state;
            btnPlayVideo.setSelected(true);
        }

        /**
         * The next toggle will pause the video. The button is marked selected and fades from
         * opaque to invisible.
         */
        final void pauseVideo() {
            currentState = STATE_PAUSE;
            btnPlayVideo.setSelected(true);
            ObjectAnimator.ofFloat(btnPlayVideo, "alpha", new float[]{1f,0f}).start();
        }

        /**
         * The next toggle will start the video. The button is deselected and fades from invisible
         * back to opaque.
         */
        final void playVideo() {
            currentState = STATE_PLAY;
            btnPlayVideo.setSelected(false);
            ObjectAnimator.ofFloat(btnPlayVideo, "alpha", new float[]{0f,1f}).start();
        }
    }

}
