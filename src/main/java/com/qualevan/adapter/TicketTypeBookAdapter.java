/*
 * Binds ticket type rows with a title, current price, struck-through original price and a book
 * button. Either constructor stores an info string and a privilege price on the adapter, and
 * TicketBookClickListener reads both when a booking starts. Every bind attaches a new listener
 * carrying the row position. getView always inflates through context, and only the second
 * constructor stores the fragment.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.view.LinearLayoutForListView;

import java.util.Map;

public class TicketTypeBookAdapter extends BaseListAdapter {

    /**
     * Passed unchanged to the order activity as "info".
     */
    String info = null;
    protected static final int maxCount = 5;
    Fragment fragment = null;
    /**
     * Sent to the order activity as "PrivilegePrice"; it stays 0 until a constructor sets it.
     */
    public int privilegePrice = 0;


    public TicketTypeBookAdapter(Context context, ListView listView, String str, int priviPrice) {

        super(context, listView);
        this.info = str;
        this.privilegePrice = priviPrice;

    }

    public TicketTypeBookAdapter(Fragment fragment, LinearLayoutForListView mHsv, String str, int priviPrice) {
        super(fragment, mHsv);
        this.fragment = fragment;
        this.info = str;
        this.privilegePrice = priviPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.ticket_type_list_item, null, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.ticketTypeTextView);
            holder.nowPriceView = (TextView) convertView.findViewById(R.id.nowPriceTextView);
            holder.oldPriceView = (TextView) convertView.findViewById(R.id.oldPriceTextView);
            // The strike-through flag is set only when a row is inflated, and recycled rows keep
            // it because the same TextView is reused.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.bookButton = (Button) convertView.findViewById(R.id.typeBookBtn);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> item = data.get(position);
        holder.titleView.setText(item.get("Title").toString());
        holder.nowPriceView.setText(item.get("DefaultPrice").toString());
        // Only the original price gets the "￥" prefix; DefaultPrice is shown as given.
        holder.oldPriceView.setText("￥" + item.get("OriginalPrice").toString());

        holder.bookButton.setVisibility(View.VISIBLE);

        // A new listener replaces the old one on every bind, so a recycled button books the
        // position it currently shows.
        holder.bookButton.setOnClickListener(new TicketBookClickListener(this, position));

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView nowPriceView;
        TextView oldPriceView;
        TextView spareText;
        Button bookButton;
    }

}
