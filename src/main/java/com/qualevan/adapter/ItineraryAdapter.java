/*
 * Binds itinerary rows: the notes, a day label such as "第 3 天" for Day 3, and a title passed
 * through TrafficIconParser.replaceWithIcons before it is shown. The two constructors hand the
 * base class either a ListView or a fragment with a LinearLayoutForListView. getView is the same
 * for both and inflates through the inherited context.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.util.TrafficIconParser;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

public class ItineraryAdapter extends BaseListAdapter {

    public ItineraryAdapter(Context context, ListView listView) {

        super(context, listView);
    }


    public ItineraryAdapter(Fragment fragment, LinearLayoutForListView mHsv) {
        super(fragment, mHsv);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_detailstroke_item_zsh, null, false);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.contextTextView);
            holder.dayView = (TextView) convertView.findViewById(R.id.dayTextView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Notes, Day and Title must all be present, or toString throws NullPointerException.
        Map<String, Object> item = data.get(position);
        holder.contentView.setText(item.get("Notes").toString());
        holder.dayView.setText("第 " + item.get("Day").toString() + " 天");

        // A new parser is built from the adapter's context on every bind.
        TrafficIconParser parser = new TrafficIconParser(context);
        holder.titleView.setText(parser.replaceWithIcons(item.get("Title").toString()));

        return convertView;
    }


    static class ViewHolder {
        TextView dayView;
        TextView titleView;
        TextView contentView;
    }

}
