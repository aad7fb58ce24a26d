/*
 * Appends the next page of cruises to the activity's adapter when a load-more request returns. It
 * turns off pull-to-load-more once a page comes back short or empty.
 */
package com.qualevan.activity.cruise;

import com.qualevan.bean.cruise.CruiseList;

import me.lib.fine.http.BaseCallBack;
import me.lib.fine.http.BaseLoader;

class CruiseLoadMoreCallBack extends BaseCallBack {
    final Cruise_InfoList_Activity.RefreshListener holder;

    CruiseLoadMoreCallBack( Cruise_InfoList_Activity.RefreshListener holder ) {
        this.holder = holder;
    }

    @Override
    public void onLoadSuccess( Object result ) {
        appendList(( CruiseList ) result);
    }

    public void appendList( CruiseList result ) {
        if ( result.data.CruiseList.size() > 0 ) {
            holder.activity.adapter.addData(result.data.CruiseList);
            holder.activity.adapter.notifyDataSetChanged();
            holder.activity.listView.stopLoadMore();
            // A page shorter than BaseLoader.SIZE is taken as the last one. For example, if SIZE
            // is 10 and 4 rows arrive, loading more is disabled and the result toast is shown.
            if ( result.data.CruiseList.size() < BaseLoader.SIZE ) {
                holder.activity.listView.setPullLoadMoreAble(false);
                holder.activity.createResultToast().show();
            }
        } else {
            // An empty page disables loading more without showing a toast.
            holder.activity.listView.setPullLoadMoreAble(false);
        }
    }

    @Override
    public void onFailure( String result ) {
        // The page counter is stepped back so that the next load-more asks for the same page
        // again.
        holder.activity.query.page--;
        holder.activity.listView.stopLoadMore();
    }
}
