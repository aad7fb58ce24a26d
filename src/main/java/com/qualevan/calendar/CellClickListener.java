/*
 * Handles a tap on a CalendarActivity day cell: records its date as the selection, shows the
 * matching dataList entry or a no-record message in the footer, and redraws the grid.
 */
package com.qualevan.calendar;

import com.qualevan.view.CalendarCellView;

class CellClickListener implements CalendarCellView.CellItemClickListener {
	final CalendarActivity activity;

	CellClickListener(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(CalendarCellView cellView) {
		activity.selectedCalendar.setTimeInMillis(cellView.getDate().getTimeInMillis());
		// The offset in days from gridStart, which matches the cell index keys of dataIndexMap.
		// For example, the grid's second Monday gives 7.
		int index = activity.daysBetween(activity.selectedCalendar,
				activity.gridStart);
		activity.selectedDate = cellView.getDate();

		if (activity.dataIndexMap != null && activity.dataIndexMap.containsKey(index)) {
			activity.infoText.setText(activity.dataList.get(activity.dataIndexMap.get(index)));
		} else {
			activity.infoText.setText("暂无数据记录");
		}

		cellView.setSelected(true);
		// Recomputes every cell's selected state from selectedCalendar, which also clears the
		// previously selected cell.
		activity.refreshCells();
	}
}
