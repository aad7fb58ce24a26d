/*
 * Binds travel product rows: title, length in days and nights, satisfaction percentage, traveller
 * count, default price and a picture loaded by FineBitmap. The constructor's type picks how a
 * positive "PrivilegePrice" discount appears. Type "1" puts plain text in the lijian view; any
 * other type puts a two-line label with sized spans in the tip view. Both font sizes are read once
 * from dimension resources in the constructor and reused for every row.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;

import java.util.Map;

import me.lib.fine.FineBitmap;

public class TravelItemAdapter extends BaseListAdapter {

    /**
     * Compared with "1" on each bind where the item has a positive discount.
     */
    public String type = null;
    private int smallFontSize;
    private int largeFontSize;

    public TravelItemAdapter(Context context, ListView listView, String type) {

        super(context, listView);
        this.type = type;
        // getDimension returns pixels as a float, and the cast drops the fraction;
        // AbsoluteSizeSpan with a single int argument also takes pixels.
        smallFontSize = (int) context.getResources().getDimension(R.dimen.font_size_10);
        largeFontSize = (int) context.getResources().getDimension(R.dimen.font_size_12);


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_travel_item, null, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.couponView = (TextView) convertView.findViewById(R.id.couponTextView);
            holder.dayView = (TextView) convertView.findViewById(R.id.travelDayTextView);
            holder.peopleCountView = (TextView) convertView.findViewById(R.id.travelPeopleCountTextView);
            holder.priceView = (TextView) convertView.findViewById(R.id.priceTextView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.lijianView=(TextView)convertView.findViewById(R.id.travelPeoplelijianTextView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row position is stored as the image view's tag before the picture is loaded.
        holder.imageView.setTag(position);
        final Map<String, Object> item = data.get(position);

        holder.titleView.setText(item.get("Title").toString());

        // Night is optional. Daynum 5 and Night 4 give "5天4晚"; without Night the label is "5天".
        if (item.get("Night") != null) {
            holder.dayView.setText(item.get("Daynum").toString() + "天" + item.get("Night") + "晚");
        } else {
            holder.dayView.setText(item.get("Daynum").toString() + "天");
        }

        // Scores is shown as a percentage, so Scores 95 gives "满意度：95%".
        holder.couponView.setText("满意度：" + item.get("Scores").toString() + "%");

        // Prints the whole item map to standard output on every bind.
        System.out.println("pos: " + item.toString());

        if (item.containsKey("PrivilegePrice")) {

            // PrivilegePrice must parse as an int, or parseInt throws NumberFormatException; zero
            // or a negative value is treated as no discount.
            if (Integer.parseInt(item.get("PrivilegePrice").toString()) > 0) {

                if (type.equals("1")) {

                    holder.lijianView.setText("立减" + item.get("PrivilegePrice").toString() + "元");

                } else {

                    String price = item.get("PrivilegePrice").toString();
                    // For price "50" the text is "立减\n50元": indices 0 and 1 hold 立减, 2 is the
                    // newline, 3 and 4 are the digits and 5 is 元, so priceEnd is 5.
                    SpannableString ss = new SpannableString("立减\n" + price + "元");

                    /* 金额部分的结束位置随金额位数变化 */
                    int priceEnd = 3 + price.length();

                    // The small size covers 立减, the large size covers the amount and the small
                    // size covers 元; the newline at index 2 gets no span.
                    ss.setSpan(new AbsoluteSizeSpan(smallFontSize), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(largeFontSize), 3, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(smallFontSize), priceEnd, priceEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The tip view is looked up on every bind rather than cached in the
                    // ViewHolder.
                    TextView tip = (TextView) convertView.findViewById(R.id.tip);
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(ss);
                }
            } else {

                // Hides the tip and clears the discount text, so a recycled row does not show the
                // previous item's discount.
                TextView tip = (TextView) convertView.findViewById(R.id.tip);
                tip.setVisibility(View.GONE);
                holder.lijianView.setText("");
            }

        } else {

            TextView tip = (TextView) convertView.findViewById(R.id.tip);
            tip.setVisibility(View.GONE);
            holder.lijianView.setText("");
        }


        // A TotalCount of "0" shows the new-product label in font_color_2 instead of a traveller
        // count.
        if (!item.get("TotalCount").toString().equals("0")) {

            holder.peopleCountView.setText(item.get("TotalCount").toString() + "人出游");

        } else {
            holder.peopleCountView.setText("新产品上线");
            holder.peopleCountView.setTextColor(context.getResources().getColor(R.color.font_color_2));
        }

        holder.priceView.setText(item.get("DefaultPrice").toString());

        String photoURL = item.get("DefaultPic").toString();


        FineBitmap.display(holder.imageView, photoURL);

        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
        TextView couponView;
        TextView dayView;
        TextView peopleCountView;
        TextView priceView;
        ImageView imageView;
        TextView spareView;
        TextView lijianView;

    }

}
