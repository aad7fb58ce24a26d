/*
 * Keeps a single choice across the day grid's check boxes. A tap checks the tapped box, clears the
 * previously selected one if it is on screen, and records the new position in the adapter's shared
 * selectedIndex.
 */
package com.qualevan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
        // The child index is the adapter position minus the grid's first visible position.
        int first = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
        // getChildAt returns null when the old selection has scrolled out of view, so only the new
        // box changes then.
        View oldCell = parent.getChildAt(adapter.selectedIndex - first);
        CheckBox oldCheck = oldCell == null ? null : (CheckBox) oldCell
                .findViewById(R.id.gv_dayBtn);
        if (newCheck != oldCheck) {
            newCheck.setChecked(true);
            if (oldCheck != null) {
                oldCheck.setChecked(false);
            }
            adapter.selectedIndex = position;
        } else {
            // A CheckBox toggles itself before its click listener runs, so re-tapping the selected
            // box would uncheck it; this checks it again.
            newCheck.setChecked(true);
        }
    }
}
