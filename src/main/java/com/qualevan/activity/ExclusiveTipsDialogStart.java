/*
 * Fills a dialog with the line's subtitle and a list of its LineInfo entries through a
 * LineInfoAdapter, and sets pageState to 0, so a later rating from SetFlagOneRightClick or
 * SetFlagZeroLeftClick goes into the first slot of panelStates and choiceViews.
 */
package com.qualevan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import me.lib.alert.MyDialog;

class ExclusiveTipsDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	ExclusiveTipsDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		activity.pageState = 0;
		md.title("独家爆料");
		ListView lv1 = (ListView) v.findViewById(R.id.listView1);
		TextView subTitle = (TextView) v.findViewById(R.id.subtitle);
		subTitle.setText(activity.lineInfo.data.SubTitle);
		ALineInfo_Detail_Activity.LineInfoAdapter adapter = activity.new LineInfoAdapter(activity.activity);
		adapter.setData(activity.lineInfo.data.LineInfo);
		lv1.setAdapter(adapter);
	}
}
