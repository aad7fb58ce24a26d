/*
 * Shows one submitted idea read-only: its title, text, audit state, award state and creation time,
 * under a header with a back button. The idea must be supplied through setIdea before initView
 * runs; otherwise only the header is filled in.
 */
package com.qualevan.activity.maintab.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.bean.login.UserIdeas;
import com.qualevan.ui.common.HeaderHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import me.lib.fine.FineFragment;
import me.lib.fine.Layout;

@Layout(R.layout.idea_detail_activity)
public class IdeaDetailFragment extends FineFragment {
	
	@ViewInject(R.id.et_suggest_title)
	TextView titleText;
	@ViewInject(R.id.et_suggest_content)
	TextView contentText;
	@ViewInject(R.id.info1)
	TextView statusAudit;
	@ViewInject(R.id.info2)
	TextView statusAward;
	@ViewInject(R.id.info3)
	TextView createTime;
	
	private UserIdeas.Idea idea;
	
	@Override
	protected void initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		HeaderHelper headerHelper = new HeaderHelper(view);
		headerHelper.setTitle("点子奖详情");
		headerHelper.setBackVisible(true);
		// With no idea set, the injected text views keep whatever the layout gives them.
		if(idea!=null){
			titleText.setText(idea.IdeaTitle);
			contentText.setText(idea.IdeaText);
			// IsAudit and IsAward are read as flags: 0 means not yet, and any other value counts
			// as done. An awarded idea shows AwardPrize placed inside the reward text.
			if(idea.IsAudit==0){
				statusAudit.setText("未审核");
			}else{
				statusAudit.setText("已审核");
			}
			if(idea.IsAward==0){
				statusAward.setText("未获奖");
			}else{
				statusAward.setText("奖励" + idea.AwardPrize + "元");
			}
			createTime.setText(idea.CreateTime);
		}
		
	}

	/**
	 * IdeaItemClickListener calls this after adding the fragment to a transaction but before
	 * committing it, so the idea is in place when initView builds the view.
	 */
	public void setIdea(UserIdeas.Idea idea) {
		this.idea = idea;
	}
	
}
