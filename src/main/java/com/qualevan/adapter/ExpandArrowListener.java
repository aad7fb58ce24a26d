/*
 * Toggles a collapsible layout between GONE and VISIBLE and swaps the arrow image inside the
 * clicked view to match: an up arrow while the layout is shown, a down arrow while it is hidden.
 */
package com.qualevan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualevan.R;

class ExpandArrowListener implements View.OnClickListener {
	final TicketTypeAdapter owner;
	private final LinearLayout layout;

	ExpandArrowListener(TicketTypeAdapter adapter, LinearLayout layout){
		this.owner = adapter;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Any state other than GONE, including INVISIBLE, takes the else branch and hides the
		// layout.
		if (layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) v
					.findViewById(R.id.image_arrow);
			imageView.setImageResource(R.drawable.double_up);
		} else {
			layout.setVisibility(View.GONE);
			ImageView imageView = (ImageView) v
					.findViewById(R.id.image_arrow);
			imageView.setImageResource(R.drawable.double_bottom_arrow_gray);
		}

	}
}
