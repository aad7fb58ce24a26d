/*
 * Fills rows of user comments from the inherited data list of string-keyed maps. getView inflates
 * a row only when no recycled view is given, caches its text views in a ViewHolder stored as the
 * view's tag, then writes the user name, time, the TotalScores value passed through
 * CommonUtils.formatStarString, and the notes. The rebate value and its heading are shown or
 * hidden on every bind, so a recycled row never keeps the rebate state of the item it showed
 * before.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.util.CommonUtils;

import java.util.Map;

/**
 * 客户点评 BaseListAdapter
 */
public class CustomerCommentAdapter extends BaseListAdapter {


    public CustomerCommentAdapter(Context context, ListView listView) {

        super(context, listView);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder comes either from a fresh inflation or from the tag of the recycled view, so
        // later binds skip findViewById.
        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_customer_item, null, false);
            holder = new ViewHolder();
            holder.userNameView = (TextView) convertView.findViewById(R.id.userTextView);
            holder.dateView = (TextView) convertView.findViewById(R.id.dateTextView);
            holder.satisfactionView = (TextView) convertView.findViewById(R.id.staisfaction_num);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentTextView);
            holder.rebateView = (TextView) convertView.findViewById(R.id.tv_rebate);
            holder.rebateHeadView = (TextView) convertView.findViewById(R.id.tv_rebate_head);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every key read below must be present, since calling toString on a missing entry throws
        // NullPointerException.
        Map<String, Object> item = data.get(position);

        holder.userNameView.setText(item.get("FullName").toString());
        holder.dateView.setText(item.get("RvTime").toString());
        holder.satisfactionView.setText(CommonUtils.formatStarString(item.get("TotalScores").toString()));
        holder.contentView.setText(item.get("Notes").toString());

        // Rebate "-1" means no rebate, and both the value and its heading are hidden. Any other
        // value shows them; for example Rebate 30 and AdultCount 2 give "30元(2人)".
        if (item.get("Rebate").toString().equals("-1")) {

            holder.rebateView.setVisibility(View.GONE);
            holder.rebateHeadView.setVisibility(View.GONE);

        } else {

            holder.rebateView.setVisibility(View.VISIBLE);
            holder.rebateHeadView.setVisibility(View.VISIBLE);

            holder.rebateView.setText(item.get("Rebate").toString() + "元(" + item.get("AdultCount").toString() + "人)");
        }

        return convertView;
    }


    static class ViewHolder {
        TextView userNameView;
        TextView dateView;
        TextView spareTextE;
        TextView spareTextF;
        TextView spareTextG;
        TextView satisfactionView;
        TextView contentView;
        public TextView rebateView;
        public TextView rebateHeadView;
    }

}
