/*
 * Binds rows that each show the item's "Title" in one black text view. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

public class SortListAdapter extends BaseListAdapter {


    public SortListAdapter(Context context, ListView listView) {

        super(context, listView);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.sort_list_item, null, false);

            holder = new ViewHolder();
            holder.sortDescView = (TextView) convertView.findViewById(R.id.sortDescTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> item = data.get(position);

        holder.sortDescView.setText(item.get("Title").toString());

        // The colour is set on every bind, so a recycled row shows black whatever colour its text
        // view had before.
        holder.sortDescView.setTextColor(Color.BLACK);

        return convertView;
    }


    static class ViewHolder {
        TextView sortDescView;
    }
}
