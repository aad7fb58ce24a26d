/*
 * Applies the home page header response to HomeFragment's views. On success it shows or hides the
 * search bar, picks the menu grid adapter, fills and starts the auto-rotating banner, and flattens
 * the grouped trip lists into one list for the trip adapter. Success and failure both end the
 * pull-to-refresh, and failure also shows a load-failed toast. It writes straight to the
 * fragment's fields, so those views must exist before a response arrives.
 */
package com.qualevan.activity.maintab.home;

import android.view.View;

import com.qualevan.R;
import com.qualevan.bean.main.HeadADData;
import com.qualevan.bean.main.NewHead;
import com.qualevan.bean.main.TripData;
import com.qualevan.bean.main.TripList;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.lib.fine.http.BaseCallBack;
import me.lib.logic.LogUtil;

import org.taptwo.android.widget.CircleFlowIndicator;

class HeadCallBack extends BaseCallBack {

	final HomeFragment home;

	HeadCallBack(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onLoadSuccess(Object result) {
		NewHead head = (NewHead) result;
		showHead(head);
	}

	public void showHead(NewHead head) {
		LogUtil.d("onLoadSuccess", head);

		// 搜索栏
		if (head.data.Search == null)
			home.searchBar.setVisibility(View.GONE);
		else if (head.data.Search.Visible == 1) {
			home.searchBar.setVisibility(View.VISIBLE);
			home.searchInfo1.setText(head.data.Search.Title);
			home.searchInfo2.setText(head.data.Search.SubTitle);
		} else
			home.searchBar.setVisibility(View.GONE);

		// 导航栏
		if (head.data.TourTypeImageEnabe == 1) {
			// Tour type icons replace the menu only when exactly eight are sent; any other count
			// leaves the grid's current adapter in place.
			if (head.data.TourType != null && head.data.TourType.size() == 8) {

				TourTypeAdapter typeAdapter = new TourTypeAdapter(home.context);
				typeAdapter.setData(head.data.TourType);
				home.menuGrid.setAdapter(typeAdapter);

			}
		} else {
			// The instanceof check keeps an existing GroupMenuAdapter rather than rebuilding it on
			// each response.
			if (!(home.menuGrid.getAdapter() instanceof GroupMenuAdapter)) {
				GroupMenuAdapter menuAdapter = new GroupMenuAdapter(home.context);
				home.menuGrid.setAdapter(menuAdapter);
			}
		}

		// 轮播图
		home.refreshScroll.finishRefresh("a");
		
		ArrayList<HeadADData> list = head.data.Head;
		HeadAdAdapter adapter = new HeadAdAdapter(home.context);
		adapter.setData(list);
		home.viewFlow.setAdapter(adapter, 0);
		CircleFlowIndicator indic = (CircleFlowIndicator) home.findViewById(R.id.viewflowindic);
		home.viewFlow.setFlowIndicator(indic);
		home.viewFlow.startAutoFlow();

		// 主List
		List<TripData> datas = new ArrayList<TripData>();
		// Only the first trip of each group is marked as a section head carrying the group's ID
		// and visibility, while every trip gets the group title. For example, groups of 2 and 3
		// trips give a list of 5 with heads at positions 0 and 2.
		for (TripList listTime : head.data.List) {
			int dataSize = listTime.Data.size();
			for (int i = 0; i < dataSize; i++) {
				TripData data = listTime.Data.get(i);
				if (i == 0) {
					data.isTypeHead = true;
					data.typeID = listTime.ID;
					data.typeVisible = listTime.Visible;
				}

				data.typeTitle = listTime.Title;
				datas.add(data);
			}
		}

		home.tripAdapter.setData(datas);
		home.itemContainer.setAdapter(home.tripAdapter);
	}

	@Override
	public void onFailure(String error) {
		LogUtil.d("onFailure");
		ToastUtil.showLoadFailed(home.context);
		home.refreshScroll.finishRefresh("a");
	}
}
