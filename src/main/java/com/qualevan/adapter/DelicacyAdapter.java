/*
 * Binds restaurant rows with a title, an address after the "地址：" label, an intro whose height
 * comes from the item's "lines" value, and a photo loaded by FineBitmap. The item's "isOpen" flag
 * picks which of the expand and collapse icons is shown. After binding, getView starts a
 * DelicacyLineCountTask that later measures the intro and, past four lines, shows the toggle area
 * and attaches an ExpandToggleListener. That listener writes "isOpen" and "lines" back into the
 * item, so a row that scrolls away and back is redrawn in the same state.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

import me.lib.fine.FineBitmap;

public class DelicacyAdapter extends BaseListAdapter {

    public DelicacyAdapter(Context context, ListView listView) {
        super(context, listView);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_delicacy_item, null, false);
            holder = new ViewHolder();
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_delicacy_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_delicacy_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_delicacy_address);
            holder.introView = (TextView) convertView.findViewById(R.id.tv_delicacy_intro);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.openIcon = (ImageView) convertView.findViewById(R.id.feeOpenClickImg);
            holder.closeIcon=(ImageView)convertView.findViewById(R.id.feeCloseClickImg);
            holder.feeLayout=(RelativeLayout)convertView.findViewById(R.id.rl_fee_click_layout);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> item = data.get(position);

        holder.nameView.setText(item.get("Title").toString());
        holder.addressView.setText("地址：" + item.get("RecmdAddress").toString());
        holder.introView.setText(item.get("Intro").toString());
        // "lines" must hold an integer, as a string or Integer, or valueOf throws
        // NumberFormatException; it is the intro's visible height, for example 4 when collapsed.
        holder.introView.setLines(Integer.valueOf(item.get("lines").toString()));

        // Boolean.valueOf is true only for "true", ignoring case, so any other value, including
        // the Boolean false stored by the listener, counts as collapsed.
        if (!Boolean.valueOf(item.get("isOpen").toString())) {

			/* 显示折叠起来的图标 */
            holder.openIcon.setVisibility(View.VISIBLE);
            holder.closeIcon.setVisibility(View.GONE);
        }
        else{
            holder.openIcon.setVisibility(View.GONE);
            holder.closeIcon.setVisibility(View.VISIBLE);

        }

        // A new task is started on every bind, including rebinds of a recycled row.
        DelicacyLineCountTask tsk = new DelicacyLineCountTask(this, position, holder);

        tsk.execute();

        String photoURL = item.get("Photo").toString();

        FineBitmap.display(holder.imageView, photoURL);

        return convertView;
    }


    static class ViewHolder {
        RelativeLayout rowLayout;
        TextView nameView;
        TextView addressView;
        TextView introView;
        ImageView imageView;
        ImageView openIcon;
        ImageView closeIcon;
        RelativeLayout feeLayout;
    }

}
