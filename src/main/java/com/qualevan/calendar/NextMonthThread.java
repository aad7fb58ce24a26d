/*
 * A background thread that copies the dataList position mapped to cell index 5 into dataIndex,
 * when such a mapping exists.
 */
package com.qualevan.calendar;

class NextMonthThread extends Thread {
	final CalendarActivity listener;

	NextMonthThread(CalendarActivity listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.dataIndexMap != null && listener.dataIndexMap.containsKey(5)) {
			listener.dataIndex = listener.dataIndexMap.get(5);
		}
	}
}
