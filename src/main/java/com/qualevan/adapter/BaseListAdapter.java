/*
 * Abstract list adapter that holds a context, a list of string-keyed row maps and the view it is
 * bound to, and answers count, item and id queries from that list while subclasses build each row
 * in getView. Callers pass rows in through setData; until then the adapter reports zero rows and
 * null items. Each constructor records either a ListView or a LinearLayoutForListView, never both.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.qualevan.view.LinearLayoutForListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public abstract class BaseListAdapter extends BaseAdapter {

    public Context context = null;	//上下文环境
    public List<Map<String, Object>> data = null;	//数据
    public URL url = null;
    public HttpURLConnection connection = null;
    public InputStream inputStream = null;

    public ListView listView = null;			//关联的ListView
    public LinearLayoutForListView linearListView = null;		//关联的LinearListView

    public BaseListAdapter(Context appContext, ListView lv) {
        context = appContext;
        listView = lv;
    }

    public BaseListAdapter(Context appContext, LinearLayoutForListView lv) {
        context = appContext;
        linearListView = lv;
    }

    public BaseListAdapter(Fragment fragment, LinearLayoutForListView lv) {
        // Takes the application context of the fragment's activity, so the fragment must already
        // be attached when the adapter is built.
        context = fragment.getActivity().getApplicationContext();
        linearListView = lv;
    }

    //设置数据源
    public void setData(List<Map<String, Object>> dataList) {
        data = dataList;
    }

    public List<Map<String, Object>> getData() {
        return (data != null) ? data : null;
    }

    @Override
    public int getCount() {
        // With no data set yet, the list shows zero rows instead of failing.
        return (data != null) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (data != null) ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public abstract View getView(int positon, View convert, ViewGroup parent);

}
