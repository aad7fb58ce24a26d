/*
 * Binds visa product maps from the inherited data list into info_list_visa_item rows. Each row
 * keeps a VisaViewHolder in its tag, so recycled rows skip the findViewById lookups. The image
 * goes through FineBitmap with a display config sized from the first image view that has been laid
 * out, and that config is then shared by all later rows.
 */
package com.qualevan.activity.visa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualevan.R;
import com.qualevan.adapter.BaseListAdapter;
import com.qualevan.view.CircularImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.Map;

import me.lib.fine.FineBitmap;

public class VisaListAdapter extends BaseListAdapter {
    /**
     * Stays null until an image view with a nonzero width is seen; displays before then receive a
     * null config.
     */
    private BitmapDisplayConfig bitmapConfig = null;

    public VisaListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    static class VisaViewHolder {
        TextView titleTextView;
        TextView dateTextView;
        TextView addressTextView;
        TextView priceTextView;
        CircularImageView imageView;
        TextView effectiveTextView;
    }

    /**
     * When the Date value starts with the three-character prefix shown, substring(3) drops exactly
     * that prefix; for example, the prefix followed by "7" becomes "7". Other values pass through
     * unchanged, and a missing Date key throws when toString is called.
     */
    private String formatDate(Map<String, Object> dataItem) {
        String dateString = dataItem.get("Date").toString();
        if (dateString.startsWith("送签后")) {
            dateString = dateString.substring(3);
        }
        return dateString;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisaViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent and attachToRoot false creates a standalone row, which
            // the ListView attaches itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.info_list_visa_item, null, false);
            viewHolder = new VisaViewHolder();
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
            viewHolder.addressTextView = (TextView) convertView.findViewById(R.id.addressTextView);
            viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.priceTextView);
            viewHolder.imageView = (CircularImageView) convertView.findViewById(R.id.imageView);
            viewHolder.effectiveTextView = (TextView) convertView.findViewById(R.id.effectiveTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VisaViewHolder) convertView.getTag();
        }
        // Every key read below must be present with a non-null value, or its toString call throws.
        Map<String, Object> dataItem = data.get(position);

        // getWidth is 0 until the view has been laid out, so the first rows drawn may use the null
        // config; once set, the config is never recomputed, even if later image views differ in
        // size.
        if (bitmapConfig == null && viewHolder.imageView.getWidth() != 0) {
            bitmapConfig = FineBitmap.getBitmapDisplayConfigByPx(context, R.drawable.loadpic4,
                    viewHolder.imageView.getWidth(), viewHolder.imageView.getHeight());
        }
        FineBitmap.display(viewHolder.imageView, dataItem.get("DefaultPic").toString(), bitmapConfig);
        viewHolder.titleTextView.setText(dataItem.get("WebTitle").toString());
        viewHolder.dateTextView.setText(formatDate(dataItem));
        viewHolder.addressTextView.setText(dataItem.get("Agency").toString());
        viewHolder.priceTextView.setText(dataItem.get("DefaultPrice").toString());
        viewHolder.effectiveTextView.setText(dataItem.get("VisaDate").toString());
        return convertView;
    }
}
