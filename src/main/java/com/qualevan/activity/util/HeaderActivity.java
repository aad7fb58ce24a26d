package com.qualevan.activity.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qualevan.R;

/**
 * Base of screens with the common header (tv_header_title and iv_back). The subclass sets its
 * content view and headerTitleText, then calls initHeaderTitle() and initBackButton().
 */
public abstract class HeaderActivity extends Activity {
	//标题文字
	public String headerTitleText = null;

	//显示标题
	protected void initHeaderTitle() {
		TextView titleView = (TextView) findViewById(R.id.tv_header_title);
		titleView.setText(headerTitleText);
	}

	//返回按钮关闭页面
	protected void initBackButton() {
		findViewById(R.id.iv_back).setOnClickListener(new HeaderBackClickListener());
	}

	class HeaderBackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
}
