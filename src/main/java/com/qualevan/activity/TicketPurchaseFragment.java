/*
 * Shows the booking-notice tab of a detail screen. On view creation it reads the detail JSON from
 * its arguments, takes the WarmPrompt string from it and puts that text into a single TextView. On
 * each resume it sends message 0 to the host's scroll handler, so the host must be a
 * TabbedDetailActivity.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.base.TabbedDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketPurchaseFragment extends Fragment {

	private View rootView = null;
	// 详情页返回的json数据
	private String detailJson = null;
	// 说明TextView
	private TextView noticeTextView = null;
	// 预定须知
	private String warmPrompt = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_ticketdetail_purchase,
				container, false);
		// 加载上一个页面传递的参数数据
		loadArguments();
		// 绑定控件
		bindViews();
		// Parsing must come before refreshNotice, which otherwise shows a null text. If WarmPrompt
		// is missing, the JSONException is only logged and the notice stays empty.
		parseWarmPrompt();
		// 刷新提示
		refreshNotice();
		return rootView;
	}

	@Override
	public void onResume() {
		System.out.println("onResume");
		((TabbedDetailActivity) getActivity()).scrollHandler.sendEmptyMessage(0);
		super.onResume();
	}

	/**
	 * 加载上一页面的参数
	 */
	private void loadArguments() {
		// 上一页面传递的详情json
		detailJson = getArguments().getString("jsonDetail");
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		noticeTextView = (TextView) rootView
				.findViewById(R.id.purchaseNoticeContentTextView);
	}

	/**
	 * 刷新预定须知
	 */
	public void refreshNotice() {
		noticeTextView.setText(warmPrompt);
	}

	/**
	 * parse详情json
	 */
	private void parseWarmPrompt() {
		try {
			JSONObject jb = new JSONObject(detailJson);
			warmPrompt = jb.getString("WarmPrompt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
