/*
 * Binds two-field rows, a title above its notes. A row is inflated from visa_personnel_item only
 * when no recycled view is supplied. Its two text views are cached in a ViewHolder set as the
 * view's tag, so later binds only look up the item and set text.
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
 * 人员要求、签证资料BaseListAdapter
 */
public class VisaPersonnelAdapter extends BaseListAdapter {


    public VisaPersonnelAdapter(Context context, ListView listView) {

        super(context, listView);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.visa_personnel_item, null, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.TitleTextView);
            holder.notesView = (TextView) convertView.findViewById(R.id.NotesTextView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Title and Notes must be present, because toString on a missing entry throws
        // NullPointerException.
        Map<String, Object> item = data.get(position);
        holder.titleView.setText(item.get("Title").toString());
        holder.notesView.setText(item.get("Notes").toString());

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView notesView;
    }

}
