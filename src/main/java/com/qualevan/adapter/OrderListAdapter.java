/*
 * Binds order rows to the order list layout, showing title, a ￥-prefixed total, start date,
 * contact name, a status label and a picture. Rows are recycled through an OrderViewHolder kept in
 * the view tag. The contact name and the phone icon share one OfficePhoneClickListener built from
 * the row's FullName and OfficeTel.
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
import me.lib.logic.MyColorState;

public class OrderListAdapter extends BaseListAdapter {

    public OrderListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_order_item, null, false);
            holder = new OrderViewHolder();
            holder.titleText = (TextView)convertView.findViewById(R.id.titleTextView);
            holder.totalText = (TextView)convertView.findViewById(R.id.totalContentTextView);
            holder.dateText = (TextView)convertView.findViewById(R.id.dateTextView);
            holder.phoneButton = (ImageView)convertView.findViewById(R.id.phone);
            holder.personnelText = (TextView)convertView.findViewById(R.id.personnelTextView);
            holder.statusText = (TextView)convertView.findViewById(R.id.orderStatusTextView);
            holder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder)convertView.getTag();
        }

        //绑定
        Map map = data.get(position);
        // Every key read below must be present, since toString is called on each value.
        String title = map.get("PBASTitle").toString();
        holder.titleText.setText(title);

        holder.totalText.setText("￥" + map.get("TotalMoney").toString());

        String startDate = map.get("ProductStarttime").toString();
        holder.dateText.setText(startDate);

        String contact = map.get("FullName").toString();
        holder.personnelText.setText(contact);

        holder.statusText.setText(getStatusText(map));

        String tel = map.get("OfficeTel").toString();
        // A new listener is made on each bind, so a recycled row never keeps the previous order's
        // contact and number.
        OfficePhoneClickListener clickListener = new OfficePhoneClickListener(this, contact, tel);
        MyColorState.makePressedTransColor(holder.personnelText);
        holder.personnelText.setOnClickListener(clickListener);
        holder.phoneButton.setOnClickListener(clickListener);

        String url = map.get("DefaultPic").toString();
        FineBitmap.display(holder.imageView, url);
        return convertView;
    }

    /**
     * Maps Status and Unpaid to one of four fixed labels, or to an empty string for any other
     * status. Both values must be stored as Integer objects, because they are cast and then
     * unboxed for the comparisons.
     */
    private String getStatusText(Map<String, Object> map) {
        String statusText = "";
        Integer status = (Integer)map.get("Status");

        // Status 0 and -1 each have their own label. Status 1 splits on Unpaid, so Unpaid 30 gives
        // the first of the two labels below and Unpaid 0 the second.
        if (status == 0) {
            statusText = "暂留订单";
        } else if (status == -1) {
            statusText = "订单取消";
        } else if (status == 1){
            Integer unpaid = (Integer)map.get("Unpaid");
            if (unpaid > 0) {
                statusText = "可支付";
            } else {
                statusText = "已支付";
            }
        }

        return statusText;
    }

    static class OrderViewHolder {
        TextView titleText;
        TextView totalText;
        TextView dateText;
        public ImageView phoneButton;
        TextView personnelText;
        TextView statusText;
        ImageView imageView;
   }
}
