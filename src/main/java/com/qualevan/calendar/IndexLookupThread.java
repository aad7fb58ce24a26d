/*
 * Runs on its own thread to look up the activity's data index for the day offset from
 * todayCalendar to gridStart. When the map is null or lacks that offset, dataIndex keeps its
 * previous value.
 */
package com.qualevan.calendar;

class IndexLookupThread extends Thread {
    IndexLookupThread(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int counter =
                activity.daysBetween(activity.todayCalendar, activity.gridStart);
        if (activity.dataIndexMap != null && activity.dataIndexMap.containsKey(counter)) {
            activity.dataIndex = activity.dataIndexMap
                    .get(counter);
        }
    }

    final CalendarActivity activity;
}
