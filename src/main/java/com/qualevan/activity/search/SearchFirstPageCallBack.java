/*
 * Handles the response of a first-page search load: the results become the list's contents, the
 * pull indicator stops, and load-more stays on only when a full page arrived. A failed load only
 * shows a network error toast, leaving the list as it was.
 */
package com.qualevan.activity.search;

import com.qualevan.bean.search.NewHeadSearch;
import com.qualevan.net.request.UserIdeasLoader;
import com.qualevan.util.ToastUtil;

import me.lib.fine.http.BaseCallBack;

class SearchFirstPageCallBack extends BaseCallBack<NewHeadSearch> {
    final SearchResultFragment.PagingLoader pagingLoader;

    SearchFirstPageCallBack(SearchResultFragment.PagingLoader pagingLoader) {
        this.pagingLoader = pagingLoader;
    }

    @Override
    public void onLoadSuccess(NewHeadSearch result) {

        handleResult(result);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtil.show(pagingLoader.fragment.context, "网络连接错误");
    }

    public void handleResult(NewHeadSearch result) {
        pagingLoader.fragment.resultAdapter.setData(result.data.List);
        pagingLoader.fragment.resultAdapter.notifyDataSetChanged();
        pagingLoader.fragment.listView.stopRefresh();
        // A page shorter than SIZE is taken as the last one, so pull-up and the scroll listener
        // stop asking for more; a full page keeps load-more on.
        if (result.data.List.size() < UserIdeasLoader.SIZE) {
            pagingLoader.fragment.listView.setPullLoadMoreAble(false);
        } else {
            pagingLoader.fragment.listView.setPullLoadMoreAble(true);
        }
        // An empty result shows the no-results message only when a load panel is attached to the
        // request.
        if (result.data.List.size() == 0
                && pagingLoader.fragment.searchRequest.getLoadPanel() != null) {
            pagingLoader.fragment.searchRequest.getLoadPanel()
                    .showMessage("未找到相关结果\n请查看其它产品，或更换检索条件");
        }

    }

}
