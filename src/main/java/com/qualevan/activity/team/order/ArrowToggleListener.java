/*
 * Expands or collapses an order row's detail panel each time the bound view is clicked. It swaps
 * the arrow icon, found inside the clicked view, to match the new state.
 */
package com.qualevan.activity.team.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualevan.R;

class ArrowToggleListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    private final LinearLayout detailLayout;

    ArrowToggleListener(OrderListAdapter adapter, LinearLayout detailLayout) {
        this.adapter = adapter;
        this.detailLayout = detailLayout;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as collapsed. A panel that is INVISIBLE is treated as open and is set
        // to GONE on the click.
        if (detailLayout.getVisibility() == View.GONE) {
            detailLayout.setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.image_arrow)).setImageResource(R.drawable.double_up);
        } else {
            detailLayout.setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.image_arrow)).setImageResource(R.drawable.double_bottom_arrow_gray);
        }
    }
}
