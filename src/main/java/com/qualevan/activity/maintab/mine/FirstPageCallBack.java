/*
 * Handles the first page of ideas for IdeaListFragment, on both initial load and pull-to-refresh.
 * On success it stores the instructions text, replaces the adapter's rows and ends the refresh
 * spinner. On failure it shows a network toast and also ends the spinner.
 */
package com.qualevan.activity.maintab.mine;

import com.qualevan.bean.login.UserIdeas;
import com.qualevan.net.request.UserIdeasLoader;
import com.qualevan.util.ToastUtil;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

class FirstPageCallBack extends BaseCallBack {
	final IdeaListFragment.IdeaListListener owner;
	FirstPageCallBack(IdeaListFragment.IdeaListListener newsListListener) {
		owner = newsListListener;	
	}
	
	@Override
	public void onLoadSuccess(Object data) {
		handleFirstPage((UserIdeas) data);
	}
	
	@Override
	public void onFailure(String err) {
		ToastUtil.show(owner.ideaFragment.context, "网络连接错误");
		owner.ideaFragment.listView.stopRefresh();
	}
	
	public void handleFirstPage(UserIdeas ideas) {
		// PublishClickListener ignores taps while this value is null, so the publish form can only
		// open after this line has stored a value.
		owner.ideaFragment.setInstructions(ideas.data.Instructions);
		ArrayList<UserIdeas.Idea> tmpList = ideas.data.IdeasList;
		owner.ideaFragment.adapter.setData(tmpList);
		owner.ideaFragment.adapter.notifyDataSetChanged();
		owner.ideaFragment.listView.stopRefresh();
		//关于是否显示下拉到底是不是最后一条
		if(tmpList.size() < UserIdeasLoader.SIZE){
			owner.ideaFragment.listView.setPullLoadMoreAble(false);
		}else{
			owner.ideaFragment.listView.setPullLoadMoreAble(true);
		}
	}
}
