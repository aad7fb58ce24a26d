/*
 * Routes taps on the profile tab's entries to their screens by view id. Entries that need no
 * account are checked first. After that, any id tapped while no user is logged in opens the login
 * activity instead, so the order of the branches decides which entries are protected. Ids 100 to
 * 102 open OrderListActivity with a title and a product-type string, and 103 opens the full order
 * list.
 */
package com.qualevan.activity.maintab.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualevan.R;
import com.qualevan.activity.TotallyCollectionActivity;
import com.qualevan.activity.TotallyOrderActivity;
import com.qualevan.activity.commoncontact.CommonUserActivity;
import com.qualevan.activity.login.InfoModifyActivity;
import com.qualevan.activity.login.UserLoginActivity;
import com.qualevan.activity.login.UserSession;
import com.qualevan.activity.order.OrderListActivity;
import com.qualevan.ui.common.HotlineDialogAction;
import com.qualevan.ui.common.LoginLauncher;
import com.qualevan.net.request.VersionLoader;

import me.lib.fine.FineFragmentActivity;
import me.lib.logic.MyIntent;

class MineMenuClickListener implements View.OnClickListener {
	final ProfileFragment mainTab;
	MineMenuClickListener(ProfileFragment mainTab) {
		this.mainTab = mainTab;
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The avatar always goes to the login launcher, whether or not a user is logged in.
		if (id == R.id.profile_image) {// 头像
			LoginLauncher.launchLogin(mainTab.context);
			
		}else if(id == 1){//极光推送记录
			FineFragmentActivity.startWith(mainTab.context, JpushHistoryFragment.class);
		} else if (id == 5) { // 浏览记录
			FineFragmentActivity.startWith(mainTab.context, BrowseHistoryFragment.class);
		} else if (id == 6) { // 推荐给好友
			FineFragmentActivity.startWith(mainTab.context, RecommendLinearFragment.class);
		} else if (id == 7) {
			new HotlineDialogAction(mainTab.context).show();
			// 检查更新
		} else if (id == 8) {
			
			// The loader shows a progress dialog in the selectorDialog style. It is initialised
			// with true and the context before load starts.
			VersionLoader versionLoader = new VersionLoader();
			versionLoader.configProgressDialog(new ProgressDialog(mainTab.context,R.style.selectorDialog));
			versionLoader.init(true, mainTab.context);
			versionLoader.load();
			// 设置
		} else if (id == 9) {
			FineFragmentActivity.startWith(mainTab.context, SettingsFragment.class);
			// 没有登录
		} else if (!UserSession.isLoggedIn()) {
			MyIntent.create(mainTab.context, UserLoginActivity.class).start();
			// 登录后
		} else if (id == R.id.login_btn) { // 切换登录帐号
			LoginLauncher.launchLogin(mainTab.context);
		} else if (id == R.id.login_pane) { // 信息修改
			MyIntent.create(mainTab.context, InfoModifyActivity.class).start();
		} else if (id == 0) { // 每日签到
			FineFragmentActivity.startWith(mainTab.context, SignFragment.class);
		} else if (id == 2) { // 常用预订人
			MyIntent.create(mainTab.context, CommonUserActivity.class).start();
			// 点子奖
		} else if (id == 3) {
			
			FineFragmentActivity.startWith(mainTab.context, IdeaListFragment.class);
			// 我的收藏
		} else if (id == 4) {
			MyIntent.create(mainTab.context, TotallyCollectionActivity.class).start();
			// 我的订单
		} else if (id == 100) {
			// The title is orderLabels[0] followed by the "orders" suffix. Ids 101 and 102 repeat
			// this with indexes 1 and 2 and ProductType "7" and "5"; all three pack their extras
			// under orderBundle.
			Intent intent = new Intent(mainTab.context,OrderListActivity.class);
			Bundle bundle =new Bundle();
			bundle.putString("title", ProfileFragment.orderLabels[0]+"订单");
			bundle.putString("ProductType", "4");
			intent.putExtra("orderBundle",bundle);
			mainTab.startActivity(intent);
		} else if (id == 101) {
			Intent intent = new Intent(mainTab.context,OrderListActivity.class);
			Bundle bundle =new Bundle();
			bundle.putString("title", ProfileFragment.orderLabels[1]+"订单");
			bundle.putString("ProductType", "7");
			intent.putExtra("orderBundle",bundle);
			mainTab.startActivity(intent);
		} else if (id == 102) {
			Intent intent = new Intent(mainTab.context,OrderListActivity.class);
			Bundle bundle =new Bundle();
			bundle.putString("title", ProfileFragment.orderLabels[2]+"订单");
			bundle.putString("ProductType", "5");
			intent.putExtra("orderBundle",bundle);
			mainTab.startActivity(intent);
		} else if (id == 103) { // 查看所有订单列表
			// The full order list is opened with no extras.
			Intent intent = new Intent(mainTab.context,TotallyOrderActivity.class);
			mainTab.startActivity(intent);
		}
	}

}
