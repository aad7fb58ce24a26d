/*
 * Binds PhotoListInfo rows into the infolist_photolist layout and wires each row's counters to a
 * vote request. getView reuses row views through a tagged ViewHolder, fills the texts from the
 * item at that position, and attaches new listeners on every bind. A tap on a counter starts a
 * PhotoVoteRunnable on its own thread, which posts the device id, counter type and photo id to
 * "ReleasePic" through HttpUtil.
 */
package com.qualevan.activity.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.activity.util.GenericListAdapter;
import com.qualevan.activity.util.HttpUtil;
import com.qualevan.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoListAdapter extends GenericListAdapter <PhotoListInfo>{
	
	//排版对象
	static class ViewHolder
	{
		//照片图片
		ImageView image = null;
		//标题文字
		TextView titleText = null;
		//副标题文字
		TextView subtitleText = null;
		//单位文字
		TextView dateText = null;
		//点赞数量
		TextView likesText = null;
		//浏览数量
		TextView viewsText = null;
		//评论数量
		TextView commentsText = null;
		//转发
		TextView shareText = null;
	}
	
	//当前数据对象
	public PhotoListInfo item = null;
	//上下文类
	public Context context2 = null;
	//设备ID
	public String deviceId = null;
	
	//构造函数
	public PhotoListAdapter(Context context, AbsListView listView)
	{
		super(context, listView);
		// Read once here; every vote post from this adapter sends this same value.
		deviceId = CommonUtils.getDeviceId2(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// Only a new row inflates the layout and looks up its eight views; a recycled row gets its
		// holder back from the view tag, so the view ids must match the layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.infolist_photolist, null);
			
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.imageView1);

			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.textView1);
			
			viewHolder.subtitleText = (TextView) convertView
					.findViewById(R.id.textView2);
			
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.textView3);
			
			viewHolder.likesText = (TextView) convertView
					.findViewById(R.id.textView4);
			
			viewHolder.viewsText = (TextView) convertView
					.findViewById(R.id.textView5);
			
			viewHolder.commentsText = (TextView) convertView
					.findViewById(R.id.textView6);
			
			viewHolder.shareText = (TextView) convertView
					.findViewById(R.id.textView7);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The shared item field is overwritten on each bind, so after scrolling it holds the last
		// bound row, not the tapped one; the listeners below copy the id by value at bind time.
		item = items.get(position);
		viewHolder.titleText.setText(item.getDescribe());
		viewHolder.subtitleText.setText(item.getUsername());
		viewHolder.dateText.setText(item.getUnit());
		viewHolder.likesText.setText("100");
		viewHolder.viewsText.setText("200");
		viewHolder.commentsText.setText("3000");
		
		// Listeners are created anew on each bind and replace those left from the row this view
		// showed before.
		viewHolder.image
				.setOnClickListener(new ImageClickListener());
		
		// Types 1, 2 and 3 go to the likes, views and comments texts, each with the row's photo id.
		viewHolder.likesText
				.setOnClickListener(new PhotoVoteClickListener(context2,1,item.getId()));
		
		viewHolder.viewsText
				.setOnClickListener(new PhotoVoteClickListener(context2,2,item.getId()));
		
		viewHolder.commentsText
				.setOnClickListener(new PhotoVoteClickListener(context2,3,item.getId()));
		
		viewHolder.shareText
				.setOnClickListener(new ShareClickListener());

		return convertView;
	}

	//按钮
	class ImageClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
		}
	}
	class ShareClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
		}
	}
	
	//计数按钮，点击后发送请求
	class PhotoVoteClickListener implements View.OnClickListener
	{
		public Context context = null;
		public int type = 0;
		public int id = 0;
		
		public PhotoVoteClickListener(Context context,int type,int id)
		{
			this.context = context;
			this.type = type;
			this.id = id;
		}
		
		@Override
		public void onClick(View v) {
			// Each tap starts its own thread so the network call runs off the UI thread; repeated
			// taps send repeated requests.
			PhotoVoteRunnable voteTask = new PhotoVoteRunnable(type,id);
			new Thread(voteTask).start();
		}
		
	}
	
	//上传
	class PhotoVoteRunnable implements Runnable
	{
		public int type = 0;
		public int id = 0;
		
		/**
		 * type and id are copied from the listener when the tap happens, so later rebinds of the
		 * row do not change this request.
		 */
		public PhotoVoteRunnable(int type,int id)
		{
			this.type = type;
			this.id = id;
		}
		
		@Override
		public void run() {
			// Four fields are posted: the adapter's deviceId, the counter type (1 to 3), the photo
			// id, and DeviceType fixed at "2".
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("DeviceId",deviceId));
			nameValuePairs.add(new BasicNameValuePair("Type",String.valueOf(type)));
			nameValuePairs.add(new BasicNameValuePair("Id",String.valueOf(id)));
			nameValuePairs.add(new BasicNameValuePair("DeviceType","2"));
			
			// The string returned by post is not read here; unlike the upload in
			// UpdatePhotoActivity, no handler receives a result.
			HttpUtil.post("ReleasePic", nameValuePairs);
		}
	}

}
