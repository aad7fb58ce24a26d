/*
 * Base list adapter for any item type. It keeps the current item list, the context and the owning
 * list view for subclasses, answers count, item and id queries from that list, and leaves row
 * building to the subclass's getView.
 */
package com.qualevan.activity.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class GenericListAdapter<T> extends BaseAdapter {

    /**
     * Empty base for the per-row view holder classes that subclasses define.
     */
    static abstract class ViewHolder {
    };

    protected Context context = null;
    protected ArrayList<T> items = null;
    protected AbsListView listView = null;

    public GenericListAdapter(Context context, AbsListView view) {
        this.context = context;
        this.listView = view;
    }

    /**
     * Stores the given list itself and calls notifyDataSetChanged so the list view redraws;
     * passing null shows zero rows.
     */
    public void setItems(ArrayList<T> pictures) {
        this.items = pictures;
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        return this.items != null ? this.items : null;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter works before setItems is first called.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView,
            ViewGroup parent);
}
