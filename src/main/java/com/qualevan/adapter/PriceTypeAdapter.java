/*
 * Row adapter for a list of price types that reuses row views through a holder. Each row shows the
 * title, the seats left, the count already booked, the adult, child and baby prices, and a tick on
 * the selected type. Row data comes from the inherited data list, while the booked count comes
 * from a parallel items list at the same position, so both lists need at least as many entries as
 * there are rows. Taps go to PriceTypeClickListener, which moves the selection.
 */
package com.qualevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualevan.R;

import java.util.List;
import java.util.Map;

public class PriceTypeAdapter extends BaseListAdapter {
    /**
     * The row map last bound with isSelected true, or the one last picked by a click; null until
     * either happens.
     */
    Map<String, Object> selectedItem = null;
    private int selectedIndex = 0;
    /**
     * Parallel list that supplies each row's booked count under num.
     */
    private List<Map<String, Object>> items = null;

    public PriceTypeAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    public PriceTypeAdapter(Context context, ListView listView, int index, List<Map<String, Object>> list) {
        super(context, listView);
        selectedIndex = index;
        items = list;
    }

    public PriceTypeAdapter(Context context, ListView listView, List<Map<String, Object>> item) {
        super(context, listView);
        items = item;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceTypeViewHolder holder = null;

        // Child views are inflated and looked up only for a new row; a recycled row brings its
        // holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_price_type_item, null, false);
            holder = new PriceTypeViewHolder();

            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_price_type);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_price_type_title);
            holder.leftText = (TextView) convertView.findViewById(R.id.tv_price_type_left);
            holder.orderText = (TextView) convertView.findViewById(R.id.tv_price_type_order);
            holder.adultPriceText = (TextView) convertView.findViewById(R.id.tv_type_price_adult);
            holder.childPriceText = (TextView) convertView.findViewById(R.id.tv_type_price_child);
            holder.babyPriceText = (TextView) convertView.findViewById(R.id.tv_type_price_baby);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.img_price_selected);
            holder.adultLayout = (LinearLayout) convertView.findViewById(R.id.ll_adult_price);
            holder.childLayout = (LinearLayout) convertView.findViewById(R.id.ll_child_price);
            holder.babyLayout = (LinearLayout) convertView.findViewById(R.id.ll_baby_price);
            convertView.setTag(holder);
        } else {
            holder = (PriceTypeViewHolder) convertView.getTag();
        }

        Map map = data.get(position);
        // A new listener is attached on every bind, so a recycled row always reports its current
        // position.
        holder.container.setOnClickListener(new PriceTypeClickListener(this, position));
        String title = map.get("Title").toString();
        holder.titleText.setText(title);

        //余位
        int sitNums = Integer.valueOf(map.get("SiteNums").toString());
        // SiteNums must parse as an integer; e.g. 12 shows 余位>9 and 5 shows 余位:5.
        if ((sitNums > 9) == true) {
            holder.leftText.setText("余位>9");
        } else {
            String text = "余位" + ":" + sitNums;
            holder.leftText.setText(text);
        }

        //已订
        Map item = items.get(position);
        // The booked count comes from items, not data; e.g. num 3 shows 已定:3.
        String orderCount = item.get("num").toString();
        holder.orderText.setText("已定" + ":" + orderCount);

        holder.adultPriceText.setText(map.get("DefaultPrice").toString());
        holder.childPriceText.setText(map.get("ChildPrice").toString());
        holder.babyPriceText.setText(map.get("BabyPrice").toString());
        System.out.println(map.get("DefaultPrice").toString());
        System.out.println(map.get("ChildPrice").toString());
        System.out.println(map.get("BabyPrice").toString());
        //选中
        Boolean selected = Boolean.valueOf(map.get("isSelected").toString());
        if (selected) {
            // Only rows being bound update selectedItem here, so it holds the last selected row
            // drawn rather than the result of a scan of the whole list.
            selectedItem = map;
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout doesn't shift
            // with the selection.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public Map<String, Object> getSelectedItem() {
        return selectedItem;
    }

    static class PriceTypeViewHolder {
        RelativeLayout container;
        TextView titleText;
        TextView leftText;
        TextView orderText;
        TextView adultPriceText;
        TextView childPriceText;
        TextView babyPriceText;
        ImageView selectedIcon;

        LinearLayout adultLayout;
        LinearLayout childLayout;
        LinearLayout babyLayout;
    }
}
