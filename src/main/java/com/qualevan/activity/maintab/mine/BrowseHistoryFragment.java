/*
 * Shows the locally stored browse history as one list split into four date sections: today,
 * yesterday, within a week and earlier. setupViews shows a loading state, then BrowseListBuilder
 * reads all records from BrowseRecordDao. It passes them to four date collections, each of which
 * returns how many records fall in its range, and turns those counts into the position where each
 * section starts. The row holder compares positions against those starts to decide which rows show
 * a section header and how to format the time. The start arithmetic assumes the records of each
 * section are contiguous, newest section first. Clearing goes through a confirmation dialog.
 */
package com.qualevan.activity.maintab.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.dao.BrowseRecord;
import com.qualevan.bean.dao.BrowseRecordCollection;
import com.qualevan.net.db.BrowseRecordDao;
import com.qualevan.ui.common.ActionRouter;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.LoadingView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Date;
import java.util.List;

import me.lib.alert.MyAlertDialog;
import me.lib.fine.FineBaseAdapter;
import me.lib.fine.FineBitmap;
import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.logic.DateFormatManager;
import me.lib.logic.MyColorState;
import me.lib.logic.ViewHelp;

@Layout(R.layout.act_browse_history_activity)
public class BrowseHistoryFragment extends FineFragment{

	@ViewInject(R.id.tv_header_title)
	TextView titleView;
	
	@ViewInject(R.id.iv_back)
	ImageView backButton;
	
	@ViewInject(R.id.listView)
	ListView listView;
	
	
	@ViewInject(R.id.bt_submit)
	TextView clearButton;
	
	@ViewInject(R.id.warn_info)
	TextView warnView;
	
	@ViewInject(R.id.product_listview_layout)
	View listLayout;
	
	/**
	 * Switches between the loading, content and message states; it is created in setupViews before
	 * loadRecords, which changes its state.
	 */
	LoadingView statusView;
	BrowseListBuilder listBuilder = new BrowseListBuilder();
	
	/**
	 * Only the right button is given a listener, ClearHistoryClickListener, so clearing happens
	 * only after the user confirms.
	 */
	@OnClick(R.id.bt_submit)
	public void onClearClick(View view){
		
		MyAlertDialog.create(context)
		.right("继续")
		.left("取消")
		.msg("是否要清空浏览历史记录？")
		.rightClick(new ClearHistoryClickListener(this))
		.show();
	}
	
	
	class BrowseListBuilder{
		// list positions where each date section begins
		private int todayStart = 0;
		private int yesterdayStart = 0;
		private int weekStart = 0;
		private int earlierStart = 0;
		
		
		@SuppressWarnings("deprecation")
		public void loadRecords(Context context,ListView listView){
			
			BrowseRecordAdapter adapter = new BrowseRecordAdapter(context);
			actionRouter = new ActionRouter(context);
			List<BrowseRecord> datas = BrowseRecordDao.findAll2();
			// With no records, the message state is shown and the clear button is hidden. The
			// adapter and section positions are left untouched.
			if(datas == null || datas.size() == 0){
				statusView.showMessage("您的浏览记录为空");
				ViewHelp.gone(clearButton);
				return;
			}else{
				ViewHelp.visible(clearButton);
			}
			
			
			
			// Bounds are built from today's midnight with the Date(year, month, day) constructor.
			// A day below 1 rolls back into the previous month: on the 3rd, day-7 gives -4, which
			// is the 27th when the previous month has 31 days.
			Date todayStartDate = new Date();
			int year = todayStartDate.getYear();
			int month = todayStartDate.getMonth();
			int day = todayStartDate.getDate();
			
			BrowseRecordCollection collection;
			
			collection = new BrowseRecordCollection();
			collection.title = "今天";
			collection.startTime = new Date(year, month, day);
			collection.endTime = null;
			// inject returns how many records fell into this range, and the next section starts
			// that many rows later. For example, 3 records today and 2 yesterday give todayStart
			// 0, yesterdayStart 3 and weekStart 5.
			todayCount = collection.inject(datas);
			todayStart = 0;
			yesterdayStart = todayStart + todayCount;
			
			
			collection = new BrowseRecordCollection();
			collection.title = "昨天";
			collection.startTime = new Date(year, month, day-1);
			collection.endTime = new Date(year, month, day);
			yesterdayCount = collection.inject(datas);
			weekStart = yesterdayStart + yesterdayCount;
			
			
			collection = new BrowseRecordCollection();
			collection.title = "一周内";
			collection.startTime = new Date(year, month, day-7);
			collection.endTime = new Date(year, month, day-1);
			weekCount = collection.inject(datas);
			earlierStart = weekStart + weekCount;
			
			
			collection = new BrowseRecordCollection();
			collection.title = "更早";
			collection.startTime = null;
			collection.endTime = new Date(year, month, day-7);
			// No start position follows this count because earlier is the last section.
			earlierCount = collection.inject(datas);
			
			
			adapter.setData(datas);
			
			
			// Wraps the record adapter in a swing-in-from-bottom appearance animation;
			// setAbsListView gives the wrapper the list it animates.
			com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter wrappedAdmin = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(adapter);
			wrappedAdmin.setAbsListView(listView);
			
			
			listView.setAdapter(wrappedAdmin);
			statusView.showContent();
		}
		
		
		ActionRouter actionRouter;

		private int todayCount;

		private int yesterdayCount;

		private int weekCount;
		
		private int earlierCount;

		
		
		class BrowseRecordAdapter extends FineBaseAdapter<BrowseRecord>{
			final BrowseListBuilder listBuilder = BrowseListBuilder.this;

			public BrowseRecordAdapter(Context context) {
				super(context);
			}

			@Override
			public int getConvertViewId(int position) {
				return R.layout.item_browse_history_record;
			}


			@Override
			public YunViewHolderInject<BrowseRecord> getNewHolder(int position) {
				return new BrowseRecordHolder();
			}


			class BrowseRecordHolder implements YunViewHolderInject<BrowseRecord>{
				final BrowseRecordAdapter adapter = BrowseRecordAdapter.this;

				@ViewInject(R.id.roundCornerImage)
				ImageView image;
				
				@ViewInject(R.id.tv_title)
				TextView titleView;
				
				@ViewInject(R.id.info2)
				TextView timeView;
				
				@ViewInject(R.id.price2)
				TextView priceView;
				
				@ViewInject(R.id.info)
				TextView destinationView;
				
				@ViewInject(R.id.head_title)
				TextView headTitleView;
				
				@ViewInject(R.id.flag)
				TextView flagView;
				
				
				@Override
				public void loadData(BrowseRecord t, int position, View convertView) {
					
					bindRecord(t, position, convertView);
				}

				public void bindRecord(BrowseRecord data, int position, View convertView) {
					
					
					FineBitmap.display(image, data.defaultPic);
					titleView.setText(data.title);
					
					// A row heads a section when its position equals a section start. An empty
					// section shares its start with the next one; for example, no yesterday
					// records makes yesterdayStart equal weekStart. The header text comes from the
					// record's own collection title, so it still names the right section.
					if(position == 0 || position == todayStart
							|| position == yesterdayStart || position == weekStart
							|| position == earlierStart){
						ViewHelp.visible(headTitleView);
						headTitleView.setText(data.getCollectionTitle());
					}else{
						ViewHelp.gone(headTitleView);
					}
					
					// Rows from the week section onward show a full date, while newer rows show
					// only hour and minute.
					if(position >= weekStart){
						timeView.setText(DateFormatManager.yyyyMMddWithCnStr(data.time));
					}else{
						timeView.setText(DateFormatManager.HH_mm(data.time));
					}
					priceView.setText(data.price);
					
					// The subtitle prefers destination, then days, then people count. When none is
					// set, the view's text is cleared.
					if(data.destination!=null){
						destinationView.setText(data.destination);
					}else if(data.day!=0){
						destinationView.setText(data.getAttendTimeFormat());
					}else if(data.peopleNum!=0){
						destinationView.setText(data.getAttendPeopleFormat());
					}else{
						destinationView.setText("");
					}
					
					// Records titled 线路详情 are flagged as 跟团游; any other head_title is shown as it
					// is.
					if("线路详情".equals(data.head_title)){
						flagView.setText("跟团游");
					}else{
						flagView.setText(data.head_title);
					}
					// A new listener is created on each bind, so a recycled row opens the record
					// it currently shows.
					convertView.setOnClickListener(new BrowseRecordClickListener(this,data));
				}
			}
		}
	}

	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setupViews();
		
	}
	
	private void setupViews(){
		 
		HeaderHelper header = new HeaderHelper(this.view);
		
		header.setTitle("浏览历史");
		header.setBackVisible(true);
		
		statusView = new LoadingView(view);
		statusView.setContentViews(listLayout, warnView);
		statusView.showLoading();
		
		// Runs after statusView exists, because loadRecords switches statusView's state.
		listBuilder.loadRecords(context,listView);
		
		
		MyColorState.create(context)
		.normal(R.color.white)
		.pressed(R.color.transparent)
		.init(clearButton);
	}

}
