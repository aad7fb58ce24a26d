/*
 * Handles the first successful load of the cruise list. It passes the result on to the reload
 * callback held by the listener, then enables the four filter rows and gives each filter list its
 * options. Airline, company and day options come from the response, while price options are built
 * by the activity itself. Each of the four list views gets its own click listener carrying the
 * result and its index.
 */
package com.qualevan.activity.cruise;

import com.qualevan.activity.cruise.Cruise_InfoList_Activity.InfoAdapter;
import com.qualevan.activity.cruise.Cruise_InfoList_Activity.OptionClickListener;
import com.qualevan.bean.cruise.CruiseList;

import me.lib.fine.http.BaseCallBack;

class CruiseListLoadCallBack extends BaseCallBack {
    final Cruise_InfoList_Activity.RefreshListener holder;

    CruiseListLoadCallBack( Cruise_InfoList_Activity.RefreshListener holder ) {
        this.holder = holder;
    }

    @Override
    public void onLoadSuccess( Object result ) {
        showList(( CruiseList ) result);
    }

    public void showList( CruiseList result ) {
        //显示过滤数据列表
        holder.reloadCallBack.onLoadSuccess(result);
        // The filter rows are enabled only here, once option data exists for them.
        holder.activity.firstRow.setEnabled(true);
        holder.activity.secondRow.setEnabled(true);
        holder.activity.thirdRow.setEnabled(true);
        holder.activity.forthRow.setEnabled(true);
        InfoAdapter airLineAdapter = holder.activity.new InfoAdapter(holder.activity.context);
        airLineAdapter.setData(result.data.AirLineList);
        holder.activity.searchTypeList.setAdapter(airLineAdapter);
        InfoAdapter companyAdapter = holder.activity.new InfoAdapter(holder.activity.context);
        companyAdapter.setData(result.data.CompanyList);
        holder.activity.secondList.setAdapter(companyAdapter);
        InfoAdapter dayAdapter = holder.activity.new InfoAdapter(holder.activity.context);
        dayAdapter.setData(result.data.DayList);
        holder.activity.thirdList.setAdapter(dayAdapter);
        InfoAdapter priceAdapter = holder.activity.new InfoAdapter(holder.activity.context);
        priceAdapter.setData(holder.activity.buildPriceOptions());
        holder.activity.forthList.setAdapter(priceAdapter);
        // Each listener's type equals the index of the list view it is attached to, 0 through 3.
        // The order of listViews must therefore match the numbering of the filter types.
        for ( int i = 0; i < 4; i++ ) {
            OptionClickListener listener = holder.activity.new OptionClickListener(  );
            listener.setData( result );
            listener.type = i;
            holder.activity.listViews[i].setOnItemClickListener(listener);
        }
    }

}
