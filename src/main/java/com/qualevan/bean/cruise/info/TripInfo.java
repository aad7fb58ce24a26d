/*
 * One itinerary day with a title and its start and end times.
 */
package com.qualevan.bean.cruise.info;

public class TripInfo {
	public int Day;
	public String Title;
	public String StartTime;
	public String EndStartTime;
}
