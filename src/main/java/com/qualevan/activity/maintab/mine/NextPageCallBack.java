package com.qualevan.activity.maintab.mine;

import com.qualevan.bean.login.UserIdeas;
import com.qualevan.net.request.NewsListLoader;

import java.util.ArrayList;

import me.lib.fine.http.BaseCallBack;

/**
 * Handles load-more by appending the page to what is shown. A page shorter than SIZE ends further
 * load-more, and on success stopLoadMore runs only after the data is in place.
 */
class NextPageCallBack extends BaseCallBack {
	final IdeaListFragment.IdeaListListener owner;
	NextPageCallBack(IdeaListFragment.IdeaListListener newsListListener) {
		owner = newsListListener;
	}
	
	@Override
	public void onLoadSuccess(Object data) {
		handleNextPage((UserIdeas) data);
	}
	
	public void handleNextPage(UserIdeas ideas) {
		ArrayList<UserIdeas.Idea> tmpList = ideas.data.IdeasList;
		
		if(tmpList.size() < NewsListLoader.SIZE){
			owner.ideaFragment.listView.setPullLoadMoreAble(false);
		}else{
			owner.ideaFragment.listView.setPullLoadMoreAble(true);
		}
		owner.ideaFragment.adapter.addData(tmpList);
		owner.ideaFragment.adapter.notifyDataSetChanged();
		owner.ideaFragment.listView.stopLoadMore();
	}

	@Override
	public void onFailure(String err) {
		owner.ideaFragment.ideaRequest.page--;
		owner.ideaFragment.listView.stopLoadMore();
	}
}
