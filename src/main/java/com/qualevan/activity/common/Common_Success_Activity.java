/*
 * Displays a result screen with a back button, taking the header title and two text lines from the
 * intent extras named by the EXTRA_ constants.
 */
package com.qualevan.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineActivity;

public class Common_Success_Activity extends FineActivity {
	
	/**
	 * Callers put these keys on the launching intent, and all three are optional.
	 */
	public static final String EXTRA_TITLE = "Title";
	public static final String EXTRA_INFO1 = "info1";
	public static final String EXTRA_INFO2 = "info2";


	@ViewInject(R.id.info1)
	TextView info1View;
	
	@ViewInject(R.id.info2)
	TextView info2View;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_order_success2);
		
		Intent intent = getIntent();
		String title = intent.getStringExtra(EXTRA_TITLE);
		String info1 = intent.getStringExtra(EXTRA_INFO1);
		String info2 = intent.getStringExtra(EXTRA_INFO2);
		
		// A null or empty title or first line falls back to a fixed success message; the second
		// line has no fallback and is shown as given.
		if(TextUtils.isEmpty(title)){
			title = "操作成功";
		}
		if(TextUtils.isEmpty(info1)){
			info1 = "操作成功";
		}
		
		HeaderHelper header = new HeaderHelper(context);
		
		header.setBackVisible(true);
		header.setTitle(title);
		info1View.setText(info1);
		info2View.setText(info2);
		
		
	}
	
	
	
	
}
