/*
 * Shows a screen with a back button whose header title and body text come from the "title" and
 * "content" intent extras. When the "isShowUploadDialog" extra is true, it also raises an upgrade
 * prompt whose left button closes this activity.
 */
package com.qualevan.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;
import com.qualevan.ui.common.UpdateAction;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineActivity;

public class ASimpleInfoActivity extends FineActivity {
	@ViewInject(R.id.text_content)
	TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cost_for_zsh);
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		String content = getIntent().getStringExtra("content");
		boolean isShowUploadDialog=getIntent().getBooleanExtra("isShowUploadDialog", false);
		
		HeaderHelper header = new HeaderHelper(context);
		header.setTitle(title);
		header.setBackVisible(true);
		
		contentText.setText(content);
		if (isShowUploadDialog) {
			UpdateAction mUpdateAction=new UpdateAction(this);
			mUpdateAction.updateMessage="当前不是最新版本，会影响某些功能的使用，请升级到最新版本以便使用更多功能!";
			mUpdateAction.getAlertDialog().leftClick(new CloseActivityOnClick(this));
			// Both cancel paths are turned off so the prompt stays up until one of its buttons is
			// pressed.
			mUpdateAction.getAlertDialog().setCanceledOnTouchOutside(false);
			mUpdateAction.getAlertDialog().setCancelable(false);
			mUpdateAction.showUpdatePrompt();			
		}
	}
}
