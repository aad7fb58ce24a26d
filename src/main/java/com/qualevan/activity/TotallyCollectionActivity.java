/*
 * Menu of five favorite categories; tapping one opens CollectionListActivity with that category's
 * title and ProductType code.
 */
package com.qualevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;

public class TotallyCollectionActivity extends Activity {
	private RelativeLayout lineOrderLayout = null;
	private RelativeLayout freeTravelLayout = null;
	private RelativeLayout freeDriveLayout = null;
	private RelativeLayout ticketOrderLayout = null;
	private RelativeLayout visaOrderLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_collection);
		initViews();
	}

	private void initViews(){
		TextView title = (TextView) findViewById(R.id.tv_header_title);
		title.setText("全部收藏");
		ImageView backButton = (ImageView)findViewById(R.id.iv_back); // 返回按钮
		backButton.setOnClickListener(new TotallyCollectionCloseListener(TotallyCollectionActivity.this));
		
		lineOrderLayout = (RelativeLayout) findViewById(R.id.line_order_rl);
		// A new listener per layout; all of them share the same switch on the clicked view's ID.
		lineOrderLayout.setOnClickListener(new CollectionTypeClickListener());
		freeTravelLayout = (RelativeLayout) findViewById(R.id.free_travel_order_rl);
		freeTravelLayout.setOnClickListener(new CollectionTypeClickListener());
		freeDriveLayout = (RelativeLayout) findViewById(R.id.free_drive_order_rl);
		freeDriveLayout.setOnClickListener(new CollectionTypeClickListener());
		ticketOrderLayout = (RelativeLayout) findViewById(R.id.ticket_order_rl);
		ticketOrderLayout.setOnClickListener(new CollectionTypeClickListener());
		visaOrderLayout = (RelativeLayout) findViewById(R.id.visa_order_rl);
		visaOrderLayout.setOnClickListener(new CollectionTypeClickListener());
	}
	
	private class CollectionTypeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			String title=null,ProductType=null;
			// Maps each layout to a title and a ProductType from "1" to "5"; an ID outside the
			// five cases leaves both null and still opens the list.
			switch (view.getId()) {
			case R.id.line_order_rl: // 线路收藏
				title = "线路收藏";
				ProductType = "1";
				break;
			case R.id.free_travel_order_rl: // 目的地收藏
				title = "目的地收藏";
				ProductType = "2";
				break;
			case R.id.free_drive_order_rl: // 门票收藏
				title = "门票收藏";
				ProductType = "3";
				break;
			case R.id.ticket_order_rl: // 自由行收藏
				title = "自由行收藏";
				ProductType = "4";
				break;
			case R.id.visa_order_rl: // 自驾游收藏
				title = "自驾游收藏";
				ProductType = "5";
				break;
			}
			// 进入收藏列表
			Intent intent = new Intent(TotallyCollectionActivity.this,
					CollectionListActivity.class);		
			// Title and ProductType travel nested in one Bundle under orderBundle, not as
			// top-level extras, so the list screen has to read that bundle.
			Bundle bundle=new Bundle(); 
			bundle.putString("title", title); 
			bundle.putString("ProductType", ProductType); 
			intent.putExtra("orderBundle",bundle); 
			startActivity(intent);
		}

	}
	
}
