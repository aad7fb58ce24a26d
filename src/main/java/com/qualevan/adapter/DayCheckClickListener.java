package com.qualevan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.qualevan.R;

class DayCheckClickListener implements View.OnClickListener {

		private final ViewGroup parent;
		private final int position;
		final DayGridAdapter adapter;

    DayCheckClickListener(DayGridAdapter adapter, ViewGroup parent, int position) {
				this.adapter=adapter;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox newCheck = (CheckBox) v;
        // The child index equals the adapter position only while the grid's first visible cell is
        // position 0.
        CheckBox oldCheck = (CheckBox) parent.getChildAt(adapter.selectedIndex)
                .findViewById(R.id.gv_dayBtn);
        if (newCheck != oldCheck) {
            newCheck.setChecked(true);
            oldCheck.setChecked(false);
            adapter.selectedIndex = position;
        } else {
            newCheck.setChecked(true);
        }
    }
}
