/*
 * Replaces the adapter's contents with a freshly loaded first page, shows the list and stops the
 * refresh animation. It then decides whether further pages can be pulled.
 */
package com.qualevan.activity.cruise;

import com.qualevan.bean.cruise.CruiseList;

import me.lib.fine.http.BaseCallBack;
import me.lib.fine.http.BaseLoader;
import me.lib.logic.ViewHelp;

class CruiseRefreshCallBack extends BaseCallBack {
    final Cruise_InfoList_Activity.RefreshListener holder;

    CruiseRefreshCallBack( Cruise_InfoList_Activity.RefreshListener holder ) {
        this.holder = holder;
    }

    @Override
    public void onLoadSuccess( Object result ) {
        refreshList(( CruiseList ) result);
    }

    public void refreshList( CruiseList result ) {
        holder.activity.adapter.setData(result.data.CruiseList);
        holder.activity.adapter.notifyDataSetChanged();
        ViewHelp.visible(holder.activity.listView);
        //关闭刷新动画
        holder.activity.listView.stopRefresh();
        // A short first page, for example 3 rows when SIZE is 10, means there is nothing more to
        // load. A full page keeps load-more on and shows the result toast only when searchMode is
        // 1.
        if ( result.data.CruiseList.size() < BaseLoader.SIZE ) {
            holder.activity.listView.setPullLoadMoreAble(false);
            holder.activity.createResultToast().show();
        } else {
            if ( holder.activity.searchMode == 1 ) {
                holder.activity.createResultToast().show();
            }
            holder.activity.listView.setPullLoadMoreAble(true);
        }
    }

    @Override
    public void onFailure( String result ) {
        // Only the animation is stopped on failure, so the rows from the previous load stay in the
        // adapter.
        holder.activity.listView.stopRefresh();
    }
}
