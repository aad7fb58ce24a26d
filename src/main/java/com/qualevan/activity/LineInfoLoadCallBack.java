/*
 * Async load callback for the line detail screen. onLoadSuccess casts the result to
 * TravelTeamLineInfo, and bindLineInfo stores it and the loader's raw JSON on activity.activity.
 * bindLineInfo also fills the attraction adapter and text fields and makes the detail views
 * visible. When activity.state is 1, it builds seven dialogs and shows the one at dialogIndex. The
 * six panel dialogs share one left and one right listener, and each listener is given this
 * callback. formatDayNight and formatSatisfaction read activity.lineInfo, not the argument passed
 * to bindLineInfo.
 */
package com.qualevan.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.qualevan.APP;
import com.qualevan.AppInfo;
import com.qualevan.bean.lineinfo.TravelTeamLineInfo;

import me.lib.alert.MyDialog;
import me.lib.fine.FineBitmap;
import me.lib.fine.http.BaseCallBack;
import me.lib.logic.IntegerToChinese;
import me.lib.logic.ViewHelp;

/**
 * 异步加载了数据后，在本类中进行绑定。
 */
//<editor-fold desc="旅游行程详情-异步加载类">
class LineInfoLoadCallBack extends BaseCallBack{

	final ALineInfo_Detail_Activity activity;

	LineInfoLoadCallBack(ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * dialog切换指针
	 */
	int dialogIndex = 0;
	
	/**
	 * Built only when activity.state is 1 and otherwise left null; slots 0 to 5 hold panel dialogs
	 * and slot 6 holds the match dialog.
	 */
	Dialog[] dialogs;
	

	/**
	 * Both listeners receive this object and are attached to each panel dialog, but not to the
	 * match dialog.
	 */
	MyDialog.LeftClick leftClickListener =new DialogFlowLeftClickListener(this);
	MyDialog.RightClick rightClickListener = new TipsDialogRightClickListener(this);
	
	@Override
	public void onLoadSuccess(Object result) {
		// The cast throws ClassCastException if the loader delivers anything other than a
		// TravelTeamLineInfo.
		bindLineInfo((TravelTeamLineInfo)result);
	}

	public void bindLineInfo(TravelTeamLineInfo lineInfo) {
		activity.activity.lineInfo = lineInfo;
		activity.activity.jsonData = activity.lineInfoLoader.json;
		
		TravelTeamLineInfo.Data data = lineInfo.data;
		
		activity.attractionAdapter.setItems(data.BigPic);
		
		activity.attractionAdapter.notifyDataSetChanged();

		//赋值
		activity.textPrice.setText(data.DefaultPrice+"");
		activity.textTitle.setText(data.WebTitle);
		
		activity.infoFullfill.setText(formatSatisfaction());
		activity.textNightAndDay.setText(formatDayNight());
		// For example, BasicNO "A12" shows 编号：A12 and PrivilegePrice 50 shows 立减50元.
		activity.infoFlowTag1.setText("编号："+data.BasicNO);
		activity.infoFlowTag2.setText("立减"+data.PrivilegePrice+"元");
		
		activity.item4Tip.setText("[返程点评,赠"+lineInfo.data.Rebate+"抵扣券]");
		
		
		// Uses the first BigPic entry, so an empty list throws IndexOutOfBoundsException here,
		// after the adapter and the text fields above are already filled.
		FineBitmap.display(activity.videoPreview , data.BigPic.get(0).PicPath);


		
		/**显示界面*/
		ViewHelp.visible(activity.textNightAndDay);
		ViewHelp.visible(activity.textDepartContent);
		ViewHelp.visible(activity.infoFlowTag1);
		ViewHelp.visible(activity.infoFlowTag2);
		ViewHelp.visible(activity.infoFullfill);
		
		// The departure text is set only when APP has a depart city; otherwise textDepartContent
		// is shown with whatever text it already holds.
		if (APP.getInstance().getDepartCity() != null) {
			activity.textDepartContent.setText(APP.getInstance().getDepartCity().Title+ "出发");
		}
		
		/**状态为1时依次弹出选择窗口*/
		if (activity.state == 1) {
			//--创建窗口数组--
			dialogs = new Dialog[7];

			// The slot order does not follow the builder numbers: panel 4 precedes panel 5, and
			// panel 7 precedes panel 6.
			dialogs[0] = activity.buildPanel1Dialog()
					.leftClick(leftClickListener)
					.rightClick(rightClickListener);
			dialogs[1] = activity.buildPanel2Dialog()
					.leftClick(leftClickListener)
					.rightClick(rightClickListener);
			dialogs[2] = activity.buildPanel4Dialog()
					.leftClick(leftClickListener)
					.rightClick(rightClickListener);
			dialogs[3] = activity.buildPanel5Dialog()
					.leftClick(leftClickListener)
					.rightClick(rightClickListener);
			dialogs[4] = activity.buildPanel7Dialog()
					.leftClick(leftClickListener)
					.rightClick(rightClickListener);
			dialogs[5] = activity.buildPanel6Dialog()
					.leftClick(leftClickListener)
					.rightClick(rightClickListener);
			dialogs[6] = activity.buildMatchDialog();
			
			// Any exception from show() is swallowed, so the dialog sequence simply does not
			// start.
			try {//<editor-fold desc="捕获窗口展示异常">
				dialogs[dialogIndex].show();//<editor-fold desc="触发窗口显示">
			} catch (Exception e) {
				//--显示失败时忽略--
			}//</editor-fold>
		}
	}//</editor-fold>

	private CharSequence formatDayNight() {
		// Day 5 and Night 4 give "5天4晚", which is then passed through IntegerToChinese.format.
		return IntegerToChinese.format(new StringBuilder()//<editor-fold desc="天数">
		.append(activity.lineInfo.data.Day).append("天")//<editor-fold desc="夜数">
		.append(activity.lineInfo.data.Night).append("晚")//</editor-fold>//</editor-fold>
		.toString());
	}

	/**
	 * Colours the number in rgb(231, 76, 61); for example, 12 gives "12 人 点 评", and the span
	 * covers indexes 0 to 2 because the suffix is 6 characters long.
	 */
	private CharSequence formatCommentCount(int i) {
		SpannableString spannableString = new SpannableString(new StringBuilder()
		.append(i).append(" 人 点 评")
		.toString());
		int len = spannableString.length();
		int start = 0;//<editor-fold desc="人数">
		int end = len - " 人 点 评".length();
		spannableString.setSpan(
				new ForegroundColorSpan(Color.rgb(231, 76, 61)),
				start,
				end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE
				);//</editor-fold>
		return spannableString;
	}
	
	private Spannable formatSatisfaction() {
		float scale = AppInfo.density;
		// With Scores 95 the text is "满意度: 95% "; the first three characters get 13 times the
		// density in pixels, and the rest get 12 times (density 1.5 gives 19 and 18).
		SpannableString ss = new SpannableString("满意度: "+activity.lineInfo.data.Scores+"% ");//<editor-fold desc="%置小">
		ss.setSpan(new AbsoluteSizeSpan((int) (13.0f * scale)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan((int) (12f * scale)), 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//</editor-fold>
		return ss;
	}
	
}//</editor-fold>
