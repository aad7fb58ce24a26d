/*
 * Binds transport rows: a transport name, then the start point, destination and route notes, each
 * after a fixed label such as "出发地：". A row is inflated from ticket_type_list_item2 only when no
 * recycled view is supplied. Its four text views are cached in a ViewHolder set as the row's tag,
 * so rebinding only reads the item and sets text.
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
 *  交通详情列表 TrafficAdapter
 */
public class TrafficAdapter extends BaseListAdapter {


    public TrafficAdapter(Context context, ListView listView) {

        super(context, listView);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.ticket_type_list_item2, null, false);
            holder = new ViewHolder();
            holder.trafficNameView = (TextView) convertView.findViewById(R.id.TrafficNameTV);
            holder.startAddrView = (TextView) convertView.findViewById(R.id.AddrTitleStart);
            holder.destAddrView = (TextView) convertView.findViewById(R.id.AddrTitleDest);
            holder.notesView = (TextView) convertView.findViewById(R.id.TrafficNotesTextView);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // TrafficName, AddrTitleStart, AddrTitleDest and TrafficNotes must all exist, since
        // toString on a missing entry throws NullPointerException.
        Map<String, Object> item = data.get(position);
        holder.trafficNameView.setText(item.get("TrafficName").toString());
        holder.startAddrView.setText("出发地：" + item.get("AddrTitleStart").toString());
        holder.destAddrView.setText("目的地：" + item.get("AddrTitleDest").toString());
        holder.notesView.setText("路线：" + item.get("TrafficNotes").toString());

        return convertView;
    }


    static class ViewHolder {
        TextView trafficNameView;
        TextView startAddrView;
        TextView destAddrView;
        TextView notesView;
    }

}
