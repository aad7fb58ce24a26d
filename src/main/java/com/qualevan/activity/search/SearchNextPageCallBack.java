/*
 * Handles one load-more page of search results for SearchResultFragment's PagingLoader. It appends
 * the page to the result adapter and ends the list's load-more state.
 */
package com.qualevan.activity.search;

import com.qualevan.bean.search.NewHeadSearch;
import com.qualevan.net.request.UserIdeasLoader;

import me.lib.fine.http.BaseCallBack;

class SearchNextPageCallBack extends BaseCallBack {

    final SearchResultFragment.PagingLoader owner;

    SearchNextPageCallBack(SearchResultFragment.PagingLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadSuccess(Object obj) {
        showResult((NewHeadSearch) obj);
    }

    public void showResult(NewHeadSearch response) {
        owner.fragment.resultAdapter.addData(response.data.List);
        owner.fragment.resultAdapter.notifyDataSetChanged();
        owner.fragment.listView.stopLoadMore();
        // A page shorter than UserIdeasLoader.SIZE is taken as the last one, so pulling for more
        // is switched off; a full page keeps it on.
        if (response.data.List.size() < UserIdeasLoader.SIZE) {
            owner.fragment.listView.setPullLoadMoreAble(false);
        } else {
            owner.fragment.listView.setPullLoadMoreAble(true);
        }
    }

    @Override
    public void onFailure(String result) {
        // Steps searchRequest.page back by one, and the adapter keeps its existing rows.
        owner.fragment.searchRequest.page--;
        owner.fragment.listView.stopLoadMore();
    }

}
