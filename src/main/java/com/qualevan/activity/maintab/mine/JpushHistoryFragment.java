/*
 * Shows message records read from the local JpushDataDao in a plain list, with a header button
 * that clears them after confirmation. Records are reloaded on every onStart with a fresh adapter,
 * so the screen reflects the database each time it becomes visible. The loading panel switches
 * between the list layout and an empty message. The clear button is visible only while there are
 * records.
 */
package com.qualevan.activity.maintab.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.dao.JpushData;
import com.qualevan.ui.common.ActionRouter;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.qualevan.net.db.JpushDataDao;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.logic.DateFormatManager;
import me.lib.logic.MyColorState;
import me.lib.logic.ViewHelp;

@Layout(R.layout.jpush_history_activity)
public class JpushHistoryFragment extends FineFragment {
	
	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.bt_submit)
	TextView clearButton;
	@ViewInject(R.id.product_listview_layout)
	View listLayout;
	
	@OnClick(R.id.bt_submit)
	public void clearRecords(View view) {
		// Nothing is deleted here; only the right-hand button of the confirmation dialog passes
		// the deletion to ClearMessageClick.
		MyAlertDialog
			.create(context)
			.right("继续").left("取消")
			.msg("是否要清空消息记录？")
			.rightClick(new ClearMessageClick(this))
			.show();
	}
	
	LoadingView loadPanel;
	
	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HeaderHelper headerHelper = new HeaderHelper(view);
		headerHelper.setTitle("消息中心");
		headerHelper.setBackVisible(true);
		loadPanel = new LoadingView(view);
		loadPanel.setContentViews(listLayout);
		// The loading state stays until loadRecords in onStart switches the panel to the list or
		// to the empty message.
		loadPanel.showLoading();
		// Gives the clear button a white normal colour and a transparent pressed colour.
		MyColorState
			.create(context)
			
			.normal(R.color.white)
			.pressed(R.color.transparent)
			.init(clearButton);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		loadRecords();
	}
	ActionRouter emptyHelper;
	
	public void loadRecords() {
		JpushAdapter adapter = new JpushAdapter(context);
		emptyHelper = new ActionRouter(context);
		List<JpushData> records = JpushDataDao.findAll3();
		
		// A null result and an empty list are handled the same way: the empty message is shown and
		// the clear button is hidden.
		if (records == null || records.size() == 0) {
			loadPanel.showMessage("您的消息记录为空");
			ViewHelp.gone(clearButton);
		} else {
			ViewHelp.visible(clearButton);
			loadPanel.showContent();
			// A new adapter is set each time, so the list holds exactly the records just read and
			// does not add to earlier rows.
			adapter.setData(records);
			listView.setAdapter(adapter);
		}
	}
	
	class JpushAdapter extends FineBaseAdapter<JpushData> {
		final JpushHistoryFragment fragment = JpushHistoryFragment.this;
		
		public JpushAdapter(Context ctx) { super(ctx); }
		
		@Override
		public int getConvertViewId(int position) {
			return R.layout.item_jpush_history_record;
		}
		
		@Override
		public YunViewHolderInject<JpushData> getNewHolder(int arg0) {
			return new JpushViewHolder();
		}

		class JpushViewHolder implements YunViewHolderInject<JpushData> {
			final JpushAdapter adapter = JpushAdapter.this;
			
			@ViewInject(R.id.tv_title)
			TextView contentView;
			
			@ViewInject(R.id.info)
			TextView timeView;
			
			@ViewInject(R.id.info2)
			TextView typeView;

			
			@Override
			public void loadData(JpushData data, int position, View convertView) {
				bindRecord(data, position, convertView);
			}
			

			public void bindRecord(JpushData item, int position, View convertView) {
				
				contentView.setText(item.content);
				timeView.setText(DateFormatManager.yyyyMMdd_HHmm(item.time));
				typeView.setText(item.getProductTypeStr());
				// A new listener per bind keeps the click tied to the record currently shown in a
				// reused row view.
				convertView.setOnClickListener(new JpushItemClick(this,item));
			}
		}

	}
}
