/*
 * Inflates the list row layout for one kind of itinerary detail: type 1 uses the traffic layout, 2
 * the hotel layout and 3 the scenic layout. The returned view always gets list-row layout
 * parameters.
 */
package com.qualevan.activity.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.qualevan.R;

public class DetailItemInflater {
    /**
     * The view argument is the inflation root, so it must be null or a ViewGroup. With null, the
     * newly inflated layout is returned; with a ViewGroup, the layout is attached to it and that
     * ViewGroup comes back. Any other type returns the view unchanged, so the view must then be
     * non-null.
     */
    public static View inflateItem(Context context, int type, View view) {
        switch (type) {
            case 1:
                view = inflateTraffic(context, view);
                break;
            case 2:
                view = inflateHotel(context, view);
                break;
            case 3:
                view = inflateScenic(context, view);
                break;
            default:
                break;
        }

        // The view is used as an AbsListView row, so it needs that class's params: full width,
        // height wrapped to its content.
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static View inflateTraffic(Context context, View view) {
        view = LayoutInflater.from(context).inflate(
                R.layout.zsh_detailtraffic_item, (ViewGroup) view);
        return view;
    }

    private static View inflateHotel(Context context, View view) {
        view = LayoutInflater.from(context).inflate(
                R.layout.zsh_detailhotel_item, (ViewGroup) view);
        return view;
    }

    private static View inflateScenic(Context context, View view) {
        view = LayoutInflater.from(context).inflate(
                R.layout.zsh_detailscenic_item, (ViewGroup) view);
        return view;
    }
}
