/*
 * Binds rows of collected destinations: the title, the collection count after the "被收藏数: " label,
 * and a head image loaded from the item's "Photo" URL by FineBitmap. A row is inflated only when
 * no recycled view is supplied. Its three views are cached in a ViewHolder kept as the view's tag,
 * so later binds only read the item and set content.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

import me.lib.fine.FineBitmap;

public class DestCollectionAdapter extends BaseListAdapter {

    public DestCollectionAdapter(Context context, ListView listView) {
        super(context, listView);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.infolist_dest_collection_item, null, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.img_head);
            holder.collectNumView = (TextView) convertView.findViewById(R.id.numTextView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Title, CollectingNum and Photo must all be present, because toString on a missing entry
        // throws NullPointerException.
        Map<String, Object> item = data.get(position);
        holder.titleView.setText(item.get("Title").toString());
        holder.collectNumView.setText("被收藏数: " + item.get("CollectingNum").toString());
        String photoURL = item.get("Photo").toString();
        // The row position is stored as the image view's tag; nothing in this adapter reads it
        // back.
        holder.headImageView.setTag(position);
        FineBitmap.display(holder.headImageView, photoURL);
        return convertView;
    }


    static class ViewHolder {

        TextView titleView;
        ImageView headImageView;
        TextView collectNumView;
    }

}
