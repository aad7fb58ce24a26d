/*
 * Binds a list where each row is one text view showing the item's "Title". getView reuses a
 * recycled row when one is given and keeps that single view in a ViewHolder set as the row's tag,
 * so rebinding only sets text.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

/**
 * 目的地列表BaseListAdapter
 *
 */
public class DestinationAdapter extends BaseListAdapter {


    public DestinationAdapter(Context context, ListView listView) {

        super(context, listView);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.destination_list_item, null, false);
            holder = new ViewHolder();
            holder.destinationView = (TextView) convertView.findViewById(R.id.destinationTextView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> item = data.get(position);
        // A missing "Title" key makes toString throw NullPointerException.
        holder.destinationView.setText(item.get("Title").toString());

        return convertView;
    }


    static class ViewHolder {
        TextView destinationView;
    }

}
