/*
 * Form for publishing a new idea. It shows the instructions handed over from the list screen,
 * title and content fields, and a header submit button wired to SubmitClickListener.
 * setInstructions must be called before the view is built for the text to appear. The submit
 * listener and its callback read the edit fields, context and activity directly from this
 * fragment.
 */
package com.qualevan.activity.maintab.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;
import me.lib.logic.LogUtil;

@Layout(R.layout.idea_suggest_activity)
public class IdeaSuggestFragment extends FineFragment{
	@ViewInject(R.id.attach_info)
	TextView instructionView;
	@ViewInject(R.id.et_suggest_title)
	EditText titleEdit;
	@ViewInject(R.id.et_suggest_content)
	EditText contentEdit;
	private String instructions;
	
	/**
	 * Built once per fragment. The listener keeps this fragment as its owner, and SubmitCallBack
	 * later reaches the form through that reference.
	 */
	private View.OnClickListener submitListener = new SubmitClickListener(this);

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With null instructions, the attach_info view keeps its layout text.
		if (instructions != null) {
			instructionView.setText(instructions);
		}
		
		HeaderHelper headerHelper = new HeaderHelper(view);
		headerHelper.setTitle("发布点子奖");
		headerHelper.setBackVisible(true);
		headerHelper.setSubmitButton("提交", submitListener);
	}
	@Override
	public void onStart() {
		super.onStart();
		// onStart and onResume only write debug log lines here; the form is set up entirely in
		// initView.
		LogUtil.d("33onStart");
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("33onResume");
	}
}
