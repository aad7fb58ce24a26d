/*
 * Shows the group-tour category menu. The loop fills each child of the item container by index
 * from four parallel arrays (icon, title, title color, description). It then gives the item its
 * index as its view id and attaches one shared click listener.
 */
package com.qualevan.activity.team;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;

import me.lib.fine.FineActivity;
import me.lib.fine.Layout;
import me.lib.statanilysis.AnalysisHelper;

@Layout(R.layout.teamtrip_type_activity)
public class TeamTrip_Type_Activity extends FineActivity{
	
	/**
	 * The four arrays must stay the same length and in the same order, since index i of each
	 * describes the same category. A container with more than three children would read past their
	 * end.
	 */
	public static final int[] iconResIds = {R.drawable.chujing_new, R.drawable.guonei_new, R.drawable.zhoubian_new};
	public static final String[] titles = {"出境游", "国内游", "周边游"};
	public static final String[] descriptions = {"日韩、东南亚、欧洲", "北京、厦门、云南", "上海、杭州、舟山"};
	public static final int[] titleColors = {Color.rgb(0xF5, 0x5D, 0x2E), Color.rgb(0xB2, 0x8C, 0x27), Color.rgb(0x8D, 0xB3, 0x50)};
	
	View.OnClickListener itemClickListener = new TripTypeClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 状态栏颜色
		systembar.SystemBarTint.setStatusBarColor(context, R.color.main_color);
		HeaderHelper headerHelper = new HeaderHelper(context);
		headerHelper.setTitle("跟团游");
		headerHelper.setBackVisible(true);
		
		ViewGroup vg = (ViewGroup) this.findViewById(R.id.teamtrip_type_item_container);
		int count = vg.getChildCount();
		for(int i=0; i<count; i++){
			View item = vg.getChildAt(i);
			ImageView icon = (ImageView) item.findViewById(R.id.img);
			TextView title = (TextView) item.findViewById(R.id.info1);
			TextView desc = (TextView) item.findViewById(R.id.info2);
			icon.setImageResource(iconResIds[i]);
			title.setText(titles[i]);
			title.setTextColor(titleColors[i]);
			desc.setText(descriptions[i]);
			// Items get ids 0, 1 and 2, matching their array positions, so the shared listener can
			// tell them apart.
			item.setId(i);
			item.setOnClickListener(itemClickListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics start and end use the same page name, so the pair must change together.
		AnalysisHelper.onPageStart(this, "跟团游分类");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalysisHelper.onPageEnd(this, "跟团游分类");
	}
}
