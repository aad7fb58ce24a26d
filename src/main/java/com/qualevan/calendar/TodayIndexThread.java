/*
 * A background thread that finds today's day offset from gridStart, looks it up in dataIndexMap,
 * and, if the offset is mapped, stores that dataList position in dataIndex.
 */
package com.qualevan.calendar;

class TodayIndexThread extends Thread {
	final CalendarActivity activity;

	TodayIndexThread(CalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int index = activity.daysBetween(activity.todayCalendar, activity.gridStart);
		if (activity.dataIndexMap != null
				&& activity.dataIndexMap.containsKey(index)) {
			activity.dataIndex = activity.dataIndexMap.get(index);
		}
	}
}
