/*
 * Fills a dialog with a grid of the line's attractions, binding lineInfo.data.Attractions through
 * an AttractionAdapter, and sets pageState to 4, the slot that a later SetFlagOneRightClick or
 * SetFlagZeroLeftClick writes into.
 */
package com.qualevan.activity;

import android.view.View;
import android.widget.GridView;

import com.qualevan.R;

import me.lib.alert.MyDialog;

class AttractionsDialogStart implements MyDialog.Start {

	final ALineInfo_Detail_Activity activity;

	AttractionsDialogStart(final ALineInfo_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void start(MyDialog md, View v) {
		activity.pageState = 4;
		md.title("线路鉴赏");
		GridView gv = (GridView) v.findViewById(R.id.gridView1);
		ALineInfo_Detail_Activity.AttractionAdapter adapter = activity.new AttractionAdapter(activity.activity);
		adapter.setData(activity.lineInfo.data.Attractions);
		gv.setAdapter(adapter);
	}
}
