/*
 * Builds the profile tab: a row of order shortcuts with count badges, three menu panes sharing one
 * click listener, and a header that shows either the logged-in user's details or a login prompt.
 * On each start it does one of three things. It shows the user info held by the app's user store
 * after a flagged change, fetches fresh info through UserInfoLoader, or tries an automatic login.
 * The fetch and the login both report to userInfoCallBack. Pull-to-refresh is turned off, and its
 * listener only ends the refresh after a delay.
 */
package com.qualevan.activity.maintab.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.APP;
import com.qualevan.R;
import com.qualevan.activity.login.UserSession;
import com.qualevan.bean.login.UserInfo;
import com.qualevan.bean.login.UserInfoData;
import com.qualevan.contacts.LoginAction;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.view.InfoPaneLinearlayout;
import com.qualevan.view.pulldown.PullDownScrollView;
import com.qualevan.view.pulldown.PullDownTopHeader;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineBitmap;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.fine.http.BaseCallBack;
import me.lib.fine.http.BaseLoader;
import me.lib.fine.http.FineHttpGet;
import me.lib.logic.LogUtil;
import me.lib.logic.ViewHelp;
import me.lib.statanilysis.Analysis;
import me.lib.view.textview.NumView;

@Layout(R.layout.profile_tab_main)
@Analysis("tab4" + "个人页")
public class ProfileFragment extends FineFragment {

	/**
	 * Labels and icons line up by index, and the order pane's i-th child takes entry i, so the
	 * pane may have at most four children.
	 */
	static final String[] orderLabels = { "待确认", "待支付", "待出游", "全部订单", };
	static final int[] orderIcons = { R.drawable.daichuli, R.drawable.daizhifu,
			R.drawable.daichuyou, R.drawable.qubu, };

	/**
	 * Ten menu entries are shared by the three panes, which are given start indexes 0, 4 and 7 in
	 * initView.
	 */
	static final String[] menuLabels = { "每日签到", "消息中心", "常用联系人", "旅游点子奖",
			"我的收藏", "浏览历史", "为您推荐", "联系客服", "版本更新", "更多设置", };

	static final int[] menuIcons = { R.drawable.profile1, R.drawable.profile2,
			R.drawable.profile3, R.drawable.profile4, R.drawable.profile5,
			R.drawable.profile6, R.drawable.profile7, R.drawable.profile8,
			R.drawable.profile9, R.drawable.profile10, };

	public static boolean firstLoad = true;
	/**
	 * When set, the next onStart shows the stored user info instead of loading it, and clears the
	 * flag.
	 */
	public static boolean needRefresh = false;

	@ViewInject(R.id.info_pane1)
	InfoPaneLinearlayout pane1;
	@ViewInject(R.id.info_pane2)
	InfoPaneLinearlayout pane2;
	@ViewInject(R.id.info_pane3)
	InfoPaneLinearlayout pane3;

	/**
	 * Holds badges for the first three order shortcuts only; the fourth, all orders, keeps none.
	 */
	NumView[] orderBadges;

	PullDownScrollView.RefreshListener refreshListener = new com.qualevan.activity.maintab.mine.ProfileRefreshListener(
			this);

	View.OnClickListener clickListener = new MineMenuClickListener(this);

	PullDownScrollView refreshView;

	private View logoutPane, loginButton;

	UserInfoLoader userInfoLoader = new UserInfoLoader();
	private BaseCallBack<UserInfoData> userInfoCallBack = new UserInfoCallBack(
			this);

	private View loginPane;

	private TextView nameView;

	private TextView vouchersView;

	private BitmapDisplayConfig avatarConfig;

	private TextView continueView;

	private ImageView avatarView;

	
	
	
	
	
	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once with R.drawable.profile and reused by every showUserInfo call.
		avatarConfig = FineBitmap.getBitmapDisplayConfig(context, R.drawable.profile);
		
		HeaderHelper header = new HeaderHelper(this.view);
		
		header.setTitle("个人中心");
		header.applyShadow(true);

		refreshView = (PullDownScrollView) findViewById(R.id.refresh_root);
		refreshView.setRefreshListener(refreshListener);
		refreshView.setPullDownElastic(new PullDownTopHeader(context));
		refreshView.setPullRefreshEnable(false);

		orderBadges = new NumView[3];
		ViewGroup orderPane = (ViewGroup) findViewById(R.id.orderPane);
		int orderCount = orderPane.getChildCount();
		for (int i = 0; i < orderCount; i++) {
			View menuView = orderPane.getChildAt(i);
			// Each order child is given id 100 + i, so 100 to 103 for four children, before the
			// shared clickListener is attached.
			menuView.setId(100 + i);
			menuView.setOnClickListener(clickListener);
			ImageView imageView = (ImageView) menuView.findViewById(R.id.img);
			TextView label = (TextView) menuView.findViewById(R.id.text);
			NumView numView = (NumView) menuView.findViewById(R.id.flag);
			imageView.setImageResource(orderIcons[i]);
			label.setText(orderLabels[i]);
			// Only children 0 to 2 keep their badge, matching the three-element orderBadges array.
			if (i < 3) {
				orderBadges[i] = numView;
			}
		}

		pane1.setupItems(menuLabels, menuIcons, 0, clickListener);
		pane2.setupItems(menuLabels, menuIcons, 4, clickListener);
		pane3.setupItems(menuLabels, menuIcons, 7, clickListener);

		logoutPane = view.findViewById(R.id.logout_pane);
		loginButton = view.findViewById(R.id.login_btn);
		
		View profileImage = view.findViewById(R.id.profile_image);
		loginPane = view.findViewById(R.id.login_pane);
		nameView = (TextView) view.findViewById(R.id.profile_info1);
		vouchersView = (TextView) view.findViewById(R.id.profile_info2);
		continueView = (TextView) view.findViewById(R.id.profile_info3);
		avatarView = (ImageView) view.findViewById(R.id.profile_image2);
		
		
		loginPane.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		profileImage.setOnClickListener(clickListener);
	}

	final void showUserInfo(UserInfoData data) {
		ViewHelp.visible(loginPane);
		ViewHelp.gone(logoutPane);

		UserInfo userInfo = data.data.UserInfo;
		orderBadges[0].setNum(data.data.DealCount);
		orderBadges[1].setNum(data.data.DzhifuCount);
		orderBadges[2].setNum(data.data.TravelCount);

		nameView.setText(userInfo.FullName);
		vouchersView.setText("抵扣券：￥" + userInfo.Vouchers);
		continueView.setText("已连续签到：" + userInfo.ContinueDays + "天");

		LogUtil.d("userInfo.HeadPic",userInfo.HeadPic);
		FineBitmap.display(avatarView, userInfo.HeadPic, avatarConfig);
	}

	/**
	 * Swaps the header back to the login prompt and hides all three order badges.
	 */
	final void showLoggedOut() {
		ViewHelp.gone(loginPane);
		ViewHelp.visible(logoutPane);

		ViewHelp.gone(orderBadges[0]);
		ViewHelp.gone(orderBadges[1]);
		ViewHelp.gone(orderBadges[2]);
	}

	@Override
	public void onStart() {
		LogUtil.d("onStart");
		// When logged in, a pending needRefresh takes precedence over a network load, and a load
		// already in flight is not started a second time.
		if (UserSession.isLoggedIn()) {
			if (needRefresh) {
				needRefresh = false;
				showUserInfo(APP.getInstance().getUserStore().getUserInfo());
			} else if (!userInfoLoader.isLoading()) {
				userInfoLoader.setCallBack(userInfoCallBack).load();
			}
		} else {
			// 没登录的话，就直接尝试自动登录
			LoginAction la = APP.getInstance().getLoginAction();
			// When restoreLogin returns true, a login post is sent with userInfoCallBack, so its
			// reply is handled like a user info fetch. When it returns false, the logged-out view
			// is shown at once.
			if (la.restoreLogin()) {
				la.buildLoginPoster().setCallBack(userInfoCallBack).post();
			} else {
				showLoggedOut();
			}
		}

		super.onStart();
	}

	/**
	 * Fetches the current user's info from GetUserInfo.ashx under the API base URL and parses it
	 * as UserInfoData.
	 */
	class UserInfoLoader extends BaseLoader<UserInfoData> {

		@Override
		protected String getUrl() {
			return com.qualevan.config.ApiUrls.BASE_URL + "get/GetUserInfo.ashx";
		}

		@Override
		protected Class<?> getClazz() {
			return UserInfoData.class;
		}

		@Override
		protected void onAddParams(FineHttpGet httpGet) {
			// Sets the HTTP cache size to 0 for this request and takes the user id from
			// UserSession.
			httpGet.configHttpCacheSize(0);
			httpGet.addParameter("UID", UserSession.userId);
		}

	}

}
